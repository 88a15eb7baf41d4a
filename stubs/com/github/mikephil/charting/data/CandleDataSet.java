// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.CandleDataSet): entries drawn as
// candles.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

/**
 * Candles with the look of rising candles (close above open). Shadows and falling candles use the
 * data set colours.
 */
public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {

    private Integer increasingColor;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    public void setIncreasingColor(int color) {
        this.increasingColor = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        this.increasingPaintStyle = style;
    }

    /**
     * The colour given to setIncreasingColor, or else the entry's data set colour.
     */
    @Override
    public int getIncreasingColor(int index) {
        return increasingColor != null ? increasingColor : getColor(index);
    }

    @Override
    public Paint.Style getIncreasingPaintStyle() {
        return increasingPaintStyle;
    }

    @Override
    protected float lowOf(CandleEntry entry) {
        return entry.getLow();
    }

    @Override
    protected float highOf(CandleEntry entry) {
        return entry.getHigh();
    }
}
