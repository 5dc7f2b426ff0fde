// Stand-in for MPAndroidChart (not served here): a labelled set of bars with its colours and the
// formatter of its value labels.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private float valueTextSize = 17f;
    private int valueTextColor;
    private int color;
    private ValueFormatter valueFormatter;

    public BarDataSet(List<BarEntry> entries, String label) { this.entries = entries; this.label = label; }
    public List<BarEntry> getEntries() { return entries; }
    public String getLabel() { return label; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    /**
     * Without a set formatter this gives null, unlike MPAndroidChart, which hands back its default
     * value formatter.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }
}
