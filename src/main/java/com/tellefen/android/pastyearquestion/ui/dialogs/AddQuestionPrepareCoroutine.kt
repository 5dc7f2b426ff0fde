/*
 * Fills the add-to-bookmark dialog's preview views from the last question.
 * AddQuestionLoadCoroutine loads the question on Dispatchers.Default. The footer, info and
 * subtitle text views are then written through the dialog's binding.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.testanalysis.Question
import app.testanalysis.typeLabel

internal class AddQuestionPrepareCoroutine(
    private val dialog: AddQuestionToBookmarkGroupDialog
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only the load runs on Dispatchers.Default. The view writes below run after withContext
        // returns, back on the caller's context.
        withContext(Dispatchers.Default) {
            AddQuestionLoadCoroutine(dialog = dialog).invoke()
        }?.let {
            // A cancelled scope makes invoke return without touching the views. A null question or
            // a null binding also skips every update.
            if (!scope.isActive) return

            dialog.binding?.apply {
                (footerView as android.widget.TextView).text = it.type.typeLabel()
                (infoView as android.widget.TextView).text = "${it.paperTitle} - Marks ${it.marks}"
                // Preview the English content if present, else the first language; at most 240 characters
                it.getQuestions().let { questions ->
                    val qs = if (questions.containsKey("en")) "en" else questions.keys.toTypedArray()[0]
                    (questions[qs] as Question.SingleLanguageQuestion?)?.content
                }?.let { content -> org.jsoup.Jsoup.parse(content).text() }?.let { hc -> (subtitleView as android.widget.TextView).text = "${hc.substring(0, if (hc.length > 240) 240 else hc.length)}${if (hc.length > 240) "..." else ""}" }
            }
        }
    }
}
