package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.pastyearquestion.models.SubmittedQuiz

object ToStringOrNameMapper : (Any) -> String {
    /**
     * Strings pass through; anything else must be a SubmittedQuiz, or the cast throws.
     */
    override fun invoke(p1: Any): String = p1.let { prop -> if (prop is String) prop else (prop as SubmittedQuiz).id }
}
