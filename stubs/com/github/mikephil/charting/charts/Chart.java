// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.Chart): the shared part of the
// chart views: data, axes, simple drawing, touch selection and the marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart view with an x axis and two y axes. It draws the grid, axis labels, limit lines and
 * (through the subclass) the data inside the content rectangle, or the no-data text when there
 * is nothing to show. A touch selects the nearest entry and shows the marker there; a tap on the
 * selected entry clears it. Axis ranges follow the data unless fixed on the axis.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    private static final int GRID_COLOR = Color.rgb(220, 220, 220);
    private static final int AXIS_LINE_COLOR = Color.GRAY;
    private static final int DEFAULT_HIGHLIGHT_COLOR = Color.rgb(255, 187, 115);

    private T data;
    private String noDataText = "No chart data available.";
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private MarkerView marker;
    private boolean drawMarkers = true;
    private boolean touchEnabled = true;
    private Highlight highlight;
    private float extraLeft, extraTop, extraRight, extraBottom;

    /** Ranges used by the current drawing. */
    private float xMin, xMax, leftMin, leftMax, rightMin, rightMax;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Shows data, clears the selection and recomputes the content rectangle.
     */
    public void setData(T data) {
        this.data = data;
        this.highlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    /**
     * Removes the data; the chart then shows the no-data text.
     */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /**
     * Recomputes the content rectangle for the current data and axes and redraws. Call it after
     * changing entries of the data shown.
     */
    public void notifyDataSetChanged() {
        calculateOffsets();
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Dragging is not supported here; the value is ignored.
     */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * Zooming is not supported here; the value is ignored.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Zooming is not supported here; the value is ignored.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
        this.drawMarkers = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /**
     * Extra space (dp) around the content rectangle, on top of the room for axis labels.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        calculateOffsets();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The area where data is drawn. It is recomputed when the size or the data changes, so a
     * change made to it holds until then.
     */
    public RectF getContentRect() {
        return viewPortHandler.getContentRect();
    }

    protected ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * Draws the data sets of the current data inside the content rectangle.
     */
    protected abstract void drawData(Canvas canvas, T data);

    /**
     * Colour of the vertical line at the selected entry of data set dataSetIndex.
     */
    protected int getHighlightColor(int dataSetIndex) {
        return DEFAULT_HIGHLIGHT_COLOR;
    }

    /**
     * Pixel x of the axis value x.
     */
    protected float toPixelX(float x) {
        RectF rect = getContentRect();
        return rect.left + (x - xMin) / (xMax - xMin) * rect.width();
    }

    /**
     * Pixel y of the value y on the axis the data set depends on.
     */
    protected float toPixelY(float y, YAxis.AxisDependency axis) {
        RectF rect = getContentRect();
        float min = axis == YAxis.AxisDependency.LEFT ? leftMin : rightMin;
        float max = axis == YAxis.AxisDependency.LEFT ? leftMax : rightMax;
        return rect.bottom - (y - min) / (max - min) * rect.height();
    }

    /**
     * Converts dp to pixels.
     */
    protected float dp(float value) {
        return value * density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            setTextPaint(Color.DKGRAY, 12f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRanges();
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, leftMin, leftMax);
        drawYAxis(canvas, axisRight, rightMin, rightMax);
        drawLimitLines(canvas, true);
        int saved = canvas.save();
        canvas.clipRect(getContentRect());
        drawData(canvas, data);
        canvas.restoreToCount(saved);
        drawLimitLines(canvas, false);
        drawHighlight(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Highlight touched = findNearest(event.getX(), event.getY());
                if (touched != null && highlight != null && touched.getX() == highlight.getX()
                        && touched.getDataSetIndex() == highlight.getDataSetIndex()) {
                    highlight = null;
                } else {
                    highlight = touched;
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (highlight != null) {
                    highlight = findNearest(event.getX(), event.getY());
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The selectable entry whose pixel x is closest to (px, py), ties broken by pixel y.
     */
    private Highlight findNearest(float px, float py) {
        computeRanges();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(toPixelX(e.getX()) - px);
                float dy = Math.abs(toPixelY(e.getY(), set.getAxisDependency()) - py);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), i);
                }
            }
        }
        return best;
    }

    /**
     * Fixes the x and y ranges from the axes and the data; an empty range is widened by 1.
     */
    private void computeRanges() {
        float dataXMin = data != null ? data.getXMin() : 0f;
        float dataXMax = data != null ? data.getXMax() : 0f;
        xMin = xAxis.resolveMinimum(dataXMin);
        xMax = xAxis.resolveMaximum(dataXMax);
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float[] left = yRange(axisLeft);
        leftMin = left[0];
        leftMax = left[1];
        float[] right = yRange(axisRight);
        rightMin = right[0];
        rightMax = right[1];
    }

    private float[] yRange(YAxis axis) {
        Float dataMin = data != null ? data.getYMin(axis.getAxisDependency()) : null;
        Float dataMax = data != null ? data.getYMax(axis.getAxisDependency()) : null;
        if (dataMin == null && data != null) {
            // No data set on this side: follow the whole data.
            dataMin = data.getYMin();
            dataMax = data.getYMax();
        }
        float min = axis.resolveMinimum(dataMin != null ? dataMin : 0f);
        float max = axis.resolveMaximum(dataMax != null ? dataMax : 0f);
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    /**
     * Leaves room for the labels of the enabled axes plus the extra offsets.
     */
    private void calculateOffsets() {
        computeRanges();
        float left = dp(extraLeft);
        float top = dp(extraTop) + dp(4f);
        float right = dp(extraRight) + dp(4f);
        float bottom = dp(extraBottom) + dp(4f);
        if (axisLeft.isEnabled()) {
            left += widestLabel(axisLeft, leftMin, leftMax) + dp(6f);
        }
        if (axisRight.isEnabled()) {
            right += widestLabel(axisRight, rightMin, rightMax) + dp(6f);
        }
        if (xAxis.isEnabled()) {
            float height = textHeight(xAxis) + dp(4f);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        getContentRect().set(left, top, Math.max(left, getWidth() - right), Math.max(top, getHeight() - bottom));
    }

    private float widestLabel(AxisBase axis, float min, float max) {
        setTextPaint(axis);
        float widest = 0f;
        for (float position : axis.getLabelPositions(min, max)) {
            widest = Math.max(widest, paint.measureText(axis.getFormattedLabel(position)));
        }
        return widest;
    }

    private float textHeight(AxisBase axis) {
        setTextPaint(axis);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /**
     * Resets the paint for text of the given colour and size (dp).
     */
    protected void setTextPaint(int color, float sizeDp) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(dp(sizeDp));
    }

    /**
     * Resets the paint for the text of an axis or a limit line label.
     */
    private void setTextPaint(ComponentBase component) {
        setTextPaint(component.getTextColor(), component.getTextSize());
    }

    /**
     * Resets the paint for stroked lines of the given colour and width (dp), dashed when dashDp
     * ({line, space, phase} in dp) is not null.
     */
    protected void setLinePaint(int color, float widthDp, float[] dashDp) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
        if (dashDp != null) {
            paint.setPathEffect(new DashPathEffect(new float[]{dp(dashDp[0]), dp(dashDp[1])}, dp(dashDp[2])));
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        RectF rect = getContentRect();
        float[] positions = xAxis.getLabelPositions(xMin, xMax);
        if (xAxis.isDrawGridLinesEnabled()) {
            setLinePaint(GRID_COLOR, 1f, xAxis.getGridDash());
            for (float position : positions) {
                float x = toPixelX(position);
                canvas.drawLine(x, rect.top, x, rect.bottom, paint);
            }
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xAxis.isDrawAxisLineEnabled()) {
            setLinePaint(AXIS_LINE_COLOR, 1f, null);
            float y = bottom ? rect.bottom : rect.top;
            canvas.drawLine(rect.left, y, rect.right, y, paint);
        }
        setTextPaint(xAxis);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float y = bottom ? rect.bottom + dp(2f) - metrics.ascent : rect.top - dp(2f) - metrics.descent;
        for (float position : positions) {
            canvas.drawText(xAxis.getFormattedLabel(position), toPixelX(position), y, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF rect = getContentRect();
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float[] positions = axis.getLabelPositions(min, max);
        if (axis.isDrawGridLinesEnabled()) {
            setLinePaint(GRID_COLOR, 1f, axis.getGridDash());
            for (float position : positions) {
                float y = toPixelY(position, axis.getAxisDependency());
                canvas.drawLine(rect.left, y, rect.right, y, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            setLinePaint(AXIS_LINE_COLOR, 1f, null);
            float x = left ? rect.left : rect.right;
            canvas.drawLine(x, rect.top, x, rect.bottom, paint);
        }
        setTextPaint(axis);
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? rect.left - dp(3f) : rect.right + dp(3f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float half = (metrics.ascent + metrics.descent) / 2f;
        for (float position : positions) {
            canvas.drawText(axis.getFormattedLabel(position), x, toPixelY(position, axis.getAxisDependency()) - half, paint);
        }
    }

    /**
     * Draws the limit lines of the enabled y axes that are set to go behind (or in front of) the
     * data.
     */
    private void drawLimitLines(Canvas canvas, boolean behindData) {
        RectF rect = getContentRect();
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
                continue;
            }
            for (LimitLine line : axis.getLimitLines()) {
                float y = toPixelY(line.getLimit(), axis.getAxisDependency());
                setLinePaint(line.getLineColor(), line.getLineWidth(), null);
                canvas.drawLine(rect.left, y, rect.right, y, paint);
                if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                    setTextPaint(line);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(line.getLabel(), rect.right - dp(2f), y - dp(3f), paint);
                }
            }
        }
    }

    /**
     * Draws a vertical line at the selected entry and the marker over it.
     */
    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return;
        }
        IDataSet<? extends Entry> set = data.getDataSetByIndex(highlight.getDataSetIndex());
        Entry entry = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == highlight.getX()) {
                entry = set.getEntryForIndex(i);
                break;
            }
        }
        if (entry == null) {
            return;
        }
        RectF rect = getContentRect();
        float x = toPixelX(entry.getX());
        float y = toPixelY(entry.getY(), set.getAxisDependency());
        setLinePaint(getHighlightColor(highlight.getDataSetIndex()), 1f, null);
        canvas.drawLine(x, rect.top, x, rect.bottom, paint);
        if (drawMarkers && marker != null) {
            marker.refreshContent(entry, highlight);
            marker.draw(canvas, x, y);
        }
    }
}
