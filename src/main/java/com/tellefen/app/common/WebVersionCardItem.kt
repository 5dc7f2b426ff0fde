/*
 * Wraps WebVersionCardContent in a Material Card so it appears as a single grid item.
 */
package com.tellefen.app.common

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable

@Composable
fun LazyGridItemScope.WebVersionCardItem(fragment: HomeFragment) {
    Card {
        WebVersionCardContent(fragment)
    }
}
