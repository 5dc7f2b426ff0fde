// Stand-in for MPAndroidChart (not served here): the data a bar chart shows, its sets of bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    public BarData(List<BarDataSet> dataSets) { this.dataSets = dataSets; }
    public List<BarDataSet> getDataSets() { return dataSets; }
}
