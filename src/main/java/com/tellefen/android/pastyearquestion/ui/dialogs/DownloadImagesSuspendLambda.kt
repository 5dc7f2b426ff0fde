/*
 * Replaces every image-bearing text field of each question with what the view model's
 * downloadImage returns, one suspend call per field in sequence, mutating the question objects in
 * place.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import okhttp3.OkHttpClient

class DownloadImagesSuspendLambda(
    private val question: PastYearQuestion,
    private val viewModel: PrepareStrictModeDialog.ViewModel,
    private val client: OkHttpClient,
    private val explanation: Boolean
) {

    suspend operator fun invoke() {
        question.getQuestions().values.forEach { questionX ->
            questionX.direction =
                viewModel.downloadImage(client, questionX.direction)
            questionX.comprehension =
                viewModel.downloadImage(client, questionX.comprehension)
            questionX.content = viewModel.downloadImage(client, questionX.content)
            // Option content falls back to an empty string on a null result, while the other
            // fields take the result as returned.
            questionX.options?.forEach { option -> option.content = viewModel.downloadImage(client, option.content) ?: "" }
            questionX.answer = viewModel.downloadImage(client, questionX.answer)
            // Without the flag, explanations are left untouched.
            if (explanation) {
                questionX.explanation =
                    viewModel.downloadImage(client, questionX.explanation)
            }
        }
    }
}
