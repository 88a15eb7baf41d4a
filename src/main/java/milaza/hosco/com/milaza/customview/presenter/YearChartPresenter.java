/*
 * Drives the year view of a ChartDataView. The constructor makes the candle chart from
 * getChartBarYear the only visible chart and attaches a MyMarkerView. next, prev and setNow move
 * mCurrentDate by a year, or back to now, then set the year label, show loading and call loadData.
 * drawChart passes the view's ChartModel to setData, which places one min-to-max candle per cell
 * at the month number read from its label. setData also fits the left axis around the data and
 * thresholds, then refreshes or builds the single candle data set. mCurrentDate and mOldDate from
 * the base presenter decide whether setNow reloads.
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.ChartDataView;
import milaza.hosco.com.milaza.model.ChartCellModel;
import milaza.hosco.com.milaza.model.ChartModel;
import milaza.hosco.com.milaza.utils.AppLogger;

/**
 * Lop chart theo nam
 */
public class YearChartPresenter extends ChartBasePresenter {
    private final static String TAG = "YearChartPresenter ";

    /**
     * The year candle chart held by the ChartDataView; all drawing in this class goes to it.
     */
    private CandleStickChart mChart;
    /**
     * Calendar year of the period shown; it is only used to build label text.
     */
    private int mCurrentYear;

    public YearChartPresenter(ChartDataView chartDataView) {
        super(chartDataView);

        //khoi tao view nam
        getChartDataView().getChartLine().setVisibility(View.GONE);
        // Hiding the line chart and the month chart leaves only this presenter's chart on screen.
        getChartDataView().getChartBar().setVisibility(View.GONE);
        getChartDataView().getChartBarYear().setVisibility(View.VISIBLE);
        mChart = getChartDataView().getChartBarYear();
        // This text shows whenever setData clears the chart because the model has no cells.
        mChart.setNoDataText(getChartDataView().getContext().getString(R.string.no_data_chart));
        mChart.getDescription().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDrawMarkers(true);

        // The YearObject payloads built in setData make the marker use its month wording.
        MyMarkerView mv = new MyMarkerView(getChartDataView().getContext(), R.layout.custom_marker_view);
        // Set the marker to the chart mChart
        mv.setChartView(mChart);
        mChart.setMarker(mv);
        mCurrentDate =  new Date();
    }

    @Override
    public void setNow() {
        // This compares Date references: getCurrentTime stores a new Date and mOldDate is pointed
        // at it, so repeated setNow calls do nothing until next or prev replace mCurrentDate.
        if(mCurrentDate != mOldDate){
            setTimeCurrent(getCurrentTime());
            mOldDate = mCurrentDate;
            getChartDataView().showLoading();
            loadData();
        }
    }

    @Override
    public void next() {
        Calendar c =  Calendar.getInstance();
        c.setTime(mCurrentDate);
        // Calendar.add keeps the month and day, except 29 February, which becomes 28 February in a
        // year that is not a leap year.
        c.add(Calendar.YEAR, 1);

        int year = c.get(Calendar.YEAR);

        mCurrentYear = year;
        mCurrentDate = c.getTime();
        // The label is the bare year number.
        setTimeCurrent("" + year);
        getChartDataView().showLoading();
        loadData();
    }

    @Override
    public void prev() {
        Calendar c =  Calendar.getInstance();
        c.setTime(mCurrentDate);
        // Same steps as next with a step of minus one year.
        c.add(Calendar.YEAR, -1);

        int year = c.get(Calendar.YEAR);

        mCurrentYear = year;
        mCurrentDate = c.getTime();
        setTimeCurrent("" + year);
        getChartDataView().showLoading();
        loadData();
    }

    @Override
    public void drawChart() {
        ChartModel chartModel = getChartDataView().getChartModel();
        // Nothing is redrawn while the view has no model.
        if (chartModel != null && mChart != null) {
            setData(chartModel);
        }
    }

    /**
     * Returns 1..12, twelve items; only the size is used, as the x-axis label count.
     */
    private ArrayList<Integer> getXAxisValues(){
        ArrayList<Integer> num = new  ArrayList<>();
        for(int i = 1; i <= 12; i++){
            num.add(i);
        }
        return num ;
    }

    private void setData(ChartModel chartModel) {


        // A null model or an empty cell list clears the chart so its no-data text shows;
        // invalidate still runs at the end.
        if (chartModel == null ||
                chartModel.getData() == null ||
                chartModel.getData().size() == 0) {
            try {
                mChart.clear();
            }catch (Exception e){
                AppLogger.e(TAG + "Error : " + e.getMessage());
            }
        } else {

            YAxis leftAxis = mChart.getAxisLeft();

            List<LimitLine> limitLines =
                    getLimitlines(chartModel);

            // A threshold line appears only when its value is non-zero and its enable flag is set.
            // Old limit lines are always removed.
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
            if (limitLines != null && limitLines.size() > 0) {
                for (LimitLine ll : limitLines) {
                    leftAxis.addLimitLine(ll);
                }
            }

            leftAxis.setDrawLimitLinesBehindData(false);

            leftAxis.enableGridDashedLine(10f, 10f, 0f);

            float maxBit = 0;
            float minBit = 0;

            try {
                // maxBit is the larger of the top cell value and thresholdMax, and minBit is the
                // smaller of the bottom cell value and thresholdMin; if a getter throws, minBit
                // becomes 0 and maxBit keeps any value already set.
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
                minBit = 0;
            }

            // A top value of 120 with thresholdMax 100 and a bottom value of 20 with thresholdMin
            // 30 give maxBit 120 and minBit 20, a range of 100 and an offset of 25, so the axis
            // spans -5 to 145.
            float yRange = maxBit - minBit;
            float offset = yRange / 4.0f;

            // widen the axis by a quarter of the range on both sides
            minBit = minBit - offset;
            maxBit = maxBit  + offset;

            leftAxis.setGranularity(1f);

            leftAxis.setAxisMaximum(maxBit);
            //noinspection SuspiciousNameCombination
            leftAxis.setAxisMinimum(minBit);
            mChart.getAxisLeft().setStartAtZero(false);
            mChart.getAxisRight().setStartAtZero(false);
            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawAxisLine(false);
            xAxis.setTextSize(9f);
            xAxis.setAxisMinimum(0);
            // The x range is fixed at 0..12, so month numbers 1 to 12 fit and 0 only adds a left
            // margin.
            xAxis.setAxisMaximum(12);
            xAxis.setLabelCount(getXAxisValues().size());
            xAxis.setValueFormatter(new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Each tick shows its integer part, so 0 through 12 appear; a fractional tick
                    // such as 2.5 would read 2.
                    return "" + (int) value;
                }
            });

            List<CandleEntry> entries = new ArrayList<>();

            int i = 0;
            if (chartModel.getData().size() > 0) {
                try {
                    for (ChartCellModel cellItem : chartModel.getData()) {
                        // The month position is the integer before the first '-' in the cell
                        // label. A label that fails to parse ends the loop, and only the candles
                        // built before it are drawn.
                        int xxx = Integer.valueOf(cellItem.getLabel().split("-")[0]);
                        AppLogger.d(TAG + "max: "
                                + cellItem.getMaxValue()
                                + ", min: "
                                + cellItem.getMinValue()
                                + ", i = "
                                + i);
                        // The payload carries the chart type and the whole cell for MyMarkerView.
                        YearObject dataObject = new YearObject();
                        dataObject.setType(chartModel.getType());
                        dataObject.setCell(cellItem);
                        // Open at min and close at max make each candle span the cell's range and
                        // count as increasing when max is above min.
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

            // Reusing the first data set keeps its styling and value formatter; both notify calls
            // let the data and the axes pick up the new entries.
            if (mChart.getData() != null &&
                    mChart.getData().getDataSetCount() > 0) {
                CandleDataSet set1 = (CandleDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(entries);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {
                CandleDataSet set1;
                // On the first draw the set is created and styled once, with an empty label for
                // the disabled legend.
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
                // The value formatter is attached only when the data is first built; later
                // refreshes keep it on the existing data.
                data1.setValueFormatter(new YearValueFormatter());
                mChart.setData(data1);
            }
        }
        if (mChart != null) {
            // Redraws after both the clear path and the update path.
            mChart.invalidate();
        }
    }

    @Override
    public void appendData() {

    }

    @Override
    public String getTextTimeUnit() {
        return getChartDataView().getContext().getString(R.string.txt_year);
    }

    /**
     * Resets navigation to now: mCurrentDate becomes a new Date and mCurrentYear its year, and the
     * return value is that year as text.
     */
    @Override
    public String getCurrentTime() {
        // Khoi tao Date
        Date currentTime = new Date();
        // Gan doi tuong Date vao Calendar
        Calendar c =  Calendar.getInstance();
        c.setTime(currentTime);

        mCurrentDate = currentTime;
        mCurrentYear =  c.get(Calendar.YEAR);
        return mCurrentYear + "";
    }

    @Override
    public void setTimeCurrent(int day, int month, int year) {
        this.mCurrentYear = year;
        getChartDataView().getTvCurrentDate().setText(mCurrentYear+"");
    }

    @Override
    public void setTimeCurrent(String time) {
        getChartDataView().getTvCurrentDate().setText(time);
    }

    /**
     * Two-color list passed to setColors when the data set is first built.
     */
    private int[] getColors(){
        return new int[]{
                ColorTemplate.rgb("#FFFFFF"),
                ColorTemplate.rgb("#c80909")};
    }

    /**
     * Formats positive candle values with grouping and two decimals, so 1234.5 gives 1,234.50 in a
     * locale with comma grouping; zero and negative values give an empty string.
     */
    public class YearValueFormatter implements IValueFormatter {
        private DecimalFormat mFormat;
        public YearValueFormatter(){
            // The DecimalFormat is created once per formatter, reused for every value, and takes
            // the default locale's symbols.
            mFormat =  new DecimalFormat("###,###,##0.00");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if(value > 0) {
                return mFormat.format(value);
            }
            return "";
        }
    }
}
