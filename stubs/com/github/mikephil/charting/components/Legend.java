// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): a chart's legend.
package com.github.mikephil.charting.components;

/**
 * The legend of a chart. The charts here never draw a legend, whether it is enabled or not.
 */
public class Legend extends ComponentBase {
}
