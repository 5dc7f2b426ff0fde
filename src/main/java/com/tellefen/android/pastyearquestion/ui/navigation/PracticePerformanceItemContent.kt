/*
 * Row content for the practice performance entry: a network image, then a spacer, then the label
 * text, laid out in that order. The image address comes from ImageUrlUtils.flyImageUrlSquare,
 * given a template string and the size value.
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

object PracticePerformanceItemContent : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // The same value feeds both the URL helper and the x1_2.j call, so a single edit changes
        // both.
        val itemImageSize = 24f
        val performanceImageUrl = ImageUrlUtils.flyImageUrlSquare(
            "https://app-assets.cdn.example/fly/@width/image/performance.png",
            itemImageSize,
            composer,
        )
        CoroutineResults.networkImage(
            performanceImageUrl,
            x1_2.j(Modifier, itemImageSize),
            null, null, null, null, null, 0.0f, null, null, null, null,
            0,
            composer,
            48,
            0,
            16380,
        )
        // The spacer sits between the image and the text; x1_2.m receives 8f.
        AndroidExtensions.spacer(x1_2.m(Modifier, 8f), composer, 6)
        Text(
            "Practice Performance",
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
