/*
 * Menu action that collapses the item's expanded menu, then deletes the test through the fragment
 * on a coroutine.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.tests.models.TestAnalysis
import kotlinx.coroutines.launch

class TestItemClick(private val fragment: TestsHistoryFragment,private val flow: LazyPagingItems<*>,private val test: TestAnalysis,private val isExpanded: MutableState<Boolean>) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() {
        with(fragment) {
            isExpanded.value = false
            // The context is taken before launching, since requireContext throws once the fragment
            // is detached. The view lifecycle scope cancels the delete if the view is destroyed.
            val context = requireContext()
            viewLifecycleOwner.lifecycleScope.launch {
                deleteTest(
                    test,
                    flow,
                    context
                )
            }
        }
    }

}
