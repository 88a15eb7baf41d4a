// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description): a chart's
// description label.
package com.github.mikephil.charting.components;

/**
 * The description label of a chart. It has no text here, so nothing is drawn for it.
 */
public class Description extends ComponentBase {
}
