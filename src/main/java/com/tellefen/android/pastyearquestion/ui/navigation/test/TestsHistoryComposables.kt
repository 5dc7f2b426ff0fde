/*
 * Holds reusable composable content for the tests-history screen: a plain divider for the progress
 * slot, grid and list icons drawn from drawable resources, and the submit-test button label read
 * from string resources.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

val `progressContentLambda`: @Composable () -> Unit = {
  TabRowDefaults.Divider(Modifier)
}

/**
 * A null content description makes accessibility services skip this icon, and the list icon below
 * does the same.
 */
val `gridIconLambda`: @Composable () -> Unit = {
  Icon(
    painter = painterResource(R.drawable.past_year_question_ic_baseline_grid_on_24),
    contentDescription = null,
  )
}

val `listIconLambda`: @Composable () -> Unit = {
  Icon(
    painter = painterResource(R.drawable.past_year_question_ic_baseline_format_list_bulleted_24),
    contentDescription = null,
  )
}

// Content of the outlined "submit test" button
val `submitTestButtonLambda`: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(R.string.past_year_question_action_submit_test))
}
