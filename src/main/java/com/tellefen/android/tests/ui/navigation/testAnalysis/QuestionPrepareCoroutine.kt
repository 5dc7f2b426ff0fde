/*
 * Prepares a question for the fragment's web view. When the view has a template, the question's
 * user state is rebuilt from the given one. HTML is then built in the view model's language, or
 * "en" when that is null, with the mark, add and submit controls switched off. If the coroutine is
 * still active, the template is loaded.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import android.view.View
import com.tellefen.android.design.html.QuestionHTMLBuilder
import com.tellefen.android.tests.models.TestQuestion
import app.testanalysis.Question
import databinding.QuestionBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.QuestionPrepareCoroutine(
    questionFragment: TestAnalysisPreviewFragment.QuestionFragment,
    question: TestQuestion,
    userState: TestQuestion.UserState,
    binding: QuestionBinding
) {
    val template = questionFragment.webView?.template
    if (template != null) {
        question.userState = (
            Question.UserState(
                question.sectionIndex, userState.isRight, userState.timeSpent, userState.state,
                userState.input, userState.selectedIndex, userState.marks, userState.negativeMarks
            )
        )
        val language = questionFragment.viewModel.language.value
        val htmlBuilder = QuestionHTMLBuilder(question, language ?: "en")

        htmlBuilder.showMarkIcon = false
        htmlBuilder.showAddIcon = false
        htmlBuilder.showSubmitButton = false

        template.body = htmlBuilder.build()
    }

    // After cancellation the view is left untouched, so the progress indicator stays visible.
    if (isActive) {
        questionFragment.webView?.loadTemplate()
        binding.progress.visibility = View.GONE
    }
}
