/*
 * Holds fixed composable lambdas for the reminder editor: two plain labels, a first-occurrence
 * caption and an end-date error banner. Because they are object properties, each lambda is the
 * same instance on every use.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R
import java.text.DateFormat
import java.util.Date

internal object ReminderComposables {

	val titleLambda : @Composable () -> Unit = {
		Text("Title")
	}
	val messageLambda : @Composable () -> Unit = {
		Text("Message")
	}

	/**
	 * The receiver is AnimatedContentScope and the argument is the shown date, matching
	 * AnimatedContent's content signature; the date uses the default locale's date-time format.
	 */
	val firstOccurrenceLambda : @Composable AnimatedContentScope.(Date) -> Unit = {
		Text(
			text = "First occurrence ${DateFormat.getDateTimeInstance().format(it)}",
			color = colorResource(id = R.color.md_green_500),
			style = MaterialTheme.typography.caption
		)
	}

	/**
	 * Red text sits on the same red at 12% alpha, with 16dp padding inside that background.
	 */
	val endDateErrorLambda : @Composable () -> Unit = {
		Text(
			text = "Ends on date is before first occurrence! Please Select a date after first occurrence",
			modifier = Modifier
				.background(
					colorResource(id = R.color.md_red_500).copy(alpha = 0.12f),
					RectangleShape
				)
				.padding(
					16.dp
				),
			color = colorResource(id = R.color.md_red_500),
			style = MaterialTheme.typography.caption
		)
	}

	/**
	 * Wraps the error banner in a full-width Surface; the AnimatedVisibilityScope receiver matches
	 * AnimatedVisibility's content signature.
	 */
	val animatedErrorLambda : @Composable AnimatedVisibilityScope.() -> Unit = {
		Surface(
			modifier = Modifier.fillMaxWidth(),
			content = endDateErrorLambda
		)
	}
}
