package com.tellefen.android.tests.ui.navigation

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.tests.models.TestAttempt
import com.neetcare.neetquestion.R

/**
 * Builds the pie chart for one attempt from its correct, wrong and not-attempted counts. It is
 * typed as (Context) -> Any, so the chart is created only once a Context is supplied.
 */
class ResultChartFactory(private val test: TestAttempt) : (Context) -> Any {

    override fun invoke(context: Context): Any {
        val t = test
        val chart = k7.c_2(context).apply {
            setDrawEntryLabels(false)
            description?.a = false
        }

        // entries and colors are filled in step, so colors[i] is the colour of entries[i]. A zero
        // count adds neither an entry nor a colour, so an empty slice never gets a label. If all
        // three counts are 0, the data set is empty.
        val entries = ArrayList<m7.l_2>()
        val colors = ArrayList<Int>()

        if (t.performance.correctCount > 0) {
            entries.add(m7.l_2("Correct", t.performance.correctCount.toFloat()))
            colors.add(ContextCompat.getColor(context, R.color.md_green_300))
        }
        if (t.performance.wrongCount > 0) {
            entries.add(m7.l_2("Wrong", t.performance.wrongCount.toFloat()))
            colors.add(ContextCompat.getColor(context, R.color.md_red_300))
        }
        if (t.performance.notAttemptedCount > 0) {
            entries.add(m7.l_2("Not Attempt", t.performance.notAttemptedCount.toFloat()))
            val base = ContextCompat.getColor(context, R.color.md_grey_500)
            // Dimmed in the dark theme
            val alpha = if (ThemeUtils.isDarkTheme(context)) 0.6f else 1.0f
            // In the dark theme the grey keeps 60% of full alpha, about 153 of 255. In the light
            // theme it stays opaque.
            colors.add(Color(base).copy(alpha = alpha).toArgb())
        }

        val dataSet = m7.k_2(entries).apply {
            a = colors
            j = false
            t = t7.g_2.c(2f)
        }

        chart.data = m7.j_2(dataSet)
        // With a transparent hole, the background behind the chart shows through the centre.
        chart.setHoleColor(Color.Transparent.toArgb())
        chart.legend.a = false
        chart.e()

        return chart
    }
}
