/*
 * Shows a caption-style note in the md_green_500 resource color saying that questions are split
 * into batches of at most 200. The AnimatedVisibilityScope receiver lets it be passed directly as
 * AnimatedVisibility content, and INSTANCE shares one object.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import com.neetcare.neetquestion.R
import kotlin.jvm.functions.Function3

internal class MaxBatchNoteContent :
    Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int,
    ) {
        // The text is emitted on every call, with no skip check on p3.
        Text(
            "A test can have maximum 200 questions so we have divided questions in multiple batches",
            color = colorResource(R.color.md_green_500),
            style = MaterialTheme.typography.caption,
        )
    }

    companion object {
        val INSTANCE = MaxBatchNoteContent()
    }
}
