/*
 * Holds composable content lambdas for the test screen, with fixed English labels for the title,
 * the custom-time field and the Start Test button.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

val `titleLambda`: @Composable () -> Unit = {
  Text("Title")
}

val `customTimeLabelLambda`: @Composable () -> Unit = {
  Text("Custom time (in minutes)")
}

// Content of the "Start Test" button
val `startTestButtonLambda`: @Composable RowScope.() -> Unit = {
  Text("Start Test")
}
