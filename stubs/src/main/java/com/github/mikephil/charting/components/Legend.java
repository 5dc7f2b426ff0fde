// Stand-in for MPAndroidChart (not served here): a chart's legend, shown or not.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
