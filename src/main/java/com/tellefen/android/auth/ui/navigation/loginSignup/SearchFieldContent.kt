/*
 * Full-width, padded search field bound two-way to the caller's query state. It shows query.value
 * and writes every edit back through QueryUpdater, so the caller owns the text and recomposes when
 * it changes.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SearchFieldContent(query: MutableState<String>) {

    // A new QueryUpdater is built on each recomposition; it holds only the reference to query.
    TextField(
        value = query.value,
        onValueChange = QueryUpdater(query),
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        label = LoginSignupComposables.searchLabel
    )
}
