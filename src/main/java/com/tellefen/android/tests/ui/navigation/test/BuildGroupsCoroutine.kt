/*
 * Rebuilds the navigation question groups from the test view model's current sections and session
 * state. It reuses existing group objects by index and refreshes their per-state counts and
 * question items. Full item lists are rebuilt only when forced or empty; otherwise only each
 * item's state is refreshed. The result is published on the Main dispatcher unless the scope was
 * cancelled.
 */
package com.tellefen.android.tests.ui.navigation.test

import com.tellefen.android.core.extensions.padTwoDigits
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.tests.models.TestQuestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

internal suspend fun NavigationViewModel.buildGroups(
    scope: CoroutineScope,
    force: Boolean,
) {
    // With no test view model or no section wrapper, it returns and leaves the groups unchanged.
    val vm = testViewModel ?: return
    val wrapper = vm.questionPositionFlow.value.value ?: return
    val result =
        wrapper.sections.mapIndexed { index, section ->
            val group =
                groups.value.getOrNull(index) ?: NavigationViewModel.QuestionGroup(section.title).apply {
                    isExpanded.value = index == 0
                }
            val states =
                section.questions.map { q ->
                    vm.session.state[q.questionId] ?: TestQuestion.UserState()
                }
            group.none.value = states.count { it.state == QuestionState.NOT_SEEN }.padTwoDigits()
            group.attempted.value = states.count { it.state == QuestionState.ATTEMPTED }.padTwoDigits()
            group.attemptedMarked.value = states.count { it.state == QuestionState.ATTEMPTED_MARKED }.padTwoDigits()
            group.marked.value = states.count { it.state == QuestionState.MARKED }.padTwoDigits()
            group.seen.value = states.count { it.state == QuestionState.SEEN }.padTwoDigits()

            group.questions.value =
                if (force || group.questions.value.isEmpty()) {
                    section.questions.mapIndexed { i, q ->
                        val state =
                            vm.session.state[q.questionId]?.state
                                ?: TestQuestion.UserState().state
                        // The excerpt is the plain text of the current language's content, cut to
                        // 120 characters, or empty when the content is null.
                        val excerpt =
                            q
                                .getQuestionForLanguage(vm.languageFlow.value)
                                .content?.let { Jsoup.parse(it).text() }
                                ?.take(120)
                                .orEmpty()
                        // Positions are 1-based within a section, so the third question gets "3".
                        NavigationViewModel.QuestionGroup.QuestionItem((i + 1).toString(), excerpt, state, q)
                    }
                } else {
                    // Kept items retain their old excerpt, so a language change needs force to
                    // update the excerpts.
                    group.questions.value.map {
                        NavigationViewModel.QuestionGroup.QuestionItem(
                            it.position,
                            it.excerpt,
                            vm.session.state[it.question.questionId]?.state
                                ?: TestQuestion.UserState().state,
                            it.question,
                        )
                    }
                }
            group
        }
    // Skipping the publish after cancellation stops a replaced job from overwriting newer groups.
    if (!scope.isActive) return
    withContext(Dispatchers.Main) { publishGroups(result) }
}
