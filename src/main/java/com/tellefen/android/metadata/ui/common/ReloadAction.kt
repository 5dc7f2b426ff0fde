package com.tellefen.android.metadata.ui.common

/**
 * Wraps loadChapters so it can be passed as a no-argument callback.
 */
class ReloadAction(private val fragment: ChaptersFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadChapters()
    }
}
