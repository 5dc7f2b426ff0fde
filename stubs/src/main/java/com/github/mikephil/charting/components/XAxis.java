// Stand-in for MPAndroidChart (not served here): a chart's x axis, which of its parts are drawn.
package com.github.mikephil.charting.components;

public class XAxis {
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
}
