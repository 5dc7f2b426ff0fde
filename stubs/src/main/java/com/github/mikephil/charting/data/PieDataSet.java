// Stand-in for MPAndroidChart (not served here): a pie's slices with their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) { this.entries = entries; this.label = label; }
    public List<PieEntry> getEntries() { return entries; }
    public List<Integer> getColors() { return colors; }
    public void setColors(List<Integer> colors) { this.colors = colors; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public float getSliceSpace() { return sliceSpace; }
    /**
     * Stored raw; MPAndroidChart clamps it to 0–20 dp and converts it to pixels.
     */
    public void setSliceSpace(float space) { sliceSpace = space; }
}
