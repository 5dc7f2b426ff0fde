package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/** A progress dialog shown while [show] is true; dismissing it reports false to [onShowChange]. */
@Composable
fun LoadingDialog(show: Boolean, onShowChange: (Boolean) -> Unit) {
    if (show) {
        Dialog(onDismissRequest = { onShowChange(false) }) {
            Surface { CircularProgressIndicator(Modifier.padding(24.dp)) }
        }
    }
}
