/*
 * Draws the body of a group's dropdown entry as the group's title in plain text, inside the row
 * the menu item provides.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

class GroupMenuItemContent(private val group: PastYearQuestionBookmarkGroup)
{
    @Composable
    fun RowScope.Content()
    {
        Text(text = group.title)
    }
}
