/*
 * Renders one app cell in a lazy list: the app at the given index, in a 150 dp wide clickable
 * surface holding OurAppItemContent.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.metadata.ui.OurAppsFragment.OurApp

@OptIn(ExperimentalMaterialApi::class)
class OurAppsGridItems(
    private val items: List<OurApp>,
    private val fragment: OurAppsFragment
) {

    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Throws for an index outside items.
        val app = items[index]
        // Keyed on fragment and app, so the same handler instance is reused across recompositions
        // until either changes.
        val clickHandler = remember(fragment, app) {
            OurAppsClickHandler(fragment, app)
        }
        apply {
            Surface(
                onClick = clickHandler,
                modifier = Modifier.width(150.dp),
            ) {
                OurAppItemContent(app)()
            }
        }
    }
}
