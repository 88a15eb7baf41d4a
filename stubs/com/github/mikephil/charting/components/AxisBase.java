// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): the shared part
// of the x and y axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its range (fixed or following the data), where labels go and how they read, grid and
 * axis lines, and its limit lines.
 */
public abstract class AxisBase extends ComponentBase {

    private final DecimalFormat defaultFormat = new DecimalFormat("0.##");
    private IAxisValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean drawLimitLinesBehindData = false;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private float[] gridDash;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private float granularity = 0f;
    private Float axisMinimum;
    private Float axisMaximum;

    /**
     * Fixes the lower end of the axis; without it the axis starts at the data's minimum.
     */
    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /**
     * Fixes the upper end of the axis; without it the axis ends at the data's maximum.
     */
    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /**
     * The fixed minimum, or dataMinimum when none is set.
     */
    public float resolveMinimum(float dataMinimum) {
        return axisMinimum != null ? axisMinimum : dataMinimum;
    }

    /**
     * The fixed maximum, or dataMaximum when none is set.
     */
    public float resolveMaximum(float dataMaximum) {
        return axisMaximum != null ? axisMaximum : dataMaximum;
    }

    /**
     * Smallest step between two labels.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /**
     * About count labels (2 to 25). With force, exactly count labels spread evenly from the
     * minimum to the maximum; otherwise the step is rounded to a whole number when above 1.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /**
     * Draws the grid lines dashed: lineLength on, spaceLength off (dp), starting at phase.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /**
     * {line, space, phase} in dp, or null for solid grid lines.
     */
    public float[] getGridDash() {
        return gridDash;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        this.drawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }

    /**
     * The axis values that get a label between min and max, as setLabelCount describes.
     */
    public float[] getLabelPositions(float min, float max) {
        float range = max - min;
        if (range <= 0f) {
            return new float[]{min};
        }
        float step = range / (labelCount - 1);
        if (forceLabels) {
            float[] positions = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                positions[i] = min + i * step;
            }
            return positions;
        }
        if (step < granularity) {
            step = granularity;
        }
        if (step > 1f) {
            step = (float) Math.ceil(step);
        }
        float first = (float) (Math.ceil(min / step) * step);
        List<Float> list = new ArrayList<>();
        for (int i = 0; first + i * step <= max + step * 0.001f; i++) {
            list.add(first + i * step);
        }
        float[] positions = new float[list.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = list.get(i);
        }
        return positions;
    }

    /**
     * The label text for value: from the formatter set, or the value with up to two decimals.
     */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : defaultFormat.format(value);
    }
}
