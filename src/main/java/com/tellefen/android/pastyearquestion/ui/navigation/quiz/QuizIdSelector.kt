/*
 * Maps a quiz's metadata to its id, for use as a selector function.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.pastyearquestion.models.QuizMetadata

object QuizIdSelector : (QuizMetadata) -> String {
    override fun invoke(p1: QuizMetadata): String = p1.id
}
