// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.Entry): one point of a chart.
package com.github.mikephil.charting.data;

/**
 * A point at (x, y) with an optional object the caller attaches to it.
 */
public class Entry {

    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
