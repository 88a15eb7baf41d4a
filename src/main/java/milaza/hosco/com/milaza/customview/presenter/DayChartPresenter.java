/*
 * Shows one day of a sensor report as a line chart spanning 24 hours. The constructor hides the
 * bar charts, shows and configures the line chart and starts at today. next, prev, setNow and the
 * setTimeCurrent overloads move mCurrentDate and update the date text, and the navigation methods
 * then call the base loadData. When data arrives, drawChart turns each cell's H:m label into a
 * fractional hour on the x axis and its value into a point on the left y axis, with enabled
 * thresholds drawn as limit lines.
 */
package milaza.hosco.com.milaza.customview.presenter;

import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.ChartDataView;
import milaza.hosco.com.milaza.model.ChartCellModel;
import milaza.hosco.com.milaza.model.ChartModel;
import milaza.hosco.com.milaza.utils.AppLogger;

public class DayChartPresenter extends ChartBasePresenter {

	private static final String TAG = DayChartPresenter.class.getSimpleName();
	/**
	 * Line chart taken from the view in the constructor; all drawing goes here.
	 */
	private LineChart mChart;
    
    public DayChartPresenter(ChartDataView chartDataView) {
        super(chartDataView);
        // Only the line chart stays visible for the day view.
        chartDataView.getChartBar().setVisibility(View.GONE);
    	chartDataView.getChartBarYear().setVisibility(View.GONE);
    	chartDataView.getChartLine().setVisibility(View.VISIBLE);
    	mChart = chartDataView.getChartLine();
        mChart.setNoDataText(chartDataView.getContext().getString(R.string.no_data_chart));
        mChart.setTouchEnabled(true);
        
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.getLegend().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);
        mChart.setDrawMarkers(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(0, 0, 0, 0);

        MyMarkerView mv = new MyMarkerView(getChartDataView().getContext(), R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        // Starts at today, so getmCurrentDate has a value before the first loadData.
        mCurrentDate = new Date();
    }

	@Override
	public void setNow() {
		// mCurrentDate and mOldDate are compared as references: getCurrentTime assigns a fresh
		// date, which is then saved as mOldDate, so a second setNow with no navigation in between
		// does nothing, while next, prev or a picked date create new objects and allow the reload.
		if (mCurrentDate != mOldDate) {
			setTimeCurrent(getCurrentTime());
			mOldDate = mCurrentDate;
			getChartDataView().showLoading();
			loadData();
		}
	}

	@Override
	public void next() {
		// Calendar.add rolls the month and year over, so the last day of a month moves to the
		// first of the next; the text uses dd/MM/yyyy while the request uses yyyy-MM-dd.
		SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.setTime(mCurrentDate);
        c.add(Calendar.DAY_OF_YEAR, 1);
		String nextDate = formatDate.format(c.getTime());
		mCurrentDate = c.getTime();
		setTimeCurrent(nextDate);
		getChartDataView().showLoading();
		loadData();
	}
	

	@Override
	public void prev() {
		// Same as next but one day back, e.g. the first of a month goes to the last day of the
		// previous month.
		SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.setTime(mCurrentDate);
        c.add(Calendar.DAY_OF_YEAR, -1);
        String prevDate = formatDate.format(c.getTime());
        mCurrentDate = c.getTime();
        setTimeCurrent(prevDate);
        getChartDataView().showLoading();
        loadData();
	}
	
	@Override
	public void drawChart() {
		// Uses the model stored on the view by loadData or the threshold dialog.
		ChartModel cModel = getChartDataView().getChartModel();
		if (cModel != null && mChart != null) {
				setData(cModel);
		}
	}
	
	private void setData(ChartModel cModel) {
		
		// A missing or empty data list clears the chart instead.
		if (cModel != null && cModel.getData() != null && cModel.getData().size() != 0) {
			YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
            
            // Each enabled threshold gets a limit line, red for max and yellow for min; unlike
            // getLimitlines, a value of 0 still draws one.
            if (cModel.getEnableThresholdMax()) {
                LimitLine llupper = new LimitLine(cModel.getThresholdMax(), "");
                llupper.setLineWidth(1f);
                llupper.setLineColor(Color.RED);
                leftAxis.addLimitLine(llupper);
            }
            if (cModel.getEnableThresholdMin()) {
            	LimitLine llLower = new LimitLine(cModel.getThresholdMin(), "");
                llLower.setLineWidth(1f);
                llLower.setLineColor(Color.YELLOW);
                leftAxis.addLimitLine(llLower);
            }
            
            // Limit lines are drawn over the data line.
            leftAxis.setDrawLimitLinesBehindData(false);
            
			List<Entry> values = setYAxisValues(cModel);
			//check lai array to xem no co phan tu hay ko de ko cho no insert chart rong, bi loi
			if(values.size() == 0){
				// Reached when the first cell's label fails to parse, since parsing stops at the
				// first bad cell.
				mChart.clear();
			}else {
				// A single smoothed cubic line without circles or value labels, using c_216bb2 for
				// both the line and its highlight.
				LineDataSet set1 = new LineDataSet(values, "");
                set1.setLineWidth(1.5f);
                set1.setDrawCircleHole(true);
                
                set1.setCircleRadius(2f);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setValueTextSize(9f);
                set1.setDrawFilled(false);
                set1.setDrawCircles(false);

                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setDrawValues(false);
                set1.setHighLightColor(getChartDataView().getResources().getColor(R.color.c_216bb2));
                set1.setColor(getChartDataView().getResources().getColor(R.color.c_216bb2));

                ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(set1);

                LineData data = new LineData(dataSets);
				
				XAxis xAxis = mChart.getXAxis();
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				
				// The x axis spans hours 0 to 24; forcing 25 labels puts one at each whole hour
				// (24 / 24 = 1).
				xAxis.setAxisMinimum(0f);
				xAxis.setAxisMaximum(24f);
                xAxis.setGranularity(1f);
                xAxis.setTextColor(getChartDataView().getResources().getColor(R.color.bg_color));
                xAxis.setTextSize(9f);
                xAxis.setLabelCount(25, true);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Only every third hour gets a zero-padded label: 3 gives 03, 12 gives 12,
                        // and 5 gives an empty string.
                        String xAxisValue = "";
                        if (value % 3 == 0) {
                            int intValue = (int)value;
                            xAxisValue = intValue < 10 ? "0" + intValue : "" + intValue;
                        }
                        return xAxisValue;
                    }
                });

                YAxis lAxis = mChart.getAxisLeft();
				// Pads the y range by 0.5 on each side, e.g. values 20 to 30 give an axis from
				// 19.5 to 30.5.
				lAxis.setAxisMinimum(data.getYMin() - 0.5f);
				lAxis.setAxisMaximum(data.getYMax() + 0.5f);
				
				mChart.setData(data);
			}
		} else {
			try {
				// clear runs inside a try, so a failure here is only logged.
				mChart.clear();
			} catch (Exception ex) {
				AppLogger.e(TAG + "Error: " + ex.getMessage());
			}
		}
		if (mChart != null) {
			// Resets the content rectangle to the whole chart, in line with the zero extra offsets
			// set in the constructor, then invalidate redraws it.
			mChart.getContentRect().set(0, 0, mChart.getWidth(), mChart.getHeight());
			mChart.invalidate();
		}
	}

    /**
     * Builds one Entry per cell: a label of 13:30 gives x = 13 + 30 / 60 = 13.5, y is the cell
     * value, and a DayObject holding the report type and cell is attached as entry data. A cell
     * whose label is null or lacks the H:m form stops the loop, keeping the entries built before
     * it.
     */
    private List<Entry> setYAxisValues(ChartModel cModel) {
        List<Entry> entrysDay = new ArrayList<Entry>();
        ChartCellModel cm;
        for (int i = 0, size = cModel.getData().size(); i < size; i++) {
            try {
                cm = cModel.getData().get(i);

                String timeValue = cm.getLabel();
                String arr[] = timeValue.split(":");
                float fHour = Float.valueOf(arr[0]);
                float fMinute = Float.valueOf(arr[1]);
                float hValueFinal = fHour + fMinute / 60;
                DayObject dataObjectDate = new DayObject();
                dataObjectDate.setType(cModel.getType());
                dataObjectDate.setCell(cm);

                Entry entryDate = new Entry(hValueFinal, cm.getValue(), dataObjectDate);
                entrysDay.add(entryDate);
            } catch (Exception ex) {
                AppLogger.e(TAG + "Error: " + ex.getMessage());
                break;
            }
        }
        return entrysDay;
    }
	
	@Override
	public void appendData() {
	}

	@Override
	public String getTextTimeUnit() {
		// The x axis unit label is the hour string.
		return getChartDataView().getContext().getString(R.string.txt_hour);
	}

	/**
	 * Also resets mCurrentDate to now, so each call moves the day view to today; the text is
	 * dd/MM/yyyy in the default locale.
	 */
	public String getCurrentTime() {
		SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
		mCurrentDate = new Date();
		return formatDate.format(mCurrentDate);
	}


    @Override
    public void setTimeCurrent(int date, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, date);
        mCurrentDate = c.getTime();
        SimpleDateFormat  dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        getChartDataView().getTvCurrentDate().setText(dateFormatter.format(mCurrentDate));
    }

    @Override
    public void setTimeCurrent(String time) {
        getChartDataView().getTvCurrentDate().setText(time);
    }
}
