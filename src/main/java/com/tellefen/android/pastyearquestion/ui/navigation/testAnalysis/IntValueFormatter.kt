package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import chart.ChartEntry
import formatter.LabelFormatter

class IntValueFormatter : LabelFormatter() {
    override fun getLabel(entry: ChartEntry): String {
        // toInt truncates toward zero, so 3.9 becomes "3".
        return entry.value.toInt().toString()
    }
}
