// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.IAxisValueFormatter): turns
// axis positions into label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Gives the label text shown at a position of an axis.
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
