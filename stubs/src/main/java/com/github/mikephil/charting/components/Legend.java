// Stand-in for MPAndroidChart (not served here): a chart's legend, shown or not, and its text colour.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    private int textColor;
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
}
