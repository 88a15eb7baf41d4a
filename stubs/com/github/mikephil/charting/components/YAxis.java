// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis): a vertical axis.
package com.github.mikephil.charting.components;

/**
 * A y axis on the left or right side of the chart.
 */
public class YAxis extends AxisBase {

    /**
     * The side of an axis, and the axis a data set is drawn against.
     */
    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }

    /**
     * true fixes the minimum at 0; false keeps the minimum as it is.
     */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        }
    }
}
