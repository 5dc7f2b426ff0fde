// Stand-in for MPAndroidChart (not served here): a chart's description, shown or not.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
