/*
 * Builds the submit button's row content from the submitting flag: the label while idle, and a
 * spinner while a submission is under way.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun SubmitButtonContent(isSumitting: MutableState<Boolean>): @Composable RowScope.() -> Unit = {
    if (!isSumitting.value) {
        Text("Submit Quiz")
    } else {
        // The 20dp spinner takes the current content color, so it matches the label it replaces.
        CircularProgressIndicator(
            color = LocalContentColor.current,
            modifier = Modifier.size(20.dp)
        )
    }
}
