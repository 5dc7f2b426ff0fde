/*
 * Finds the tab whose section contains a given question position, selects it, and then moves the
 * pager to page 1. Tabs are scanned in order on Dispatchers.Default, and the first match wins.
 * Every UI change is posted to the tab layout rather than made directly from the background
 * thread.
 */
package com.tellefen.android.tests.ui.navigation

import com.tellefen.android.tests.models.TestWithSections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectTabOfPositionCoroutine(
    private val fragment: TestFragment,
    private val position: Int
) {

    /**
     * Returns once the scan ends. The posted select and pager move run afterwards.
     */
    suspend operator fun invoke() {
        // Run the search on a background thread
        withContext(Dispatchers.Default) {
            // A null binding gives 0 tabs, so the loop is skipped.
            val tabCount = fragment.binding?.tabLayout?.tabCount ?: 0

            for (i in 0 until tabCount) {
                val tab = fragment.binding?.tabLayout?.getTabAt(i) ?: continue

                // An untagged tab never matches. A tag of any other type throws
                // ClassCastException.
                val section = tab.tag as TestWithSections.TestSection?
                val hasPosition =
                    section?.questions?.any { it.position == position }
                        ?: false

                if (hasPosition) {
                    // Switch back to the main thread to interact with the UI
                    fragment.binding?.tabLayout?.post { tab.select() }
                    // Stops at the first matching tab, so later tabs holding the same position are
                    // ignored.
                    break
                }
            }
        }

        // After the search completes
        fragment.binding?.tabLayout?.post {
            // This runs whether or not a tab matched. Because it is posted after any select, it
            // runs after that select.
            fragment.binding?.pager?.setCurrentItem(1, true)
        }
    }
}
