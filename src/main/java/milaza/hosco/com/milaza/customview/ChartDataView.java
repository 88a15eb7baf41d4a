/*
 * A compound chart panel that inflates its own layout, binds its children with ButterKnife and
 * hands chart work to a presenter chosen by period. The day, month and year buttons each create a
 * new presenter through ChartPresenterFactory, show a progress dialog, call genUI and then restyle
 * the buttons so the chosen one stands out. Other clickable views forward navigation, calendar and
 * threshold requests to the current presenter. The factory is given this view, and its getters
 * expose the bound children. The sensor data is only stored and returned; the chart model is also
 * passed to showSetThreshold.
 */
package milaza.hosco.com.milaza.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.presenter.ChartBasePresenter;
import milaza.hosco.com.milaza.customview.presenter.ChartPresenterFactory;
import milaza.hosco.com.milaza.model.ChartModel;
import milaza.hosco.com.milaza.model.PeriodType;
import milaza.hosco.com.milaza.model.SensorDeviceModel;
import milaza.hosco.com.milaza.utils.AppLogger;

public class ChartDataView extends ConstraintLayout {
    private static final String TAG = "ChartDataView";

    /**
     * Filled in by ChartDataView_ViewBinding when ButterKnife.bind runs in init. They stay
     * package-private so that class can assign them. They are null before binding and after
     * unbind.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ivBackChart)
    ImageView ivBackChart;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivNextChart)
    ImageView ivNextChart;
    @BindView(R.id.btnDate)
    TextView btnDate;
    @BindView(R.id.btnMonth)
    TextView btnMonth;
    @BindView(R.id.btnYear)
    TextView btnYear;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvCurrentDate)
    TextView tvCurrentDate;
    @BindView(R.id.ivSelectCalendar)
    ImageView ivSelectCalendar;
    @BindView(R.id.ivChart)
    View ivChart;
    @BindView(R.id.ivXetNguong)
    ImageView ivXetNguong;
    @BindView(R.id.tvXetNguong)
    TextView tvXetNguong;
    @BindView(R.id.tvUnitTime)
    TextView tvUnitTime;
    @BindView(R.id.chartBar)
    CandleStickChart chartBar;
    @BindView(R.id.chartLine)
    LineChart chartLine;
    @BindView(R.id.chartBarYear)
    CandleStickChart chartBarYear;
    /**
     * Set through setData and returned by getData; nothing else in this class reads it.
     */
    private SensorDeviceModel data;
    /**
     * DAY from setupView on. The period buttons compare against it, so clicking the period already
     * shown does nothing.
     */
    private PeriodType mCurrentMode;
    /**
     * Holds only the latest dialog from showLoading; an earlier one's reference is replaced, so
     * hideLoading dismisses only the newest.
     */
    private ProgressDialog dialog;

    /**
     * Must be set before setupView asks it for the first presenter.
     */
    private ChartPresenterFactory factory;
    private ChartBasePresenter mCurrentPresenter;
    /**
     * Passed unchanged to showSetThreshold; it is null until setChartModel is called.
     */
    private ChartModel chartModel;

    /**
     * Without attributes, init() inflates the layout but runs no initial genUI().
     */
    public ChartDataView(Context context) {
        super(context);
        init(context, null);
    }

    public ChartDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ChartDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters. The layout must be inflated before bind looks up children, and bind must run
     * before setupView styles btnDate, btnMonth and btnYear.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_chart_layout, this, true);
        ButterKnife.bind(this);
        factory = ChartPresenterFactory.getInstance();
        setupView(context);
        if (attrs == null) return;
        setupData(context, attrs);
    }

    /**
     * Neither argument is read. The method only asks the DAY presenter created by setupView to
     * build its chart.
     */
    private void setupData(@NonNull Context context, @NonNull AttributeSet attrs) {
        mCurrentPresenter.genUI();
    }

    /**
     * Starts in DAY mode without the loading dialog, unlike a period button click.
     */
    private void setupView(@NonNull Context context) {
        mCurrentMode = PeriodType.DAY;
        mCurrentPresenter = factory.createChartPresenter(mCurrentMode, this);
        updateViewBtnDate(R.drawable.rounded_button_red, R.drawable.rounded_button_bg, R.drawable.rounded_button_bg, R.color.bg_color, R.color.colorPrimary, R.color.colorPrimary);
    }

    /**
     * Takes resource ids, not resolved values: three backgrounds, then three text colors, each in
     * date, month, year order. The chosen button gets rounded_button_red with bg_color text; the
     * others get rounded_button_bg with colorPrimary.
     */
    private void updateViewBtnDate(int dateBackground, int monthBackground, int yearBackground, int dateTextColor, int monthTextColor, int yearTextColor) {
        btnDate.setBackground(getResources().getDrawable(dateBackground));
        btnDate.setTextColor(getResources().getColor(dateTextColor));
        btnMonth.setBackground(getResources().getDrawable(monthBackground));
        btnMonth.setTextColor(getResources().getColor(monthTextColor));
        btnYear.setBackground(getResources().getDrawable(yearBackground));
        btnYear.setTextColor(getResources().getColor(yearTextColor));
    }

    @OnClick({R.id.btnDate, R.id.btnMonth, R.id.ivBackChart, R.id.ivNextChart,
            R.id.tvDate, R.id.ivSelectCalendar, R.id.btnYear, R.id.tvCurrentDate, R.id.ivXetNguong, R.id.tvXetNguong})
    public void onViewClicked(View view) {
        // The ids come from the @OnClick list above; any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.btnDate:
                // Period switch: a new presenter replaces the old one, and loading is shown before
                // genUI runs. The buttons are restyled last.
                if (mCurrentMode != PeriodType.DAY) {
                    mCurrentMode = PeriodType.DAY;
                    mCurrentPresenter = factory.createChartPresenter(mCurrentMode, this);
                    showLoading();
                    mCurrentPresenter.genUI();
                    updateViewBtnDate(R.drawable.rounded_button_red, R.drawable.rounded_button_bg, R.drawable.rounded_button_bg, R.color.bg_color, R.color.colorPrimary, R.color.colorPrimary);
                }
                break;
            case R.id.btnMonth:
                // Same steps as DAY, with MONTH highlighted in the middle button.
                if (mCurrentMode != PeriodType.MONTH) {
                    mCurrentMode = PeriodType.MONTH;
                    mCurrentPresenter = factory.createChartPresenter(mCurrentMode, this);
                    showLoading();
                    mCurrentPresenter.genUI();
                    updateViewBtnDate(R.drawable.rounded_button_bg, R.drawable.rounded_button_red, R.drawable.rounded_button_bg, R.color.colorPrimary, R.color.bg_color, R.color.colorPrimary);
                }
                break;
            case R.id.btnYear:
                // Same steps as DAY, with YEAR highlighted in the last button.
                if (mCurrentMode != PeriodType.YEAR) {
                    mCurrentMode = PeriodType.YEAR;
                    mCurrentPresenter = factory.createChartPresenter(mCurrentMode, this);
                    showLoading();
                    mCurrentPresenter.genUI();
                    updateViewBtnDate(R.drawable.rounded_button_bg, R.drawable.rounded_button_bg, R.drawable.rounded_button_red, R.color.colorPrimary, R.color.colorPrimary, R.color.bg_color);
                }
                break;

            // Navigation, calendar and threshold actions go to this view's current presenter.
            // They are skipped while it is null.
            case R.id.tvDate: {
                if (mCurrentPresenter != null) {
                    mCurrentPresenter.setNow();
                }
                break;
            }

            case R.id.ivBackChart: {
                if (mCurrentPresenter != null) {
                    mCurrentPresenter.prev();
                }
                break;
            }

            case R.id.ivNextChart: {
                if (mCurrentPresenter != null) {
                    mCurrentPresenter.next();
                }
                break;
            }

            case R.id.tvCurrentDate:
            case R.id.ivSelectCalendar: {
                if (mCurrentPresenter != null) {
                    mCurrentPresenter.showCalendar();
                }
                break;
            }
            case R.id.ivXetNguong:
            case R.id.tvXetNguong: {
                if (mCurrentPresenter != null) {
                    mCurrentPresenter.showSetThreshold(chartModel);
                }
                break;
            }
        }
    }

    /**
     * createChartPresenter receives this view, and these getters give it and other callers the
     * bound children; after unbind they return null.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvBackChart() {
        return ivBackChart;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public ImageView getIvNextChart() {
        return ivNextChart;
    }

    public TextView getBtnDate() {
        return btnDate;
    }

    public TextView getBtnMonth() {
        return btnMonth;
    }

    public TextView getBtnYear() {
        return btnYear;
    }

    public TextView getTvUnit() {
        return tvUnit;
    }

    public TextView getTvCurrentDate() {
        return tvCurrentDate;
    }

    public ImageView getIvSelectCalendar() {
        return ivSelectCalendar;
    }

    public View getIvChart() {
        return ivChart;
    }

    public ImageView getIvXetNguong() {
        return ivXetNguong;
    }

    public TextView getTvXetNguong() {
        return tvXetNguong;
    }

    public TextView getTvUnitTime() {
        return tvUnitTime;
    }

    /**
     * Only stores the value; changing it does not rebuild the chart.
     */
    public void setData(SensorDeviceModel data) {
        this.data = data;
    }

    public SensorDeviceModel getData() {
        return data;
    }

    public CandleStickChart getChartBar() {
        return chartBar;
    }

    public CandleStickChart getChartBarYear() {
        return chartBarYear;
    }

    public LineChart getChartLine() {
        return chartLine;
    }

    public PeriodType getCurrentMode() {
        return mCurrentMode;
    }

    /**
     * Synchronized with hideLoading on this view, so the two never change dialog at the same time.
     * ProgressDialog.show already displays an indeterminate dialog with an empty title and the
     * processing text. setCancelable(true) lets the user close it with back.
     */
    public synchronized void showLoading() {
        AppLogger.d(TAG + "showLoading Chart");
        dialog = ProgressDialog.show(getContext(), "", getContext().getString(R.string.txt_processing), true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so calling it more than once has
     * no effect.
     */
    public synchronized void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            AppLogger.d(TAG + "hideLoading Chart");
            dialog.dismiss();
        }
    }

    /**
     * The presenter of the period shown now (the last one this view created), so a rebind keeps the
     * chosen period.
     */
    public ChartBasePresenter getCurrentPresenter() {
        return mCurrentPresenter;
    }

    /**
     * Only stored; it is read when ivXetNguong or tvXetNguong is clicked.
     */
    public void setChartModel(ChartModel chartModel) {
        this.chartModel = chartModel;
    }

    public ChartModel getChartModel() {
        return chartModel;
    }
}
