/*
 * Two stateless dialog pieces: a close icon with a spoken description, and a centred red h6
 * heading that reads "Times Up".
 */
package com.tellefen.android.tests.ui.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

/**
 * Only the icon is drawn here; no click is taken, so the caller must wrap it in its own button and
 * supply the handler.
 */
@Composable
internal fun CloseIconButtonContent() {
    Icon(Icons.Default.Close, contentDescription = "Close")
}

/** Told when the test's time has run out and it can only be submitted. */
@Composable
internal fun TimeUpContent() {
    // The text fills the width, so TextAlign.Center centres it across the whole dialog rather than
    // within the text's own measured width.
    Text(
        text = "Times Up",
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        color = colorResource(R.color.md_red_500),
        style = MaterialTheme.typography.h6,
        textAlign = TextAlign.Center
    )
}
