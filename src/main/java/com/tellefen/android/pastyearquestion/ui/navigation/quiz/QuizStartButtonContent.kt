package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class QuizStartButtonContent(
    private val oldSession: State<Any?>
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        // Any non-null session, whatever its type, counts as an earlier attempt and is offered for
        // resuming.
        Text(if (oldSession.value != null) "Resume Quiz" else "Start Quiz")
    }
}
