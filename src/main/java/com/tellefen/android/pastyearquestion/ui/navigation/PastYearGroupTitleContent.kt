/*
 * Renders a PastYearQuestionGroup's title as a Text with default styling;
 * PersonalizeGroupsPagerContent uses it as each tab's label.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup

/**
 * Shows the group's title.
 */
@Composable
internal fun PastYearGroupTitleContent(
  pastYearQuestionGroup: PastYearQuestionGroup,
) {
  Text(pastYearQuestionGroup.title)
}
