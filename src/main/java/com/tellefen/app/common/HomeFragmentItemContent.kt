package com.tellefen.app.common

import androidx.compose.runtime.Composable

class HomeFragmentItemContent(
    private val fragment: HomeFragment
) {
    /**
     * The grid item's content: the fragment's notification permission banner.
     */
    @Composable
    operator fun invoke() {
        fragment.NotificationPermissionBanner()
    }
}
