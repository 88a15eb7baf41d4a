// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.IValueFormatter): turns
// entry values into the text drawn beside them.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Gives the text drawn next to an entry when a data set draws its values.
 */
public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
