/*
 * Picks the sync page body by title: the "Bookmark Groups" page gets BgGroupsContent, and every
 * other page gets TestGroupsContent; an index outside pages throws.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.Composable

@Composable
fun SyncPagerContentLambda(
    pyqSyncFragment: SyncFragment,
    pages: List<String>,
    page: Int
) {
    if (pages[page] == "Bookmark Groups") {
        pyqSyncFragment.BgGroupsContent()
    } else {
        pyqSyncFragment.TestGroupsContent()
    }
}
