/*
 * Draws the mock-tests list as a composable lambda. It collects the subjects view model's UI
 * state. Once that state is a success and the fragment's content is visible, it remembers four
 * states keyed on their inputs: the page list, the page details, a section index that starts at 0,
 * and the current page derived from the list and the index. These feed a two-column lazy grid on
 * large screens or a lazy column otherwise. The UiStateIndicator is drawn on every pass that is
 * not skipped.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.tellefen.android.design.views.UiStateIndicator
import com.tellefen.android.pastyearquestion.ui.navigation.SubjectsAndPapersFragment.MockTestsFragment
import common.isLargeScreen
import common.isSuccess
import flows.collectState

/**
 * Holds only the fragment; each call reads the view model, the visibility flag and the remembered
 * states through it.
 */
class MockTestsContent(private val fragment: MockTestsFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed bits mark no change and the composer is skipping, the previous output
        // is kept and none of the states below are read.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val localColors = androidx.compose.material.l0_2.a_5
            val color = androidx.compose.material.g0_2.a(
                androidx.compose.ui.graphics.v_2.b(composer.consume(localColors).j(), 0.12f),
                composer.consume(localColors).j(), composer, 60
            )
            val uiState = collectState(fragment.subjectsViewModel.value.uiState, composer)
            // This outer group is closed after the if block, so the group structure stays the same
            // whether or not content is shown.
            composer.startReplaceableGroup(-841249068)
            // Content is laid out only when the state is a success and the fragment reports its
            // content as visible; otherwise only the indicator below is drawn.
            if (isSuccess(uiState.value) && fragment.contentVisible.value) {
                val listValue = uiState.value
                // This block acts like remember keyed on the UI state value: the derived state is
                // rebuilt when that value changes or nothing is stored yet, and is reused
                // otherwise.
                composer.startReplaceableGroup(1157296644)
                val listChanged = composer.changed(listValue)
                var rememberedPageList = composer.rememberedValue()
                if (listChanged || rememberedPageList == Composer.Empty) {
                    rememberedPageList = derivedStateOf(PageListSelector(uiState))
                    composer.updateRememberedValue(rememberedPageList)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                val pageList = rememberedPageList as State<List<*>>

                val detailsValue = uiState.value
                composer.startReplaceableGroup(1157296644)
                val detailsChanged = composer.changed(detailsValue)
                var rememberedDetails = composer.rememberedValue()
                if (detailsChanged || rememberedDetails == Composer.Empty) {
                    rememberedDetails = derivedStateOf(PageDetailsSelector(uiState))
                    composer.updateRememberedValue(rememberedDetails)
                }
                composer.endReplaceableGroup()
                val subjectListState = rememberedDetails as State<*>

                // The selected section resets to the first one whenever the page list changes.
                val pages = pageList.value
                composer.startReplaceableGroup(1157296644)
                val pagesChanged = composer.changed(pages)
                var rememberedSection = composer.rememberedValue()
                if (pagesChanged || rememberedSection == Composer.Empty) {
                    rememberedSection = mutableStateOf(0)
                    composer.updateRememberedValue(rememberedSection)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                val currentSection = rememberedSection as MutableState<Int>

                val currentPages = pageList.value
                // Reading the index here subscribes this pass to the section state, so setting it
                // causes a recomposition that rekeys the current-page state below.
                val sectionIndex = unwrapInt(currentSection)
                composer.startReplaceableGroup(511388516)
                // Uses or rather than || so that both changed calls always run; each call records
                // its key, and skipping one would shift the remembered slots.
                val selectionChanged = composer.changed(currentPages) or composer.changed(sectionIndex)
                var rememberedPage = composer.rememberedValue()
                if (selectionChanged || rememberedPage == Composer.Empty) {
                    // The current page is derived from the section state and the page list state,
                    // and is rebuilt whenever either key above changes.
                    rememberedPage = derivedStateOf(CurrentPageSelector(currentSection, pageList))
                    composer.updateRememberedValue(rememberedPage)
                }
                composer.endReplaceableGroup()
                val pageState = rememberedPage as State<*>

                // Two-column grid on large screens, a single column otherwise.
                if (isLargeScreen(composer)) {
                    composer.startReplaceableGroup(-841248077)
                    val columns = androidx.compose.foundation.lazy.grid.b_2.b_3(2)
                    val spacing = 8f
                    // The padding uses the spacing for the first three values and 64 for the last;
                    // the column layout passes the same values.
                    val contentPadding = androidx.compose.foundation.layout.k1_2(spacing, spacing, spacing, 64f)
                    val verticalArrangement = androidx.compose.foundation.layout.e_2.g(spacing)
                    val horizontalArrangement = androidx.compose.foundation.layout.e_2.g(spacing)
                    // Both layouts receive the same states, and the section state is remembered
                    // before the branch, so switching between grid and column keeps the selected
                    // index.
                    val content = SectionGridContent(pageList, currentSection, color, pageState, fragment, subjectListState)
                    androidx.compose.foundation.lazy.grid.f.a(
                        columns, null, null, contentPadding, false, verticalArrangement, horizontalArrangement, null,
                        false, content, composer, 1769472, 406
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(-841243792)
                    val modifier = androidx.compose.foundation.layout.x1_2.e(Modifier)
                    val spacing = 8f
                    val verticalArrangement = androidx.compose.foundation.layout.e_2.g(spacing)
                    androidx.compose.foundation.lazy.f.a(
                        modifier, null,
                        androidx.compose.foundation.layout.k1_2(spacing, spacing, spacing, 64f), false,
                        verticalArrangement, null, null, false,
                        LazyColumnSectionsBuilder(pageList, currentSection, color, pageState, fragment, subjectListState),
                        composer, 24582, 234
                    )
                    composer.endReplaceableGroup()
                }
            }
            composer.endReplaceableGroup()
            // The indicator gets the current UI state on every pass, after the content when
            // content is shown.
            UiStateIndicator(androidx.compose.foundation.layout.x1_2.e(Modifier), uiState.value, composer, 70, 0)
        }
    }

    companion object {
        @JvmStatic
        fun unwrapList(state: State<*>): List<*> = state.value as List<*>

        @JvmStatic
        fun unwrapInt(state: MutableState<Int>): Int = state.value
    }
}
