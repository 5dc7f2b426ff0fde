/*
 * Reusable composable lambdas that render fixed notice paragraphs and a button label, meant to be
 * passed as content slots into dialog layouts. They hold no state. Every paragraph shares caption
 * typography, 16dp horizontal padding and 18sp line height, so they line up when stacked in one
 * column. Two of them build annotated strings so that a single phrase is bold. The free-trial
 * paragraph is also tinted from a color resource.
 */
package com.tellefen.app.common.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.neetcare.neetquestion.R

/**
 * The RowScope receiver lets this lambda be passed directly as the content of Material button
 * composables, which lay their content out in a Row.
 */
val outlinedButtonLambda: @Composable RowScope.() -> Unit = {
  Text("I understand")
}

val adRemovalNoticeLambda: @Composable () -> Unit = {
  Text(
    "Dear users, For the last four years we are providing our apps to users at free of cost but you all know we were using advertisement which were compensating us for our time and investment, but for some issue we can't no longer use advertisement in our app and to run our app & provide the best content to you we need money support so that we can continuously keep working on our apps for you.",
    Modifier.padding(horizontal = 16.dp),
    lineHeight = 18.sp,
    style = MaterialTheme.typography.caption,
  )
}

/**
 * The paragraph is built as an AnnotatedString so only the pass name gets bold weight, while the
 * surrounding sentence keeps the caption style applied by Text.
 */
val telleFenPassLambda: @Composable () -> Unit = {
  val annotatedText = buildAnnotatedString {
    append("So we introduced a platform access plan with a very minimal fee called ")

    // withStyle pushes the bold span, runs the append inside it, then pops it, so the next append
    // returns to normal weight.
    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Learnly Pass") }

    // append concatenates with no separator, so this piece starts with the comma and the earlier
    // piece ends with a space.
    append(
      ", from now on everybody need to have a learnly pass to access our platform (apps & websites). A Single pass is valid through all our apps & websites."
    )
  }

  Text(annotatedText, Modifier.padding(horizontal = 16.dp), lineHeight = 18.sp, style = MaterialTheme.typography.caption)
}

val frustratedUsersLambda: @Composable () -> Unit = {
  Text(
    "We know some of you might be frustrated that you have to pay a fee for a app which was free. Please believe us, our plan was to keep our services always free of cost always with advertisement but we can't do that now, so we introduced learnly pass.",
    Modifier.padding(horizontal = 16.dp),
    lineHeight = 18.sp,
    style = MaterialTheme.typography.caption,
  )
}

val loginMandatoryLambda: @Composable () -> Unit = {
  Text(
    "To provide the functionality, we also had to made the login feature mandatory for everyone.",
    Modifier.padding(horizontal = 16.dp),
    lineHeight = 18.sp,
    style = MaterialTheme.typography.caption,
  )
}

/**
 * This uses the same annotated pattern as telleFenPassLambda, but the whole paragraph is colored
 * through colorResource, which resolves against the current resources each time it composes.
 */
val freeTrialLambda: @Composable () -> Unit = {
  val annotatedText = buildAnnotatedString {
    append("To lets you get started we are providing a ")

    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("one time free trial") }

    // The leading space is needed because the bold piece before it ends without one.
    append(" for all users, which will be available automatically to your account upon first login or signup.")
  }

  Text(
    annotatedText,
    Modifier.padding(horizontal = 16.dp),
    color = colorResource(R.color.md_green_600),
    lineHeight = 18.sp,
    style = MaterialTheme.typography.caption,
  )
}
