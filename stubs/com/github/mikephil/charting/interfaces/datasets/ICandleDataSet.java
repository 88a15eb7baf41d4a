// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.ICandleDataSet):
// what a candle stick chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

/**
 * A data set drawn as candles.
 */
public interface ICandleDataSet extends IDataSet<CandleEntry> {

    /** Body colour of a candle whose close is above its open. */
    int getIncreasingColor(int index);

    Paint.Style getIncreasingPaintStyle();
}
