/*
 * Takes the id string from a question type, as a reusable function object.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import com.tellefen.android.pastyearquestion.models.QuestionType

object QuestionTypeIdMapper : (QuestionType) -> String {
    override fun invoke(it: QuestionType): String {
        return it.id
    }
}
