/*
 * Returns composable content for a ColumnScope that shows a gift card's code split into
 * dash-separated groups.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import giftcard.GiftCardItem

fun ColumnScope.GiftCardCodeLabel(item: GiftCardItem): @Composable () -> Unit {
    return {
        // Groups the code into blocks of four separated by dashes
        val code = remember {
            item
                .code
                .let {
                    // The split points are counted from the end of the string, so any short group
                    // comes first. For example, "ABCDEFGHIJ" splits before C and G, giving
                    // "AB-CDEF-GHIJ". The (?!^) part stops a split at the start, so a 16-character
                    // code gives four groups with no leading dash.
                    Regex("(?!^)(?=(?:.{4})+$)")
                        .split(
                            it,
                        )
                        .joinToString("-")
                }
        }

        Text(
            text = code,
            modifier = Modifier
                .a(true),
            style = MaterialTheme.typography.f,
            color = Color.c,
        )
    }
}
