/*
 * Draws a thin segmented bar whose segments take widths in proportion to counts. Each segment is a
 * Spacer in a Row, sized only by its weight, so the Row's width is split by the ratio of the
 * weights. The neutral style uses correctWrong as one answered segment. The coloured style draws
 * the correct, wrong and unattempted counts from the StatsSummary separately.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import model.StatsSummary
import com.neetcare.neetquestion.R

/**
 * Horizontal bar showing the share of answered and unattempted questions;
 * any other [pref] than "default" splits the answered part into correct and wrong.
 */
@Composable
fun AnimatedVisibilityScope.StatsBarContent(
    stats: StatsSummary?,
    correctWrong: Int,
    pref: String
) {
    // Nothing is drawn when stats is null or correctWrong is zero or negative. In the coloured
    // branch correctWrong is only this gate, and the widths come from the summary's own counts.
    if (stats != null && correctWrong > 0) {
        if (pref == "default") {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Needs no check of its own because the outer condition already keeps correctWrong
                // above zero, and a weight of zero or less makes weight() throw.
                Spacer(
                    modifier = Modifier
                        .background(
                            MaterialTheme.colors.onSurface,
                            RectangleShape
                        )
                        .height(5.dp)
                        .weight(correctWrong.toFloat(), true)
                )
                // Skipped at zero for the same reason. With correctWrong 30 and 10 unattempted,
                // the bar splits 75% to 25%, and with none unattempted the answered segment fills
                // the Row.
                if (stats.unattemptedCount() > 0) {
                    Spacer(
                        modifier = Modifier
                            .background(
                                MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
                                RectangleShape
                            )
                            .height(5.dp)
                            .weight(stats.unattemptedCount().toFloat(), true)
                    )
                }
            }
        } else {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each coloured segment is guarded separately, so an empty category just drops
                // out. Correct 6, wrong 2 and unattempted 2 gives 60%, 20% and 20%, and wrong 0
                // leaves 75% and 25%.
                if (stats.correctCount() > 0) {
                    Spacer(
                        modifier = Modifier
                            .background(
                                colorResource(id = R.color.md_green_500),
                                RectangleShape
                            )
                            .height(5.dp)
                            .weight(stats.correctCount().toFloat(), true)
                    )
                }
                if (stats.wrongCount() > 0) {
                    Spacer(
                        modifier = Modifier
                            .background(
                                colorResource(id = R.color.md_red_500),
                                RectangleShape
                            )
                            .height(5.dp)
                            .weight(stats.wrongCount().toFloat(), true)
                    )
                }
                // Grey at 12% alpha, so the unattempted share reads as the faint remainder of the
                // bar after the green and red segments.
                if (stats.unattemptedCount() > 0) {
                    Spacer(
                        modifier = Modifier
                            .background(
                                colorResource(id = R.color.md_grey_500)
                                    .copy(alpha = 0.12f), RectangleShape
                            )
                            .height(5.dp)
                            .weight(stats.unattemptedCount().toFloat(), true)
                    )
                }
            }
        }
    }
}
