/*
 * Lists the control and sensor devices of a farm and registers new devices from a typed code or a
 * scanned QR code, as a fragment inside the farm and season screens. setUp builds and attaches a
 * DevicesPresenter and prepares both lists. It then registers an ISeasonFarmCallback that reloads
 * devices when a farm is selected and shows both empty states when the farm is cleared. The
 * presenter reports back through DevicesView callbacks that clear and refill the lists held by the
 * two adapters. Unlike DevicesActivity, its empty-state methods also make the section headers
 * visible.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.devices;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.DividerItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.SwitchFarmEvent;
import milaza.hosco.com.milaza.model.ControlDeviceModel;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.SensorDeviceModel;
import milaza.hosco.com.milaza.ui.base.BaseFarmSeasonFragment;
import milaza.hosco.com.milaza.ui.mmciot.callback.ISeasonFarmCallback;
import milaza.hosco.com.milaza.ui.setting.childrent.devices.adapter.DeviceControlAdapter;
import milaza.hosco.com.milaza.ui.setting.childrent.devices.adapter.DeviceSensorAdapter;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class DevicesFragment extends BaseFarmSeasonFragment implements DevicesView {
    /**
     * Already ends with ": ", so log lines read "DevicesFragment: Data: ...".
     */
    private static final String TAG = "DevicesFragment: ";

    public static Fragment newInstance() {
        return new DevicesFragment();
    }

    @BindView(R.id.tvDeviceControl)
    TextView tvDeviceControl;

    @BindView(R.id.tvDeviceSensor)
    TextView tvDeviceSensor;

    @BindView(R.id.tvNoData)
    TextView tvNodataControl;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvNoDataSensor)
    TextView tvNodataSensor;

    @BindView(R.id.recyclerViewSensor)
    RecyclerView recyclerViewSensor;

    @BindView(R.id.etDeviceCode)
    EditText etDeviceCode;

    /**
     * Matched in onActivityResult; because the scanner is started from the fragment, the result
     * comes back to this fragment with this code.
     */
    private static final int REQUEST_QR_CODE = 1000;

    private List<ControlDeviceModel> listControlDevice;
    private DeviceControlAdapter adapterControl;

    private List<SensorDeviceModel> listSensorDevice;
    private DeviceSensorAdapter adapterSensor;

    /**
     * Assigned only inside the season callback, from preferences. It starts null, so the loadData
     * call in setUp shows the empty control state until a farm switch event arrives.
     */
    private FarmModel mCurrentFarm;

    private DevicesPresenter presenter;

    /**
     * Order matters: the presenter must exist before loadData, and the lists must be built before
     * any presenter callback refills them. The season callback is registered last, after the first
     * load.
     */
    @Override
    protected void setUp(View view) {
        super.setUp(view);
        presenter = new DevicesPresenter(getContext(), new DataManager(new SharedPrefsHelper(getContext()))
                , new CompositeDisposable());
        presenter.onAttach(this);
        setToolbarTitle(getString(R.string.txt_device));
        initRecyclerView();
        loadData();
        // A null event is ignored. An event with no farm shows both empty states. Otherwise the
        // farm is re-read from preferences, not taken from the event, and the devices are
        // reloaded.
        setCallback(new ISeasonFarmCallback() {
            @Override
            public void onSeasonChange(SwitchFarmEvent event) {
                AppLogger.d(TAG + "Event: " + event);
                if (event != null) {
                    if (event.getFarm() == null) {
                        showNodataControl();
                        showNodataSensor();
                    } else {
                        mCurrentFarm = PrefUtils.getCurrentFarmModel(getContext());
                        loadData();
                    }
                }
            }
        });
    }

    /**
     * Without a farm, only the control section is set to its empty state; the sensor section is
     * not touched.
     */
    private void loadData() {
        if (mCurrentFarm != null) {
            presenter.loadDevices(mCurrentFarm);
        } else {
            showNodataControl();
        }
    }

    private void initRecyclerView() {
        listControlDevice = new ArrayList<>();
        adapterControl = new DeviceControlAdapter(listControlDevice);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider));
        recyclerView.setAdapter(adapterControl);

        listSensorDevice = new ArrayList<>();
        adapterSensor = new DeviceSensorAdapter(listSensorDevice);
        recyclerViewSensor.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewSensor.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider));
        recyclerViewSensor.setAdapter(adapterSensor);
    }

    @Override
    protected int getContentResource() {
        return R.layout.fragment_devices_layout;
    }

    @Override
    public void showErrorScreen() {

    }

    /**
     * Dexter asks for the permission through the host activity, but the scanner is started from
     * the fragment itself, so onActivityResult below receives the scan.
     */
    @OnClick(R.id.iv_scan_qr_code)
    public void onViewClicked() {
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        DevicesFragment.this.startActivityForResult(new Intent(getContext(), QRScanActivity.class), REQUEST_QR_CODE);
                    }

                    // Left empty, so a denial leaves the screen as it is.
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        showPermissionRationale(token);
                    }
                }).check();
    }

    /**
     * OK continues the permission request and Cancel cancels it. The dismiss listener also calls
     * cancelPermissionRequest whenever the dialog closes, including after either button and on a
     * back press.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showPermissionRationale(final PermissionToken token) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.txt_title_camera_permission)
                .setMessage(R.string.txt_alert_camera_permission)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    token.cancelPermissionRequest();
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    token.continuePermissionRequest();
                })
                .setOnDismissListener(dialog -> token.cancelPermissionRequest())
                .show();
    }

    /**
     * Proceeds only on a matching request code, RESULT_OK and a "DATA" extra. The scanned code
     * goes straight to registerDevice, skipping the checkAndRegisterDevice path used for typed
     * codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_QR_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("DATA")) {
                String deviceCode = data.getStringExtra("DATA");
                AppLogger.d(TAG + "Data: " + deviceCode);
                presenter.registerDevice(deviceCode);
            }
        }
    }

    /**
     * Always clears the rows first and notifies at the end, so a null or empty result leaves no
     * rows. In that case the header is hidden and the empty text's visibility is left unchanged.
     * For example, with 3 rows shown, null gives 0 rows and a hidden header.
     */
    @Override
    public void setListControlDevices(List<ControlDeviceModel> listControlDevices) {
        listControlDevice.clear();

        if (listControlDevices != null && listControlDevices.size() > 0) {
            tvNodataControl.setVisibility(View.GONE);
            tvDeviceControl.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            listControlDevice.addAll(listControlDevices);
        } else {
            tvDeviceControl.setVisibility(View.GONE);
        }
        adapterControl.notifyDataSetChanged();
    }

    /**
     * The trimmed text goes to the presenter without a check here, so an empty field sends an
     * empty string.
     */
    @OnClick(R.id.btnRegisterDevice)
    public void registerDeviceClick() {
        String deviceCode = etDeviceCode.getText().toString().trim();
        presenter.checkAndRegisterDevice(deviceCode);
    }

    /**
     * Shows the header as well as the empty text, unlike the activity version, which leaves the
     * header alone.
     */
    @Override
    public void showNodataControl() {
        tvDeviceControl.setVisibility(View.VISIBLE);
        tvNodataControl.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNodataSensor() {
        tvDeviceSensor.setVisibility(View.VISIBLE);
        tvNodataSensor.setVisibility(View.VISIBLE);
        recyclerViewSensor.setVisibility(View.GONE);
    }

    /**
     * Each of the three error callbacks shows a message dialog with its own string resource.
     */
    @Override
    public void setErrorDeviceCode() {
        showMsgDialog(getString(R.string.error_device_code));
    }

    @Override
    public void setErrorSensorNodeCode() {
        showMsgDialog(getString(R.string.error_device_sensor_node));
    }

    @Override
    public void setErrorFormat() {
        showMsgDialog(getString(R.string.error_device_format));
    }

    /**
     * tvDeviceControl is nulled by unbind, so results that arrive after the views are unbound only
     * clear the backing list and skip all view updates and the adapter notify. With views bound,
     * an empty result leaves no rows and hides the sensor header.
     */
    @Override
    public void displaySensorDevice(List<SensorDeviceModel> data) {
        listSensorDevice.clear();
        if (tvDeviceControl != null) {
            if (data != null && data.size() > 0) {
                tvDeviceSensor.setVisibility(View.VISIBLE);
                tvNodataSensor.setVisibility(View.GONE);
                recyclerViewSensor.setVisibility(View.VISIBLE);

                listSensorDevice.addAll(data);
            } else {
                tvDeviceSensor.setVisibility(View.GONE);
            }

            adapterSensor.notifyDataSetChanged();
        }
    }
}
