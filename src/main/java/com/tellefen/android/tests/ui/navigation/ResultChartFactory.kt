/*
 * Builds a pie chart view from a test attempt's correct, wrong and not attempted counts. Each
 * positive count adds one entry and then its color, in the same order, so entries and colors stay
 * matched by index. Labels, values, description and legend are all turned off, so only the colored
 * slices show.
 */
package com.tellefen.android.tests.ui.navigation

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import com.tellefen.android.design.ThemeUtils
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.Utils
import com.tellefen.android.tests.models.TestAttempt
import com.neetcare.neetquestion.R

class ResultChartFactory(private val test: TestAttempt) : (Context) -> Any {

    override fun invoke(context: Context): Any {
        val t = test
        val chart = PieChart(context).apply {
            setDrawEntryLabels(false)
            description?.isEnabled = false
        }

        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        // A zero count adds no slice. If all three counts are zero, the data set has no entries.
        if (t.performance.correct > 0) {
            entries.add(PieEntry(t.performance.correct.toFloat(), "Correct"))
            colors.add(ContextCompat.getColor(context, R.color.md_green_300))
        }
        if (t.performance.wrong > 0) {
            entries.add(PieEntry(t.performance.wrong.toFloat(), "Wrong"))
            colors.add(ContextCompat.getColor(context, R.color.md_red_300))
        }
        if (t.performance.none > 0) {
            entries.add(PieEntry(t.performance.none.toFloat(), "Not Attempt"))
            val base = ContextCompat.getColor(context, R.color.md_grey_500)
            // Dimmed in the dark theme
            val alpha = if (ThemeUtils.isDarkTheme(context)) 0.6f else 1.0f
            // The grey is wrapped in a Compose Color only to change its alpha, then turned back
            // into an ARGB int. In the dark theme, alpha 0.6 makes it 60% opaque.
            colors.add(Color(base).copy(alpha = alpha).toArgb())
        }

        val dataSet = PieDataSet(entries, "").apply {
            setColors(colors)
            setDrawValues(false)
            // The gap between slices is 2 dp, converted to pixels for the current screen.
            sliceSpace = Utils.convertDpToPixel(2f)
        }

        chart.data = PieData(dataSet)
        chart.setHoleColor(Color.Transparent.toArgb())
        chart.legend.isEnabled = false
        // Called after the data and styling are set, so the chart takes in the new data set before
        // it is returned.
        chart.notifyDataSetChanged()

        return chart
    }
}
