/*
 * Shows a test's result as a pie chart of the correct, wrong and unattempted counts, next to text
 * lines that give the same three counts. The chart is a PieChart view embedded through
 * AndroidView. The factory creates it once, and update rebuilds its data from perf and redraws it.
 * Slices and their colors are appended in step, so each count has its color at the same list
 * index.
 */
package com.tellefen.android.pastyearquestion.ui.components

import android.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.neetcare.neetquestion.R

@Composable
fun PerformanceSection(perf: TestEntity.Duration) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Fixed 180dp square with the 8dp padding applied inside it, so the chart draws in 164dp.
        AndroidView(
            modifier = Modifier
                .width(180.dp)
                .height(180.dp)
                .padding(8.dp),
            factory = { context -> PieChart(context) },
            // The data is set on every recomposition, so the chart follows a new perf.
            update = { chart ->
                chart.apply {
                    // Entry labels, description, values and legend are all turned off, so the
                    // chart shows only colored slices and the numbers appear in the text column
                    // instead.
                    setDrawEntryLabels(false)
                    description?.apply { isEnabled = false }

                    // values and colors grow together, so colors[i] paints slice i. A zero count
                    // adds neither; for example, correct 5, wrong 0, unattempted 3 gives two
                    // slices, green then grey.
                    val values = mutableListOf<PieEntry>()
                    val colors = mutableListOf<Int>()
                    if (perf.correct > 0) {
                        values.add(PieEntry(perf.correct.toFloat(), "Correct"))
                        colors.add(
                            ContextCompat.getColor(context, R.color.md_green_300)
                        )
                    }
                    if (perf.wrong > 0) {
                        values.add(PieEntry(perf.wrong.toFloat(), "Wrong"))
                        colors.add(
                            ContextCompat.getColor(context, R.color.md_red_300)
                        )
                    }
                    if (perf.unAttempt > 0) {
                        values.add(PieEntry(perf.unAttempt.toFloat(), "Not Attempt"))
                        colors.add(
                            ContextCompat.getColor(context, R.color.md_grey_300)
                        )
                    }
                    // The dataset label is empty because the legend is hidden. If all three counts
                    // are zero, no slice is added. sliceSpace 2f leaves a gap between slices.
                    setData(PieData(PieDataSet(values, "").apply {
                        this.colors = colors
                        setDrawValues(false)
                        sliceSpace = 2f
                    }))
                    // A transparent hole lets whatever is behind the chart show through its
                    // center.
                    setHoleColor(Color.TRANSPARENT)
                    legend.isEnabled = false
                    // Because update reuses the same chart instance, notifyDataSetChanged makes it
                    // recompute from the new data, and invalidate requests a redraw.
                    notifyDataSetChanged()
                    invalidate()
                }
            }
        )

        // The last one should take up all the space
        Column(
            modifier = Modifier.weight(1f, true).padding(8.dp).alignByBaseline(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each line is a string resource, a space and the raw count. The correct and wrong
            // lines use the 400 shade of the chart's hues (the chart uses 300), and the
            // unattempted line keeps the default text color.
            Text(
                text = stringResource(R.string.test_correct) + " " + perf.correct,
                color = colorResource(R.color.md_green_400)
            )
            // An 8dp top padding separates this line from the one above, and the same padding is
            // used on the next line.
            Text(
                text = stringResource(R.string.test_wrong) + " " + perf.wrong,
                modifier = Modifier.padding(top = 8.dp),
                color = colorResource(R.color.md_red_400)
            )
            Text(
                text = stringResource(R.string.test_unattempted) + " " + perf.unAttempt,
                modifier = Modifier.padding(top = 8.dp)
            )
        }
    }
}
