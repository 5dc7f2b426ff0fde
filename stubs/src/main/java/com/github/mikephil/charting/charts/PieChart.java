// Stand-in for MPAndroidChart (not served here): a pie chart view that keeps its data and draws
// nothing; only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean drawEntryLabels = true;
    private int holeColor;

    public PieChart(Context context) { super(context); }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public void setData(PieData data) { this.data = data; }
    public PieData getData() { return data; }
    public void setHoleColor(int color) { holeColor = color; }
    public void notifyDataSetChanged() { invalidate(); }
}
