/*
 * Row content for the statistics entry, laid out like PracticePerformanceItemContent: a network
 * image fetched through ImageUrlUtils.flyImageUrlSquare, a spacer, then the "Statistics" label.
 * Only the image template and the label text differ.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import extensions.AndroidExtensions
import app.ui.ImageUrlUtils
import kotlin.jvm.internal.Lambda
import results.CoroutineResults

object StatisticsItemContent : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // This one value is passed to both the URL helper and x1_2.j; keep them in step by editing
        // it here.
        val itemImageSize = 24f
        val statisticImageUrl = ImageUrlUtils.flyImageUrlSquare(
            "https://app-assets.cdn.example/fly/@width/image/monitoring.png",
            itemImageSize,
            composer,
        )
        CoroutineResults.networkImage(
            statisticImageUrl,
            x1_2.j(Modifier, itemImageSize),
            null, null, null, null, null, 0.0f, null, null, null, null,
            0,
            composer,
            48,
            0,
            16380,
        )
        // A spacer between the image and the label, given 8f through x1_2.m, as in the other row
        // entries.
        AndroidExtensions.spacer(x1_2.m(Modifier, 8f), composer, 6)
        Text(
            "Statistics",
            null,
            0L,
            0L,
            null, null, null, 0L, null, null, 0L,
            0, false, 0, 0, null, null,
            composer,
            6,
            0,
            131070,
        )
    }
}
