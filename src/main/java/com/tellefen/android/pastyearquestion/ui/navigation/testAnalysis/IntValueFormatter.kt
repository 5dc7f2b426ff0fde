/*
 * Labels chart bars with their y value truncated toward zero to an integer, e.g. 3.7 shows as "3".
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

class IntValueFormatter : ValueFormatter() {
    override fun getBarLabel(entry: BarEntry): String {
        return entry.y.toInt().toString()
    }
}
