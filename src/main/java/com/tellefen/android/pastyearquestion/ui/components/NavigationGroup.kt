/*
 * Holds observable state for one titled group of questions in a navigation list. Each count is a
 * string that starts at "0". Every field is a MutableState, so composables that read it recompose
 * when the value is replaced. isExpanded starts false, and questions starts empty.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.pastyearquestion.models.PastYearQuestion

public data class NavigationGroup(
  public val title: String,
  public val correct: MutableState<String> = mutableStateOf("0"),
  public val wrong: MutableState<String> = mutableStateOf("0"),
  public val seen: MutableState<String> = mutableStateOf("0"),
  public val marked: MutableState<String> = mutableStateOf("0"),
  public val attempted: MutableState<String> = mutableStateOf("0"),
  public val attemptedMarked: MutableState<String> = mutableStateOf("0"),
  public val none: MutableState<String> = mutableStateOf("0"),
  public val questions: MutableState<List<Question>> = mutableStateOf(emptyList()),
  public val isExpanded: MutableState<Boolean> = mutableStateOf(false)
) {
    /**
     * One entry in a group. It holds a display position, an excerpt that starts empty, a
     * QuestionState that starts at NOT_SEEN and a right flag that starts false. It also holds the
     * underlying PastYearQuestion, which has no default and must be supplied.
     */
    public data class Question(
        public val position: String,
        public val excerpt: MutableState<String> = mutableStateOf(""),
        public val state: MutableState<QuestionState> = mutableStateOf(QuestionState.NOT_SEEN),
        public val isRight: MutableState<Boolean> = mutableStateOf(false),
        public val q: PastYearQuestion
    )
}
