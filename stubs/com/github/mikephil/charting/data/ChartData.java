// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.ChartData): the data sets of one
// chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets a chart shows, with the minima and maxima over all their entries. Empty data
 * sets do not count towards them; with no entries at all they are 0.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<T> dataSets;
    private float yMin, yMax, xMin, xMax;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
        calcMinMax();
    }

    /**
     * Recomputes the minima and maxima of each data set and of the whole, after entries changed.
     */
    public void notifyDataChanged() {
        for (T set : dataSets) {
            set.calcMinMax();
        }
        calcMinMax();
    }

    /**
     * Gives every data set the same value formatter.
     */
    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /**
     * Smallest y over the non-empty data sets drawn against the given axis, or null if none.
     */
    public Float getYMin(YAxis.AxisDependency axis) {
        Float min = null;
        for (T set : dataSets) {
            if (set.getEntryCount() > 0 && set.getAxisDependency() == axis) {
                min = min == null ? set.getYMin() : Math.min(min, set.getYMin());
            }
        }
        return min;
    }

    /**
     * Largest y over the non-empty data sets drawn against the given axis, or null if none.
     */
    public Float getYMax(YAxis.AxisDependency axis) {
        Float max = null;
        for (T set : dataSets) {
            if (set.getEntryCount() > 0 && set.getAxisDependency() == axis) {
                max = max == null ? set.getYMax() : Math.max(max, set.getYMax());
            }
        }
        return max;
    }

    /**
     * Number of entries over all data sets.
     */
    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    private void calcMinMax() {
        boolean first = true;
        yMin = yMax = xMin = xMax = 0f;
        for (T set : dataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            if (first) {
                yMin = set.getYMin();
                yMax = set.getYMax();
                xMin = set.getXMin();
                xMax = set.getXMax();
                first = false;
            } else {
                yMin = Math.min(yMin, set.getYMin());
                yMax = Math.max(yMax, set.getYMax());
                xMin = Math.min(xMin, set.getXMin());
                xMax = Math.max(xMax, set.getXMax());
            }
        }
    }
}
