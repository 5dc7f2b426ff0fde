/*
 * Builds question HTML with time, marks and both icons hidden. The builder is stored on the item
 * so that QuestionViewCreatedCoroutine's JavaScript bridge can reuse it.
 */
package com.tellefen.android.practice.ui.navigation

import com.tellefen.android.design.html.QuestionHTMLBuilder

class TemplateStringCoroutine(val item: PracticeFragment.QuestionItem) {
    suspend operator fun invoke(): String {
        val template = QuestionHTMLBuilder(item.question, item.questionId).apply {
            showTime = false
            showMarks = false
            showAddIcon = false
            showMarkIcon = false
        }
        item.template = template
        return template.build()
    }
}
