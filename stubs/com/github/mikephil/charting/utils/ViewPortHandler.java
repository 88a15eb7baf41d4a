// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ViewPortHandler): the area of a
// chart where data is drawn.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Holds the content rectangle of a chart: the part of the view inside the axis labels and extra
 * offsets, where data is drawn. Value formatters receive it.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
