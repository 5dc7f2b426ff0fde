/*
 * Shows the wrong-answer count as its plain decimal string, with no label.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun WrongAnswerCountText(
    wrong: Int
) {
    Text(text = wrong.toString())
}
