/*
 * Shows the control and sensor devices of the saved farm and lets the user register a new device,
 * either by typing its code or by scanning a QR code. init builds a DevicesPresenter, attaches
 * this screen as its view, prepares both lists and then asks for devices. The presenter then
 * drives the UI back through the DevicesView callbacks, such as setListControlDevices and
 * displaySensorDevice. The QR path asks for camera permission through Dexter, starts
 * QRScanActivity for a result and hands the returned "DATA" extra to the presenter. Each list is
 * one ArrayList given to its adapter, and updates refill that same list in place.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.devices;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import milaza.hosco.com.milaza.model.ControlDeviceModel;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.SensorDeviceModel;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.devices.adapter.DeviceControlAdapter;
import milaza.hosco.com.milaza.ui.setting.childrent.devices.adapter.DeviceSensorAdapter;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class DevicesActivity extends BaseActivity implements DevicesView {
    /**
     * Prefix for log lines; it is joined straight onto "Data: " with no separator.
     */
    private static final String TAG = DevicesActivity.class.getSimpleName();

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

    @BindView(R.id.iv_scan_qr_code)
    ImageView ivScanQrCode;

    @BindView(R.id.btnRegisterDevice)
    View btnRegisterDevice;

    /**
     * Request code that onActivityResult matches, so results from any other request are ignored.
     */
    private static final int REQUEST_QR_CODE = 1000;

    /**
     * Passed to adapterControl's constructor in initRecyclerView; updates clear and refill this
     * same instance and then notify the adapter, rather than assigning a new list.
     */
    private List<ControlDeviceModel> listControlDevice;
    private DeviceControlAdapter adapterControl;

    private List<SensorDeviceModel> listSensorDevice;
    private DeviceSensorAdapter adapterSensor;

    /**
     * Package-private. The saved farm, read at start. loadData asks the presenter for devices only
     * when this is set; otherwise it shows the empty control state.
     */
    FarmModel mCurrentFarm;

    /**
     * Created in init; onDestroy clears its CompositeDisposable.
     */
    private DevicesPresenter presenter;

    /**
     * Order matters: the presenter must exist and be attached before loadData calls it, and
     * initRecyclerView must run before any presenter callback, since those callbacks clear and
     * refill listControlDevice and listSensorDevice.
     */
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        presenter = new DevicesPresenter(this, new DataManager(new SharedPrefsHelper(this))
                , new CompositeDisposable());
        presenter.onAttach(this);
        setToolbarTitle(getString(R.string.txt_device));
        initRecyclerView();
        // Read from preferences before loadData so the first request uses the saved farm; a null
        // result means no farm is saved.
        mCurrentFarm = PrefUtils.getCurrentFarmModel(this);
        loadData();
    }

    /**
     * With no farm, only the control section shows its empty state; the sensor section keeps
     * whatever visibility the layout gives it.
     */
    private void loadData(){
        if (mCurrentFarm != null) {
            presenter.loadDevices(mCurrentFarm);
        } else {
            showNodataControl();
        }
    }

    /**
     * Both lists get a vertical LinearLayoutManager and the divider drawable, and start with empty
     * backing lists that the presenter callbacks fill later.
     */
    private void initRecyclerView() {
        listControlDevice = new ArrayList<>();
        adapterControl = new DeviceControlAdapter(listControlDevice);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
        recyclerView.setAdapter(adapterControl);

        listSensorDevice = new ArrayList<>();
        adapterSensor = new DeviceSensorAdapter(listSensorDevice);
        recyclerViewSensor.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSensor.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
        recyclerViewSensor.setAdapter(adapterSensor);
    }

    /**
     * Checks the CAMERA permission on every tap; once it is granted the scanner opens for a
     * result, a denial does nothing, and when a rationale is due the dialog below asks the user
     * first.
     */
    @OnClick(R.id.iv_scan_qr_code)
    public void onViewClicked() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        DevicesActivity.this.startActivityForResult(new Intent(DevicesActivity.this, QRScanActivity.class), REQUEST_QR_CODE);
                    }

                    // Left empty, so a denied permission leaves the screen unchanged with no
                    // message.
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
     * The dialog decides how Dexter goes on: OK continues the request so the system prompt
     * appears, and Cancel cancels it. The dismiss listener also calls cancelPermissionRequest, and
     * it fires whenever the dialog closes, including after either button's own dismiss() and on a
     * back press.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showPermissionRationale(final PermissionToken token) {
        new AlertDialog.Builder(this)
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
     * Clearing disposes every subscription held by the presenter's CompositeDisposable before
     * super tears down the activity, so pending work stops delivering results to this view.
     */
    @Override
    protected void onDestroy() {
        presenter.getCompositeDisposable().clear();
        super.onDestroy();
    }

    @Override
    protected int getContentResource() {
        return R.layout.activity_devices;
    }

    @Override
    public void showErrorScreen() {

    }

    /**
     * Acts only when the request code matches, the result is RESULT_OK and the data carries a
     * "DATA" extra; any other result is dropped silently. The scanned code goes to registerDevice,
     * while typed codes go through checkAndRegisterDevice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_QR_CODE && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("DATA")) {
                String deviceCode = data.getStringExtra("DATA");
                AppLogger.d(TAG + "Data: " + deviceCode);
                presenter.registerDevice(deviceCode);
            }
        }
    }

    /**
     * A non-empty list replaces the rows and shows the header and list while hiding the empty
     * text. A null or empty list only hides the header: the old rows are not cleared and the empty
     * text is not shown. For example, after 3 devices, an empty result leaves those 3 rows in
     * place under a hidden header.
     */
    @Override
    public void setListControlDevices(List<ControlDeviceModel> listControlDevices) {
        if (listControlDevices != null && listControlDevices.size() > 0) {
            tvDeviceControl.setVisibility(View.VISIBLE);
            tvNodataControl.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            listControlDevice.clear();
            listControlDevice.addAll(listControlDevices);
            adapterControl.notifyDataSetChanged();
        } else {
            tvDeviceControl.setVisibility(View.GONE);
        }
    }

    /**
     * The field text is trimmed and passed on without checks here, so an empty field sends an
     * empty string to checkAndRegisterDevice.
     */
    @OnClick(R.id.btnRegisterDevice)
    public void registerDeviceClick() {
        String deviceCode = etDeviceCode.getText().toString().trim();
        presenter.checkAndRegisterDevice(deviceCode);
    }

    /**
     * Hides the list and shows the empty text but leaves the header's visibility as it was.
     */
    @Override
    public void showNodataControl() {
        tvNodataControl.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNodataSensor() {
        tvNodataSensor.setVisibility(View.VISIBLE);
        recyclerViewSensor.setVisibility(View.GONE);
    }

    /**
     * Each of the three error callbacks shows a message dialog from BaseActivity with its own
     * string resource.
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
     * Follows the same rules as setListControlDevices for the sensor section: an empty or null
     * result only hides the sensor header and keeps the old rows.
     */
    @Override
    public void displaySensorDevice(List<SensorDeviceModel> data) {
        if (data != null && data.size() > 0) {
            tvDeviceSensor.setVisibility(View.VISIBLE);
            tvNodataSensor.setVisibility(View.GONE);
            recyclerViewSensor.setVisibility(View.VISIBLE);
            listSensorDevice.clear();
            listSensorDevice.addAll(data);
            adapterSensor.notifyDataSetChanged();
        } else {
            tvDeviceSensor.setVisibility(View.GONE);
        }
    }
}
