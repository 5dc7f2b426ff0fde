package com.tellefen.android.tests.ui.navigation.test

import com.tellefen.android.core.extensions.padTwoDigits
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.tests.models.TestQuestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun NavigationViewModel.buildGroups(
    scope: CoroutineScope,
    force: Boolean,
) {
    val vm = testViewModel
    // Without position data there is nothing to build, and the current groups stay as they are.
    val wrapper = vm.questionPositionFlow.value.value ?: return
    val result =
        wrapper.getSections().mapIndexed { index, section ->
            val group =
                groups.getOrNull(index) ?: QuestionGroup(section.getTitle()).apply {
                    isExpanded.value = index == 0
                }
            val states =
                section.getQuestions().map { q ->
                    vm.getSession().d()[q.getQuestionId()] ?: TestQuestion.UserState(null)
                }
            group.none.value = states.count { it.state == QuestionState.NOT_SEEN }.padTwoDigits()
            group.attempted.value = states.count { it.state == QuestionState.ATTEMPTED }.padTwoDigits()
            group.attemptedMarked.value = states.count { it.state == QuestionState.ATTEMPTED_MARKED }.padTwoDigits()
            group.marked.value = states.count { it.state == QuestionState.MARKED }.padTwoDigits()
            group.seen.value = states.count { it.state == QuestionState.SEEN }.padTwoDigits()

            // Items are rebuilt only when forced or when the group has none. Otherwise each item
            // keeps its position, excerpt and question, and only its state is refreshed.
            group.questions.value =
                if (force || group.questions.value.isEmpty()) {
                    section.getQuestions().mapIndexed { i, q ->
                        val state =
                            vm.getSession().d()[q.getQuestionId()]?.state
                                ?: TestQuestion.UserState(null).state
                        val excerpt =
                            q
                                .getQuestionForLanguage(vm.languageFlow.value)
                                .getChapter()
                                ?.take(120)
                                .orEmpty()
                        QuestionGroup.QuestionItem((i + 1).toString(), excerpt, state, q)
                    }
                } else {
                    group.questions.value.map {
                        QuestionGroup.QuestionItem(
                            it.position,
                            it.excerpt,
                            vm.getSession().d()[it.q.getQuestionId()]?.state
                                ?: TestQuestion.UserState(null).state,
                            it.q,
                        )
                    }
                }
            group
        }
    // A cancelled build stops here, so it cannot overwrite a newer build's result.
    if (!scope.isActive) return
    withContext(Dispatchers.Main) { publishGroups(result) }
}
