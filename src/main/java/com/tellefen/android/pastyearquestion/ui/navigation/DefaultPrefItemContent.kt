/*
 * Draws one row of a preference list: a "Default" label and a radio button that is checked only
 * when the given preference string equals "default", so the row's content can be passed as a
 * RowScope composable lambda.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class DefaultPrefItemContent(private val pref: String) :
    @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        // Modifier.weight is only available inside RowScope, so the received scope is entered with
        // `with`; the label then fills the spare width and pushes the radio button to the row's
        // end.
        Text(
            text = "Default",
            modifier = with(rowScope) { Modifier.weight(1f) },
        )
        Spacer(modifier = Modifier.size(8.dp))
        // onClick is null, so the button only shows the state and takes no clicks of its own.
        RadioButton(
            selected = pref == "default",
            onClick = null
        )
    }
}
