/*
 * Shows and edits the alarm timers of one device, whose id arrives as the DATA extra. init builds
 * the presenter and adapter, then asks the presenter for the stored timers, which come back
 * through setListAlarmTimer. Toggling or deleting a timer sends the device's timer list to the
 * server through setTimer, while the add menu item only appends a local entry. The activity keeps
 * model and listClock pointing at the same list, so local additions and loaded results stay
 * together.
 */
package milaza.hosco.com.milaza.ui.alarmcontrol;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.DividerItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.ui.alarmcontrol.adapter.AlarmClockAdapter;
import milaza.hosco.com.milaza.ui.alarmcontrol.adapter.IAlarmCallback;
import milaza.hosco.com.milaza.ui.alarmcontrol.model.AlarmClockModel;
import milaza.hosco.com.milaza.ui.alarmcontrol.model.DataClock;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.control.ControDevicePresenter;

public class AlarmControlActivity extends BaseActivity implements AlarmControlView {

    private AlarmControlPresenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.coordinatorLayout)
    View coordinatorLayout;

    private AlarmClockAdapter adapter;

    /**
     * Null until timers load or the first clock is added; once set, its data list is listClock.
     */
    private AlarmClockModel model = null;
    private List<DataClock> listClock = null;

    /**
     * Taken from the launch intent and stamped onto every model that is created or adopted.
     */
    private int mDeviceid;

    @Override
    protected int getContentResource() {
        return R.layout.activity_alarm_control;
    }

    @Override
    public void showErrorScreen() {

    }
    /**
     * The adapter is set up before the load starts, so setListAlarmTimer always has one to
     * refresh.
     */
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {

        presenter = new AlarmControlPresenter(this,
                new DataManager(new SharedPrefsHelper(this)),
                new CompositeDisposable());
        presenter.onAttach(this);
        setToolbarTitle(getString (R.string.txt_alarm));

        settingAdapter ();

        try {
            // A missing extras bundle, a missing key or a non-Integer value throws, and the
            // activity then shows an error and closes.
            mDeviceid = (Integer) getIntent().getExtras().get("DATA");
            presenter.loadSettingTimer(mDeviceid);
        } catch (Exception ex) {
            showMessage(R.string.common_error);
            finish();
        }
    }

    /**
     * Disposing drops pending requests so their callbacks do not reach a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.getCompositeDisposable().dispose();
        }
        super.onDestroy();
    }

    private void settingAdapter() {
        adapter = new AlarmClockAdapter(model);
        adapter.setCallBack(new IAlarmCallback() {
            @Override
            public void isTurnOnClick(final int position, final AlarmClockModel model, final boolean isTurnOn) {

                presenter.setTimer(model, new ControDevicePresenter.ICallback() {
                    @Override
                    public void onSuccess() {

                        AlarmControlActivity.this.model.getData().get(position).setEnable(isTurnOn);

                    }

                    @Override
                    public void onError() {

                    }
                });
            }

            @Override
            public void isDeleteClick(int position) {
                // The entry is removed from the adapter's list before the remaining list is sent.
                adapter.getModel().getData().remove(position);
                adapter.notifyItemRemoved(position);

                presenter.setTimer(adapter.getModel(), new ControDevicePresenter.ICallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                R.drawable.divider));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_clock, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Begin and end are both set to the current time as HH:mm, for example 07:30 for half past
        // seven in the morning. No request is made here; the new entry goes out with the list on
        // the next toggle or delete.
        if (id == R.id.action_add_clock) {
            DataClock dataClock = new DataClock();
            dataClock.setModeChange(true);
            Date today = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            try {
                String timeNow = dateFormat.format(today);
                String timeEnd = dateFormat.format(today);
                dataClock.setBeginTime(timeNow);
                dataClock.setEndTime(timeEnd);
            } catch (Exception ex) {

            }
            dataClock.setEnable(true);

            // The list and the model are created lazily on the first add. A new model gets the
            // device id so later requests target it.
            if (listClock == null)
                listClock = new ArrayList<>();
            listClock.add(dataClock);

            if (model == null) {
                model = new AlarmClockModel();
                model.setDeviceId(mDeviceid);
            }
            model.setData(listClock);

            adapter.refreshAdapter(model);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setListAlarmTimer(AlarmClockModel model) {
        // Null or empty results are ignored, which keeps whatever list is already shown. Otherwise
        // the loaded list becomes listClock, so later additions append to it.
        if (model != null && model.getData() != null && model.getData().size() > 0) {
            this.model = model;
            model.setDeviceId(mDeviceid);
            listClock = model.getData();
            adapter.refreshAdapter(model);
        }

    }
}
