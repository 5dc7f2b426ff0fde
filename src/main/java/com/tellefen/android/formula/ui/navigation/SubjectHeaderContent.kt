package com.tellefen.android.formula.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

/**
 * The description as HTML, in a TextView, since Compose Text cannot show a Spanned.
 */
@Composable
fun SubjectHeaderContent(description: String, isDarkTheme: Boolean, modifier: Modifier = Modifier) {
    val spanned = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
    AndroidView(factory = TextViewFactory, modifier = modifier, update = SetSpannedTextAction(spanned))
}
