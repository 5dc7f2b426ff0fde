/*
 * Shows a task group's name as plain text and serves as the label of each group tab.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import model.TaskGroup

@Composable
internal fun TaskGroupItemContent(taskGroup: TaskGroup) {
    Text(text = taskGroup.name)
}
