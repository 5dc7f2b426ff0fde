package com.tellefen.app.common

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import com.neetcare.neetquestion.R

class StatusTextContent(private val statusText: State<String>) {
    @Composable
    operator fun invoke() {
        // The value is read on every pass, so the shown text is the latest statusText.
        val text = statusText.value
        // The colour comes from R.color.md_green_500, the same green as the allow button. The
        // style is the caption style of the theme.
        Text(
            text,
            color = colorResource(R.color.md_green_500),
            style = MaterialTheme.typography.caption
        )
    }
}
