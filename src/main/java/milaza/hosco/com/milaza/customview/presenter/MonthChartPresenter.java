/*
 * Drives the month view of a ChartDataView. The constructor makes the candle chart from
 * getChartBar the only visible chart and attaches a MyMarkerView. next, prev and setNow move
 * mCurrentDate by a month, or back to now, then update the M/YYYY label, show loading and call
 * loadData. drawChart passes the view's ChartModel to setData, which turns each cell into one
 * min-to-max candle placed at the day number read from its label. setData also fits the left axis
 * around the data and thresholds, then refreshes the existing data set or builds a styled one.
 * mCurrentDate and mOldDate from the base presenter together decide whether setNow reloads.
 */
package milaza.hosco.com.milaza.customview.presenter;

import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.ChartDataView;
import milaza.hosco.com.milaza.model.ChartCellModel;
import milaza.hosco.com.milaza.model.ChartModel;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;

/**
 * Lop chart theo thang
 */
public class MonthChartPresenter extends ChartBasePresenter {
    private final static String TAG = "MonthChartPresenter ";

    /**
     * The month candle chart held by the ChartDataView; every draw, clear and invalidate in this
     * class goes to it.
     */
    private CandleStickChart mChart;
    /**
     * One-based month number, so Calendar.MONTH 0 is stored as 1; it is only used to build label
     * text, not read when drawing.
     */
    private int mCurrentMonth;

    public MonthChartPresenter(ChartDataView chartDataView) {
        super(chartDataView);

        //khoi tao view thang
        getChartDataView().getChartLine().setVisibility(View.GONE);
        // The view holds a line chart, a month chart and a year chart; hiding the other two leaves
        // only this presenter's chart on screen.
        getChartDataView().getChartBarYear().setVisibility(View.GONE);
        getChartDataView().getChartBar().setVisibility(View.VISIBLE);
        mChart = getChartDataView().getChartBar();
        // This text shows whenever setData clears the chart because the model has no cells.
        mChart.setNoDataText(getChartDataView().getContext().getString(R.string.no_data_chart));
        mChart.getDescription().setEnabled(false);
        // Only the left axis carries values; setData puts the limit lines and the fitted range on
        // it.
        mChart.getAxisRight().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDrawMarkers(true);

        // The marker picks its wording from the entry payload, and the MonthObject payloads built
        // in setData give the day form.
        MyMarkerView mv = new MyMarkerView(getChartDataView().getContext(), R.layout.custom_marker_view);
        // Set the marker to the chart mChart
        mv.setChartView(mChart);
        mChart.setMarker(mv);
        // Navigation starts from the current moment; the label is not set here.
        mCurrentDate =  new Date();
    }

    @Override
    public void setNow() {
        // This compares Date references, not values. getCurrentTime replaces mCurrentDate with a
        // new Date and mOldDate is then pointed at it, so a second setNow with no next or prev in
        // between does nothing. A call after navigation reloads.
        if(mCurrentDate != mOldDate){
            setTimeCurrent(getCurrentTime());
            mOldDate = mCurrentDate;
            getChartDataView().showLoading();
            loadData();
        }
    }

    @Override
    public void next() {
        // Calendar.add rolls the year and clamps the day: one month after 31 January gives the
        // last day of February, and one month after December gives January of the next year.
        Calendar c =  Calendar.getInstance();
        c.setTime(mCurrentDate);
        c.add(Calendar.MONTH, 1);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based, so one is added for the label; 11 becomes 12.
        mCurrentMonth = month +1;
        // A new Date object here also makes the next setNow see a change and reload today.
        mCurrentDate = c.getTime();
        setTimeCurrent(mCurrentMonth + "/" + year);
        getChartDataView().showLoading();
        loadData();
    }

    @Override
    public void prev() {
        Calendar c =  Calendar.getInstance();
        c.setTime(mCurrentDate);
        // Same steps as next with a step of minus one month; January steps back to December of the
        // previous year.
        c.add(Calendar.MONTH, -1);

        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        mCurrentMonth = month +1;
        mCurrentDate = c.getTime();
        setTimeCurrent(mCurrentMonth + "/" + year);
        getChartDataView().showLoading();
        loadData();
    }

    @Override
    public void drawChart() {
        ChartModel chartModel = getChartDataView().getChartModel();
        // Nothing is redrawn while the view has no model; setData itself clears the chart on an
        // empty cell list.
        if (chartModel != null && mChart != null) {
            setData(chartModel);
        }
    }

    /**
     * Builds 0..days, where days comes from CommonUtils.getCurrentMoth for mCurrentDate and is
     * raised to at least 30, so the list holds at least 31 items; only its size is used, as the
     * x-axis label count.
     */
    private ArrayList<Integer> getXAxisValues(){
        ArrayList<Integer> num = new  ArrayList<>();
        int days =  CommonUtils.getCurrentMoth(mCurrentDate);
        if(days < 30){
            days = 30;
        }
        for(int i = 0; i <= days; i++){
            num.add(i);
        }
        return num ;
    }

    private void setData(ChartModel chartModel) {
        // A null model or an empty cell list clears the chart so its no-data text shows; the
        // invalidate at the end still runs.
        if (chartModel == null ||
                chartModel.getData() == null ||
                chartModel.getData().size() == 0) {
            try {
                mChart.clear();
            }catch (Exception e){
                AppLogger.e(TAG + "Error: " +e.getMessage());
            }
        } else {
            YAxis leftAxis = mChart.getAxisLeft();

            List<LimitLine> limitLines =
                    getLimitlines(chartModel);

            // Old limit lines are always removed, so a threshold turned off loses its line.
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
            if (limitLines != null && limitLines.size() > 0) {
                for (LimitLine ll : limitLines) {
                    leftAxis.addLimitLine(ll);
                }
            }

            leftAxis.setDrawLimitLinesBehindData(false);
            leftAxis.enableGridDashedLine(10f, 10f, 0f);

            // The y range covers both the data and the thresholds. maxBit is the larger of the top
            // cell value and thresholdMax, and minBit is the smaller of the bottom cell value and
            // thresholdMin.
            float maxBit = 0;
            float minBit = 0;

            try {
                if (chartModel.getMaxItem().getMaxValue() > chartModel.getThresholdMax()) {
                    maxBit = chartModel.getMaxItem().getMaxValue();
                } else {
                    maxBit = chartModel.getThresholdMax();
                }
                if (chartModel.getMinItem().getMinValue() < chartModel.getThresholdMin()) {
                    minBit = chartModel.getMinItem().getMinValue();
                } else {
                    minBit = chartModel.getThresholdMin();
                }
            }catch (Exception e){
                // If a getter throws, such as on a null max or min item, minBit falls back to 0
                // and maxBit keeps whatever was assigned before the throw.
                minBit = 0;
            }

            // With maxBit 40 and minBit 10, the range is 30 and the offset 7.5, so the axis runs
            // from 2.5 to 47.5; equal extremes get no padding.
            float yRange = maxBit - minBit;
            float offset = yRange / 4.0f;
            // widen the axis by a quarter of the range on both sides
            minBit = minBit - offset;
            maxBit = maxBit  + offset;

            // Granularity 1 keeps y-axis labels at least one unit apart.
            leftAxis.setGranularity(1f);
            leftAxis.setAxisMaximum(maxBit);
            //noinspection SuspiciousNameCombination
            leftAxis.setAxisMinimum(minBit);

            // Only x values divisible by labelMaxNumber get text, so with 3 the axis reads 00, 03,
            // 06 … 30 and other ticks stay blank.
            final int labelMaxNumber = 3;
            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawAxisLine(false);
            xAxis.setTextSize(9f);
            // The x range is fixed at 0..31 whatever the month length, so each day number lands at
            // the same place every month.
            xAxis.setAxisMinimum(0);
            xAxis.setAxisMaximum(31);
            xAxis.setLabelCount(getXAxisValues().size());
            xAxis.setValueFormatter(new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String txtValue = "";
                    // value is a float, so a tick such as 4.5 never matches; days below 10 are
                    // zero-padded, so 6 gives 06.
                    if(value % labelMaxNumber == 0) {
                        int day = (int)value;
                        if (day < 10) {
                            txtValue = "0" + day;
                        } else {
                            txtValue = day + "";
                        }
                    }
                    return txtValue;
                }
            });

            List<CandleEntry> entries = new ArrayList<>();
            int i = 0;
            if (chartModel.getData().size() > 0) {
                try {
                    for (ChartCellModel cellItem : chartModel.getData()) {
                        // The x position is the integer before the first '-' in the cell label, so
                        // a label starting with 15- puts the candle at day 15. A label that fails
                        // to parse throws and ends the loop, and only the candles built before it
                        // are drawn.
                        int xxx = Integer.valueOf(cellItem.getLabel().split("-")[0]);

                        float range = Math.abs(cellItem.getMaxValue() - cellItem.getMinValue());
                        AppLogger.d(TAG + "max: "
                                + cellItem.getMaxValue()
                                + ", min: "
                                + cellItem.getMinValue()
                                + ", value: "
                                + range,
                                ", i = "
                                + i);

                        // The payload carries the chart type and the whole cell, so MyMarkerView
                        // can show the cell's label, max and min.
                        MonthObject dataObject = new MonthObject();
                        dataObject.setType(chartModel.getType());
                        dataObject.setCell(cellItem);
                        // The argument order is x, high, low, open, close. Open at min and close
                        // at max make each candle span the cell's range and count as increasing
                        // when max is above min, so the increasing fill and color apply.
                        entries.add(new CandleEntry(
                                xxx,
                                cellItem.getMaxValue(),
                                cellItem.getMinValue(),
                                cellItem.getMinValue(),
                                cellItem.getMaxValue(),
                                dataObject
                        ));
                    }
                }catch (Exception e){

                }
            }
            // Reusing the first data set keeps the styling from the first draw. Both notify calls
            // let the data recompute its extremes and the chart its axes before invalidate.
            if (mChart.getData() != null &&
                    mChart.getData().getDataSetCount() > 0) {
                CandleDataSet set1 = (CandleDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(entries);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {
                CandleDataSet set1;
                // On the first draw the set gets an empty label, which the disabled legend never
                // shows, and is styled once here.
                set1 = new CandleDataSet(entries, "");
                set1.setDrawIcons(false);
                set1.setColors(getColors());
                set1.setDrawValues(false);
                set1.setDrawIcons(false);

                set1.setIncreasingPaintStyle(Paint.Style.FILL);
                set1.setIncreasingColor(ColorTemplate.rgb("#c1080c"));
                set1.setHighlightEnabled(true);
                List<ICandleDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                CandleData data1 = new CandleData(dataSets);
                mChart.setData(data1);
            }
        }
        // Redraws after both the clear path and the update path.
        if (mChart != null) {
            mChart.invalidate();
        }
    }

    @Override
    public void appendData() {

    }

    /**
     * Two-color list passed to setColors when the data set is first built.
     */
    private int[] getColors(){
        return new int[]{
                ColorTemplate.rgb("#FFFFFF"),
                ColorTemplate.rgb("#c80909")};
    }

    @Override
    public String getTextTimeUnit() {
        return getChartDataView().getContext().getString(R.string.txt_month);
    }

    /**
     * Resets navigation to now as a side effect: mCurrentDate becomes a new Date and mCurrentMonth
     * its one-based month; the return value is the M/YYYY label text.
     */
    @Override
    public String getCurrentTime() {
        // Khoi tao Date
        Date currentTime = new Date();
        // Gan doi tuong Date vao Calendar
        Calendar c =  Calendar.getInstance();
        c.setTime(currentTime);

        mCurrentDate = currentTime;
        mCurrentMonth =  c.get(Calendar.MONTH);
        mCurrentMonth = mCurrentMonth + 1;
        int year = c.get(Calendar.YEAR);
        return  mCurrentMonth +"/" + year;
    }

    /**
     * Expects a zero-based month as Calendar gives it, since one is added. The day is ignored and
     * mCurrentDate is left as it was, so a later next or prev steps from the old date.
     */
    @Override
    public void setTimeCurrent(int day, int month, int year) {
        mCurrentMonth = month + 1;
        getChartDataView().getTvCurrentDate().setText( mCurrentMonth +"/" + year);
    }

    @Override
    public void setTimeCurrent(String time) {
        getChartDataView().getTvCurrentDate().setText( time);
    }
}
