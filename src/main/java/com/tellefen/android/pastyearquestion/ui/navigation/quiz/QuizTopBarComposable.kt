/*
 * Top-bar back button. It creates a new OnBackPressedAction on each composition, and that action
 * sends the press to the activity's back dispatcher.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

@Composable
internal fun QuizTopBarComposable(fragment:QuizHomeFragment){
    IconButton(onClick = OnBackPressedAction(fragment)){
        Icon(Icons.Filled.ArrowBack, null,)
    }
}
