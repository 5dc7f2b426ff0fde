/*
 * Draws a search icon from a vector image built in code. The first call builds the image and
 * stores it in SearchIconCache.cached, and later calls reuse it. As a result, changes to the path
 * take effect only when the cache starts out empty.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.v_2
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import icons.SearchIconCache
import kotlin.jvm.internal.Lambda

object SearchIconContent : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The icon is built once and kept in the shared cache afterwards.
        var icon = SearchIconCache.cached
        if (icon == null) {
            // The default size and the viewport are both 24, so path coordinates map one to one
            // onto dp at the default size.
            val builder = ImageVector.Builder(
                "Filled.Search",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            )
            val path = PathBuilder().apply {
                // First subpath: the outer edge of the ring around the centre (9.5, 9.5). It spans
                // x from 3 to 16, a radius of 6.5, and adds the handle reaching out to the corners
                // (19, 20.49) and (20.49, 19).
                moveTo(15.5f, 14.0f)
                horizontalLineToRelative(-0.79f)
                lineToRelative(-0.28f, -0.27f)
                curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f)
                reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f)
                curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                lineToRelative(0.27f, 0.28f)
                verticalLineToRelative(0.79f)
                lineToRelative(5.0f, 4.99f)
                lineTo(20.49f, 19.0f)
                lineToRelative(-4.99f, -5.0f)
                close()
                // Second subpath: a circle of radius 4.5 about the same centre, spanning 5 to 14
                // on each axis.
                moveTo(9.5f, 14.0f)
                curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f)
                reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f)
                reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
                close()
            }
            builder.addPath(
                pathData = path.nodes,
                fill = SolidColor(v_2.b),
            )
            icon = builder.build()
            SearchIconCache.cached = icon
        }
        Icon(icon, "Search", null, 0L, composer, 48, 12)
    }
}
