// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ColorTemplate): colour helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Colour helpers for chart data sets.
 */
public class ColorTemplate {

    private ColorTemplate() {
    }

    /**
     * The opaque colour of a hex string such as "#c1080c" (the "#" is optional).
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        return Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
    }
}
