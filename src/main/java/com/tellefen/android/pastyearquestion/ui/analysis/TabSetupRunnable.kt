package com.tellefen.android.pastyearquestion.ui.analysis

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sets up tabs in the analysis
 * @param fragment host fragment whose pager and tabs are set up
 * @param mode 0 restores the pager position and selects the matching tab, any other value re-attaches the tab listener
 *
 * @see AnalysisPreviewFragment
 * */
class TabSetupRunnable(
    private val fragment: AnalysisPreviewFragment,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.binding?.pager?.setCurrentItem(fragment.getPagerPositionFlow().value)

                val pos = fragment.getPagerPositionFlow().value
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // The listener is detached so the programmatic tab selection below does not
                    // reach tabSelectedListener.
                    fragment.binding?.frameLayout?.removeOnTabSelectedListener(fragment.tabSelectedListener)
                    withContext(Dispatchers.Main) {
                        // With no binding, tabCount falls back to 0 and the loop is skipped.
                        for (n in 0 until (fragment.binding?.frameLayout?.tabCount ?: 0)) {
                            val tab = fragment.binding?.frameLayout?.getTabAt(n)
                            // each tab keeps the questions it covers as its tag
                            val questions = tab?.tag as List<*>?
                            val question = fragment.getAllQuestions().getOrNull(pos)
                            // If pos is out of range, question is null and no tab is selected. The
                            // listener is still re-attached.
                            if (questions?.contains(question) == true) {
                                fragment.binding?.frameLayout?.post(
                                    TabSelectRunnable(tab, 0)
                                )
                                // The first tab whose questions contain the current one wins.
                                break
                            }
                        }
                    }
                    // This is posted to the same view after the selection post, so the listener
                    // returns only after the tab is selected.
                    fragment.binding?.frameLayout?.post(
                        TabSetupRunnable(fragment, 1)
                    )
                }
                fragment.binding?.pager?.registerOnPageChangeCallback(fragment.pageChangeListener)
            }
            else -> {
                fragment.binding?.frameLayout?.addOnTabSelectedListener(fragment.tabSelectedListener)
            }
        }
    }
}
