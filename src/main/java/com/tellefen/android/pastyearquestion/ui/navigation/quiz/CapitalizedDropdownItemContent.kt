/*
 * Draws one dropdown entry's text with its first character uppercased and the rest left as is.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class CapitalizedDropdownItemContent(private val item: String) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        var s = item
        // Empty strings skip the change, since s[0] would throw; "math" shows as "Math".
        if (s.length > 0) {
            s = s[0].toString().uppercase()
                .toString() + s.substring(1)
        }
        Text(s)
    }
}
