// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.CandleStickChart): a chart view
// that draws candle data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

/**
 * Draws each entry of its CandleData as a candle: a shadow line from low to high and a body from
 * open to close, 80 % of one x unit wide.
 */
public class CandleStickChart extends Chart<CandleData> {

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawData(Canvas canvas, CandleData data) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i), i);
        }
    }

    private void drawDataSet(Canvas canvas, ICandleDataSet set, int index) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            CandleEntry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX());
            float halfWidth = (toPixelX(e.getX() + 0.4f) - toPixelX(e.getX() - 0.4f)) / 2f;
            float high = toPixelY(e.getHigh(), set.getAxisDependency());
            float low = toPixelY(e.getLow(), set.getAxisDependency());
            float open = toPixelY(e.getOpen(), set.getAxisDependency());
            float close = toPixelY(e.getClose(), set.getAxisDependency());

            setLinePaint(set.getColor(i), 1f, null);
            canvas.drawLine(x, high, x, low, paint);

            boolean increasing = e.getClose() > e.getOpen();
            // Candles whose close is not above the open are drawn filled in the data set's colour
            // in this stub, unlike MPAndroidChart, which gives falling candles the data set's
            // decreasing colour and paint style.
            paint.setColor(increasing ? set.getIncreasingColor(i) : set.getColor(i));
            paint.setStyle(increasing ? set.getIncreasingPaintStyle() : Paint.Style.FILL);
            if (open == close) {
                canvas.drawLine(x - halfWidth, open, x + halfWidth, open, paint);
            } else {
                canvas.drawRect(x - halfWidth, Math.min(open, close), x + halfWidth, Math.max(open, close), paint);
            }

            if (set.isDrawValuesEnabled()) {
                setTextPaint(set.getColor(i), set.getValueTextSize());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getHigh(), e, index, getViewPortHandler()),
                        x, high - dp(5f), paint);
            }
        }
    }
}
