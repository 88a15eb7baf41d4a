// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.CandleData): the data of a
// candle stick chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

/**
 * The candle data sets of a CandleStickChart.
 */
public class CandleData extends ChartData<ICandleDataSet> {

    public CandleData(List<ICandleDataSet> dataSets) {
        super(dataSets);
    }
}
