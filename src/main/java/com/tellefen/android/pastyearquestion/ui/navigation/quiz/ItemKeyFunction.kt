package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.pastyearquestion.models.QuizMetadata

// Resolves the key of the lazy list item at the given index.
class ItemKeyFunction(private val items: List<QuizMetadata>) : (Int) -> Any {
    private val key: (QuizMetadata) -> Any = QuizKeySelector

    /**
     * An index outside the list throws; the key comes from QuizKeySelector.
     */
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
