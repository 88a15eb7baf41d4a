// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.IDataSet): what a
// chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * A list of entries with the settings a chart needs to draw them.
 */
public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /** Smallest y of the entries (for candles the lowest low); 0 when empty. */
    float getYMin();

    /** Largest y of the entries (for candles the highest high); 0 when empty. */
    float getYMax();

    float getXMin();

    float getXMax();

    /** Recomputes the minima and maxima after the entries changed. */
    void calcMinMax();

    YAxis.AxisDependency getAxisDependency();

    /** The first colour. */
    int getColor();

    /** The colour of the entry at index; the colours repeat when there are fewer than entries. */
    int getColor(int index);

    boolean isDrawValuesEnabled();

    /** Value text size in dp. */
    float getValueTextSize();

    /** The formatter set, or one showing up to one decimal. */
    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter formatter);

    boolean isHighlightEnabled();
}
