// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.CandleEntry): one candle of a
// candle stick chart.
package com.github.mikephil.charting.data;

/**
 * A candle at x with its high and low (the shadow) and its open and close (the body). Its y is
 * the middle of high and low.
 */
public class CandleEntry extends Entry {

    private final float high;
    private final float low;
    private final float open;
    private final float close;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close, Object data) {
        super(x, (shadowH + shadowL) / 2f, data);
        this.high = shadowH;
        this.low = shadowL;
        this.open = open;
        this.close = close;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getOpen() {
        return open;
    }

    public float getClose() {
        return close;
    }
}
