/*
 * Shared presenter logic for a sensor report chart shown in a ChartDataView: it fetches a
 * ChartModel for the view's sensor, period mode and current date, stores it on the view and asks
 * the subclass to draw it. The shown date lives in mCurrentDate; the calendar dialog and the
 * subclasses' navigation change it, then call loadData, which formats it as yyyy-MM-dd for the
 * request. Network calls run on the io scheduler and report back on the main thread, with each
 * subscription added to mCompositeDisposable. A threshold dialog lets the user edit max, min and
 * scope, sends them to the server and, once they are accepted, copies them into the model and
 * redraws. getLimitlines turns a model's enabled, non-zero thresholds into chart limit lines.
 */
package milaza.hosco.com.milaza.customview.presenter;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.components.LimitLine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.ChartDataView;
import milaza.hosco.com.milaza.model.ChartModel;
import milaza.hosco.com.milaza.model.ThresholModel;
import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.network.ApiService;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;

/**
 * Subclasses supply drawChart, navigation and the date texts; this class supplies loading, title,
 * unit, the calendar dialog and threshold editing.
 */
public abstract class ChartBasePresenter implements IChartData, IThreshold {
    private static final String TAG = ChartBasePresenter.class.getSimpleName();

    /**
     * The view this presenter fills; it supplies the context, the sensor data, the period mode and
     * the text views read or written here.
     */
    private ChartDataView chartDataView;
    /**
     * Guards loadData: a request is made only while this is false, and onSuccess sets it back to
     * false.
     */
    protected boolean isLoading = false;
    /**
     * Date whose report is shown; getmCurrentDate formats it for the request, so it must be set
     * before loadData runs.
     */
    protected Date mCurrentDate;
    /**
     * Last date picked in the calendar, kept as Calendar fields with a zero-based month.
     */
    private int mYear, mMonth, mDay;
    protected ChartModel mCurrentChartModel;
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Lets subclasses such as the day presenter's setNow tell whether the date has changed since
     * the last jump to today.
     */
    protected Date mOldDate;
    protected ApiService apiService;

    public ChartDataView getChartDataView() {
        return chartDataView;
    }

    public ChartBasePresenter(@NonNull ChartDataView chartDataView) {
        this.chartDataView = chartDataView;
        mCompositeDisposable = new CompositeDisposable();
        // The view's context builds the ApiService once, and that service is used for the rest of
        // this presenter's life.
        apiService = ApiClient.getClient(getChartDataView().getContext()).create(ApiService.class);
    }

    @Override
    public void showCalendar() {
        // Preselects today in the picker.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
         // The OnDateSetListener does nothing; the chosen date is read from the picker in the
         // positive-button listener below.
         final DatePickerDialog dialog = new DatePickerDialog(getChartDataView().getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                    }
                }, mYear, mMonth, mDay);

        // One listener serves both buttons: Cancel does nothing, OK applies the picked date and
        // reloads.
        DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
            switch (i) {
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                case DialogInterface.BUTTON_POSITIVE:



                    AppLogger.d("ChartBasePresenter, callback dialog time");
                    // DatePicker months are zero-based like Calendar's, so they pass straight into
                    // cal.set.
                    mYear = dialog.getDatePicker().getYear();
                    mMonth = dialog.getDatePicker().getMonth();
                    mDay = dialog.getDatePicker().getDayOfMonth();

                    // cal.set changes only the date fields, so the time of day stays at the
                    // current time.
                    Calendar cal = Calendar.getInstance();
                    cal.set(mYear, mMonth, mDay);
                    mCurrentDate = cal.getTime();
                    // The subclass updates mCurrentDate and the date text; showLoading comes
                    // before loadData, whose callbacks hide it again.
                    setTimeCurrent(mDay, mMonth, mYear);
                    getChartDataView().showLoading();

                    loadData();
                    break;
            }
        };

        // Setting these buttons replaces the dialog's own, so both go through onClickListener.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getChartDataView().getContext().getString(R.string.txt_ok), onClickListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getChartDataView().getContext().getString(R.string.txt_cancel), onClickListener);

        dialog.show();
    }

    @Override
    public void genUI() {
        // Title and unit are filled only when the view has sensor data; loadData handles the null
        // case itself by hiding the loader.
        if (chartDataView.getData() != null) {
            setTitle(chartDataView.getData().getName());
            setUnit(chartDataView.getData().getUnit());
        }
        loadData();
        // getCurrentTime belongs to the subclass; in the day presenter it also resets mCurrentDate
        // to now.
        chartDataView.getTvUnitTime().setText(getTextTimeUnit());
        chartDataView.getTvCurrentDate().setText(getCurrentTime());
    }

    public ChartModel getmCurrentChartModel() {
        return mCurrentChartModel;
    }

    public void setmCurrentChartModel(ChartModel mCurrentChartModel) {
        this.mCurrentChartModel = mCurrentChartModel;
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public String getmCurrentDate() {
        // Formats with Locale.US as zero-padded yyyy-MM-dd, e.g. day 7 of March gives yyyy-03-07;
        // mCurrentDate must be non-null here.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(mCurrentDate);
    }

    public void setmCurrentDate(Date mCurrentDate) {
        this.mCurrentDate = mCurrentDate;
    }

    @Override
    public void loadData() {
        // Without sensor data there is nothing to request, so the loader the caller showed is
        // hidden and nothing is fetched.
        if (getChartDataView().getData() == null) {
            getChartDataView().hideLoading();
            return;
        }
        if (!isLoading) {
            // Requests the report for the view's period mode (its toString form), the current date
            // and the sensor id; the call runs on the io scheduler and the result arrives on the
            // main thread.
            getCompositeDisposable().add(getApiService()
                    .loadReportChartBySensorId(getChartDataView().getCurrentMode().toString(), getmCurrentDate(),
                            getChartDataView().getData().getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<ChartModel>() {
                        @Override
                        public void onSuccess(ChartModel model) {
                            getChartDataView().hideLoading();
                            isLoading = false;
                            // A null model leaves the chart as it was; otherwise the model is
                            // stored on the view, where drawChart reads it.
                            if (model != null) {
                                getChartDataView().setChartModel(model);
                                drawChart();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the loader is hidden and the chart keeps its previous
                            // content.
                            getChartDataView().hideLoading();
                            AppLogger.d("ChartBasePresenterLoading Data onError");
                            e.printStackTrace();
                        }
                    }));
        }
    }

    @Override
    public void setTitle(String name) {
        getChartDataView().getTvTitle().setText(name);
    }

    @Override
    public void setUnit(String unit) {
        getChartDataView().getTvUnit().setText(unit);
    }

    @Override
    public void showSetThreshold(final ChartModel model) {
        // Without a model there is nothing to edit.
        if (model == null) {
            return;
        }
        // Kept so the completion callback can call drawChart on this presenter.
        final ChartBasePresenter presenter = this;
        final Dialog dialog = new Dialog(getChartDataView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_threshold_layout);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        EditText etMax = (EditText) dialog.findViewById(R.id.etMax);
        EditText etMin = (EditText) dialog.findViewById(R.id.etMin);
        Switch switchMax = (Switch) dialog.findViewById(R.id.switchMax);
        Switch switchMin = (Switch) dialog.findViewById(R.id.switchMin);
        EditText etScope = (EditText) dialog.findViewById(R.id.etScope);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
        TextView btnConfirm = (TextView) dialog.findViewById(R.id.btnConfirm);
        final ImageView scopeDetailIcon = (ImageView)dialog.findViewById(R.id.ivScopeDetail);
        tvTitle.setText(String.format(dialog.getContext().getString(R.string.format_title_dialog), model.getReportName()));
        switchMax.setChecked(model.getEnableThresholdMax());
        switchMin.setChecked(model.getEnableThresholdMin());
        // A zero threshold shows as an empty field, so a threshold of exactly 0 looks the same as
        // no value. The scope is always shown, as Confirm reads it.
        etMax.setText(model.getThresholdMax() == 0 ? "" : String.valueOf(model.getThresholdMax()));
        etMin.setText(model.getThresholdMin() == 0 ? "" : String.valueOf(model.getThresholdMin()));
        etScope.setText(String.valueOf(model.getScope()));
        dialog.setCancelable(true);
        switchMax.setChecked(model.getEnableThresholdMax());
        switchMin.setChecked(model.getEnableThresholdMin());
        // Each threshold field is editable only while its switch is on; the two listeners below
        // keep that in step.
        etMax.setEnabled(model.getEnableThresholdMax());
        etMin.setEnabled(model.getEnableThresholdMin());
        switchMax.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                etMax.setEnabled(b);
            }
        });
        switchMin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                etMin.setEnabled(b);
            }
        });

        // Opens a popup explaining scope, its text filled from scope_format_popup with fixed
        // values.
        scopeDetailIcon.setOnClickListener(view ->{
            CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(getChartDataView().getContext())
                /*显示的布局，还可以通过设置一个View*/
                    .setView(R.layout.scope_popup_layout)
                /*创建PopupWindow*/
                    .create();
            TextView tvContent = (TextView)popupWindow.getPopupWindow().getContentView().findViewById(R.id.tv_content);
            if (tvContent != null) {
                tvContent.setText(String.format(getChartDataView().getResources().getString(R.string.scope_format_popup), "7", "5", "0.5", "5.5", "6.5"));
            }
            // showAsDropDown places the popup under the icon; the negative y offset of the icon's
            // height plus the popup's height lifts it so it sits above the icon.
            popupWindow.showAsDropDown(scopeDetailIcon, 0, - (scopeDetailIcon.getHeight() + popupWindow.getHeight()));
        });

        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        btnConfirm.setOnClickListener(view -> {
            try {
                // A switched-on threshold needs a value; an empty field shows an alert and keeps
                // the dialog open.
                if (TextUtils.isEmpty(etMax.getText().toString().trim()) && switchMax.isChecked()) {
                    CommonUtils.showDialogMessage(dialog.getContext(), dialog.getContext().getString(R.string.txt_alert_max));
                    return;
                }
                if (TextUtils.isEmpty(etMin.getText().toString().trim()) && switchMin.isChecked()) {
                    CommonUtils.showDialogMessage(dialog.getContext(), dialog.getContext().getString(R.string.txt_alert_min));
                    return;
                }

                ThresholModel thresholModel = new ThresholModel();
                // An empty or non-numeric scope, max or min makes Float.valueOf throw; the catch
                // below then shows the common error and the dialog stays open.
                float scope = Float.valueOf(etScope.getText().toString().trim());
                thresholModel.setScope(scope);
                // A switched-off threshold is sent as 0.
                float max = switchMax.isChecked() ? Float.valueOf(etMax.getText().toString().trim()) : 0;
                // The passed model is changed only once the server has accepted the values.
                thresholModel.setThresholdMax(max);
                float min = switchMin.isChecked() ? Float.valueOf(etMin.getText().toString().trim()) : 0;
                thresholModel.setThresholdMin(min);

                boolean isEnableMax = switchMax.isChecked();
                thresholModel.setEnableThresholdMax(isEnableMax);
                boolean isEnableMin = switchMin.isChecked();
                thresholModel.setEnableThresholdMin(isEnableMin);
                // Type and sensor node code are copied from the model to identify the sensor.
                thresholModel.setType(model.getType());
                thresholModel.setSensorNodeCode(model.getSensorNodeCode());

                // Sent on the io scheduler; the result is handled on the main thread.
                getCompositeDisposable().add(getApiService().setThreshold(thresholModel)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                CommonUtils.showDialogMessage(dialog.getContext(), dialog.getContext().getString(R.string.txt_update_success));
                                // Copies the accepted values into the model, stores it on the view
                                // and redraws so the limit lines move.
                                model.setScope(scope);
                                model.setThresholdMax(max);
                                model.setThresholdMin(min);
                                model.setEnableThresholdMax(isEnableMax);
                                model.setEnableThresholdMin(isEnableMin);
                                getChartDataView().setChartModel(model);
                                presenter.drawChart();
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the model is left untouched and the dialog closes
                                // after the error message.
                                Log.d(TAG, e.toString()+"");
                                CommonUtils.showDialogMessage(dialog.getContext(), dialog.getContext().getString(R.string.common_error));
                                dialog.dismiss();
                            }
                        }));
            } catch (Exception ex) {
                CommonUtils.showDialogMessage(dialog.getContext(), dialog.getContext().getString(R.string.common_error));

            }
        });
        dialog.show();
    }

    /**
     * Get limit lines: each threshold that is non-zero and enabled, max in red, min in yellow.
     *
     * @param model
     */
    protected List<LimitLine> getLimitlines(
            ChartModel model
    ) {
        List<LimitLine> limitLines =
                new ArrayList<>();
        // A null model gives an empty list, so callers never get null.
        if (model == null) {
            return limitLines;
        }
        LimitLine llMax;
        LimitLine llMin ;

        // A max of 0 is skipped even when enabled, matching the dialog's display of 0 as empty;
        // e.g. an enabled max of 30 gives one red line at 30.
        if (model.getThresholdMax() != 0 &&
                model.getEnableThresholdMax()) {
            llMax = new LimitLine(model.getThresholdMax(), "");
            llMax.setLineWidth(1f);
            llMax.setLineColor(Color.RED);
            limitLines.add(llMax);
        }

        if (model.getThresholdMin() != 0 &&
                model.getEnableThresholdMin()) {
            llMin = new LimitLine(model.getThresholdMin(), "");
            llMin.setLineWidth(1f);
            llMin.setLineColor(Color.YELLOW);
            limitLines.add(llMin);
        }

        return limitLines;
    }
}
