/*
 * Composable pager page that picks its content from the tab title at the page's index, rendering
 * the test's syllabus or instructions as HTML through the fragment.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.pager.PagerState
import com.tellefen.android.tests.models.TestWithSections

class PrepareTestTabContent(
    private val pagerState: PagerState,
    private val fragment: PrepareTestFragment,
    private val data: TestWithSections,
    private val tabs: State<List<String>>
) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(p1: Int) {
        // Reads p1, the page's own index; tabs must hold that index.
        val tabIdx = p1
        // Matching uses the lowercased title, so "Syllabus" takes the first branch; any other
        // title renders nothing, and a null field renders as an empty string.
        when (tabs.value[tabIdx].lowercase()) {
            "syllabus" -> fragment.RenderHtml(content = data.syllabus ?: "")
            "instructions" -> fragment.RenderHtml(content = data.instructions ?: "")
        }
    }
}
