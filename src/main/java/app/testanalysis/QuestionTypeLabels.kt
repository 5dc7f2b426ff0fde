/*
 * Gives each QuestionType a display label; with no else branch, the when must cover every type, so
 * a new type needs a label here.
 */
@file:JvmName("QuestionTypeLabels")

package app.testanalysis

import com.tellefen.android.core.models.QuestionType

fun QuestionType.typeLabel(): String = when (this) {
    QuestionType.T_F -> "True or False"
    QuestionType.INTEGER -> "Numerical Answer"
    QuestionType.MCQ -> "MCQ"
    QuestionType.MCQM -> "MCQ Multiple"
    QuestionType.SUBJECTIVE -> "Subjective"
    QuestionType.FILL_BLANKS -> "Fill in the Blanks"
}
