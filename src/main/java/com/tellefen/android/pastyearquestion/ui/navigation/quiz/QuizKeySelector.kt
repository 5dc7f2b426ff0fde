/*
 * Uses a quiz's id as its key, so equal ids give equal keys.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.pastyearquestion.models.QuizMetadata

object QuizKeySelector : (QuizMetadata) -> String {
    override fun invoke(p1: QuizMetadata): String = p1.id
}
