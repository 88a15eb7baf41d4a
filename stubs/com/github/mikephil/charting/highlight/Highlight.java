// Stand-in for MPAndroidChart (com.github.mikephil.charting.highlight.Highlight): the entry a
// touch selected.
package com.github.mikephil.charting.highlight;

/**
 * The x value of a selected entry and the index of its data set.
 */
public class Highlight {

    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
