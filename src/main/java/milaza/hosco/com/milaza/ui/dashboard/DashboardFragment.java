/*
 * Drives a dashboard screen that shows the devices and weather of the farm picked in a spinner,
 * and keeps device switches and sensor values live over MQTT. Picking a farm asks the presenter
 * for weather and device data. The presenter answers through the view methods here, and
 * setDataDashboard fills the adapter and two shared lists, then opens two separate MQTT
 * connections: one for control state and online/offline topics per gateway, one for sensor data
 * topics per gateway code. STATES and ONOFF packets update Control and Combined items in place and
 * refresh their rows. DATA packets go to the presenter, and reloadDashboard writes one sensor
 * value into the adapter. onDetach unsubscribes the recorded gateway topics and releases both
 * connections.
 */
package milaza.hosco.com.milaza.ui.dashboard;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.ControlDeviceModel;
import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.network.source.ApiServiceV5Respository;
import milaza.hosco.com.milaza.services.LotusMqttClient;
import milaza.hosco.com.milaza.services.TypePacket;
import milaza.hosco.com.milaza.ui.base.BaseSearchFragment;
import milaza.hosco.com.milaza.ui.control.model.IControlUpdateCallback;
import milaza.hosco.com.milaza.ui.dashboard.adapter.AdapterBrachSpinner;
import milaza.hosco.com.milaza.ui.dashboard.adapter.AdapterDashboard;
import milaza.hosco.com.milaza.ui.dashboard.model.Combined;
import milaza.hosco.com.milaza.ui.dashboard.model.Control;
import milaza.hosco.com.milaza.ui.dashboard.model.DashboardResponse;
import milaza.hosco.com.milaza.ui.dashboard.model.FarmComboboxV2Response;
import milaza.hosco.com.milaza.ui.dashboard.model.ICallBackOnOff;
import milaza.hosco.com.milaza.ui.dashboard.model.Sensor;
import milaza.hosco.com.milaza.ui.dashboard.model.WeatherResponse;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.PrefUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends BaseSearchFragment implements DashboardView, IControlUpdateCallback {
    private static String TAG = "DashboardFragment";

    @BindView(R.id.rcv_content_dashboard)
    RecyclerView rcvContentDashboard;

    @BindView(R.id.spn_branch_dashboard)
    Spinner spnBranch;

    @BindView(R.id.tv_location_weather_dashboard)
    TextView tvLocationWeatherDashboard;

    @BindView(R.id.tv_temperature_dashboard)
    TextView tvTemperatureDashboard;

    @BindView(R.id.tv_status_weather_dashboard)
    TextView tvStatusWeatherDashboard;

    @BindView(R.id.img_status_weather_dashboard)
    ImageView imgStatusWeatherDashboard;

    @BindView(R.id.img_location_weather_dashboard)
    ImageView imgLocationWeatherDashboard;

    @BindView(R.id.tv_qty_temperature_dashboard)
    TextView tvQtyTemperatureDashboard;

    @BindView(R.id.loading_weather_dashboard)
    MaterialProgressBar loadingWeatherDashboard;

    @BindView(R.id.loading_content_dashboard)
    MaterialProgressBar loadingContentDashboard;

    @BindView(R.id.tv_no_data_device_dashboard)
    TextView tvNoDataDeviceDashboard;

    @BindView(R.id.tv_no_data_weather_dashboard)
    TextView tvNoDataWeatherDashboard;

    @BindView(R.id.layout_weather_dashboard)
    RelativeLayout layoutWeatherDashboard;

    /**
     * Groups returned by the server for the current farm. It is cleared on every farm selection
     * and appended in setDataDashboard. processUpdate walks it, and its outer index is passed to
     * the adapter as the group index.
     */
    private List<DashboardResponse> dashboardResponseList;
    private AdapterDashboard adapterDashboard;
    private AdapterBrachSpinner adapterBrachSpinner;
    private DashboardPresenter presenter;
    private FarmComboboxV2Response mCurrentFarm;
    private List<FarmComboboxV2Response> farmList;
    /**
     * Row position of the latest on/off tap, recorded before the presenter builds the command.
     */
    private int pos = -1;
    /**
     * Used as sets of gateway ids or codes, with key equal to value. They stop a gateway's topics
     * being subscribed twice, and onDetach reads them to know what to unsubscribe.
     */
    private HashMap<String, String> hashOnOff, hashData;
    /**
     * Two independent connections: client carries control state and online/offline packets,
     * clientSensor carries sensor data. Each is released and replaced on every device load.
     */
    private MqttAndroidClient client, clientSensor;
    /**
     * Flat list of every Control and Combined item across all groups. subscribeOnlineOffline reads
     * it to collect gateway ids once the control connection is up.
     */
    private List<Object> listDeviceDashboard;


    @Override
    protected void setUp(View view) {
        // The presenter must exist and be attached before any request, because its answers arrive
        // through this fragment's view methods.
        presenter = new DashboardPresenter(getBaseActivity(), new DataManager(new SharedPrefsHelper(getBaseActivity())), new CompositeDisposable(), ApiServiceV5Respository.getInstance());
        presenter.onAttach(this);
        presenter.getCombobox();
        setUpDropDownList();
        initRecyclerView();
    }

    /**
     * Creates the shared lists and the adapter. The lists must exist before the first farm
     * selection clears them or setDataDashboard appends to them.
     */
    private void initRecyclerView() {
        dashboardResponseList = new ArrayList<>();
        listDeviceDashboard = new ArrayList<>();
        adapterDashboard = new AdapterDashboard();
        rcvContentDashboard.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvContentDashboard.setAdapter(adapterDashboard);
        // Row actions from the adapter go straight to the presenter: a toggle sends on/off for the
        // tapped item, and a long press asks for a device reset.
        adapterDashboard.setCallBackOnOff(new ICallBackOnOff() {
            @Override
            public void turnControlDevice(boolean isTurnOn, int position, Object object) {
                pos = position;
                presenter.initDataOnOff(isTurnOn, object);
            }

            @Override
            public void longClickResetDevice(int position, Object object) {
                presenter.initDataReset(object);
            }

        });
    }

    /**
     * <=========================================API RESPONSE=============================================>
     */

    @Override
    public void setDataDashboard(List<DashboardResponse> response) {
        // Does nothing when the bound view is null, so a presenter answer that arrives without a
        // view has no effect.
        if (rcvContentDashboard != null) {
            rcvContentDashboard.setVisibility(View.VISIBLE);
            tvNoDataDeviceDashboard.setVisibility(View.GONE);
            List<Sensor> list = new ArrayList<>();
            if (response != null) {
                adapterDashboard.setData(response);
                // Appends rather than replaces. The farm selection listener clears this list
                // first, so after one load it holds only the current farm's groups.
                dashboardResponseList.addAll(response);

                // Each group adds its sensors to the local list, used for data topics, and its
                // controls and combined items to listDeviceDashboard, used for state topics.
                for (int i = 0; i < response.size(); i++) {
                    list.addAll(response.get(i).getSensors());
                    listDeviceDashboard.addAll(response.get(i).getControls());
                    listDeviceDashboard.addAll(response.get(i).getCombined());
                }

                // Both connections are opened only after the lists are filled. Subscription runs
                // in the connect-success callbacks and reads these lists at that time.
                subscribeAllTopic();
                subscribeAllTopicSensor(list);

            }

        }

    }

    @Override
    public void showNoDataDashboard() {
        if (rcvContentDashboard != null) {
            rcvContentDashboard.setVisibility(View.GONE);
            tvNoDataDeviceDashboard.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The show/hide loading pairs switch between the spinner and the content. The hide methods
     * only reveal the content, so the no-data labels keep whatever state the show methods gave
     * them.
     */
    @Override
    public void showLoadingWeather() {
        if (layoutWeatherDashboard != null) {
            loadingWeatherDashboard.setVisibility(View.VISIBLE);
            tvNoDataWeatherDashboard.setVisibility(View.GONE);
            layoutWeatherDashboard.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoadingControl() {
        if (rcvContentDashboard != null) {
            loadingContentDashboard.setVisibility(View.VISIBLE);
            tvNoDataDeviceDashboard.setVisibility(View.GONE);
            rcvContentDashboard.setVisibility(View.GONE);
        }

    }

    @Override
    public void hideLoadingWeather() {
        if (layoutWeatherDashboard != null) {
            loadingWeatherDashboard.setVisibility(View.GONE);
            layoutWeatherDashboard.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideLoadingControl() {
        if (rcvContentDashboard != null) {
            loadingContentDashboard.setVisibility(View.GONE);
            rcvContentDashboard.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showDataWeather(WeatherResponse response) {
        if (tvLocationWeatherDashboard != null) {
            layoutWeatherDashboard.setVisibility(View.VISIBLE);
            tvNoDataWeatherDashboard.setVisibility(View.GONE);
            tvLocationWeatherDashboard.setText(response.getName());
            // The temperature number is turned into text by concatenation. The next line sets the
            // degree Celsius sign as a separate label.
            tvTemperatureDashboard.setText(response.getMain().getTemp() + "");
            tvQtyTemperatureDashboard.setText("\u2103");
            // Glide loads the icon from the response into the status image asynchronously.
            Glide.with(getContext()).load(response.getIcon()).into(imgStatusWeatherDashboard);
            tvStatusWeatherDashboard.setText(response.getWeather().getDescription());
        }

    }

    @Override
    public void showNoDataWeather() {
        if (layoutWeatherDashboard != null) {
            layoutWeatherDashboard.setVisibility(View.GONE);
            tvNoDataWeatherDashboard.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showFarmCombobox(List<FarmComboboxV2Response> list) {
        // Fills the farm spinner. Device and weather loads then start from the spinner's selection
        // listener.
        adapterBrachSpinner.setDat(list);

    }

    @Override
    public void showONOFFSuccess() {

    }

    @Override
    public void showONOFFFailde() {

    }

    @Override
    public void showNoFarmCombobox() {

    }

    /**
     * Shows the message text passed in by the presenter as a short toast.
     */
    @Override
    public void showResetDeviceSuccess(String mess) {
        Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
    }

    /**
     * <===========================================MQTT RESPONSE=====================================>
     */

    private synchronized void processUpdate(JSONObject response, TypePacket typePacket) {
        // Applies one STATES or ONOFF packet to the matching items. A match needs the packet's
        // Data object to contain a key equal to the item's type, and DeviceIDGw to equal the
        // item's gateway id. For example, a STATES packet with Data key equal to a control's type,
        // value "1" and the right gateway turns an off control on and refreshes its row. The same
        // packet on a control already on changes nothing.
        JSONObject jsonObject;

        try {
            jsonObject = response.getJSONObject("Data");
            String gatewayId = response.getString("DeviceIDGw");
            if (jsonObject != null) {
                for (int i = 0; i < dashboardResponseList.size(); i++) {
                    // Rebuilt per group in the same order used for the adapter rows, controls
                    // first then combined items, so j is the item index passed to
                    // updateStatusControl.
                    List<Object> list = new ArrayList<>();
                    list.addAll(dashboardResponseList.get(i).getControls());
                    list.addAll(dashboardResponseList.get(i).getCombined());

                    for (int j = 0; j < list.size(); j++) {

                        if (list.get(j) instanceof Control) {
                            Control control = (Control) list.get(j);

                            if (control != null) {
                                /** 1. check key exist */
                                if (jsonObject.has(control.getType())) {
                                    /** 2. check gateWayId */
                                    if (gatewayId.equals(control.getGateWayID())) {
                                        String payload = jsonObject.getString(control.getType());
                                        // Only a non-empty payload that passes
                                        // CommonUtils.checkMatcher is parsed. A value
                                        // Integer.valueOf cannot parse throws
                                        // NumberFormatException, which this method's JSONException
                                        // catch does not handle; processData's catch handles it.
                                        if (!payload.isEmpty() && CommonUtils.checkMatcher(payload)) {
                                            int isOn = Integer.valueOf(payload);
                                            // ONOFF only sets the connected flag; STATES moves the
                                            // switch, only when it differs from the current state
                                            if (TypePacket.ONOFF == typePacket) {
                                                control.setConnected(isOn == 1 ? true : false);
                                            } else if (!(control.getIsOn() && isOn == 1 || !control.getIsOn() && isOn == 0)) {
                                                control.setOnStatus(isOn == 1 ? true : false);
                                                // Both the on-status and the isOn flag are set, so
                                                // later packets compare against the new state.
                                                control.setIsOn(isOn == 1 ? true : false);

                                                adapterDashboard.updateStatusControl(i, j, String.valueOf(isOn).equalsIgnoreCase("1") ? true : false, "control");
                                            }
                                        }

                                    }

                                }

                            }
                        } else if (list.get(j) instanceof Combined) {
                            Combined combined = (Combined) list.get(j);

                            if (combined != null) {
                                /** 1. check key exist */
                                if (jsonObject.has(combined.getType())) {
                                    /** 2. check gateWayId */
                                    if (gatewayId.equals(combined.getGateWayID())) {
                                        String payload = jsonObject.getString(combined.getType());
                                        if (!payload.isEmpty() && CommonUtils.checkMatcher(payload)) {
                                            int isOn = Integer.valueOf(payload);
                                            // only a STATES packet that differs from the current state moves the switch
                                            if (TypePacket.STATES == typePacket && !(combined.getIsOn() && isOn == 1 || !combined.getIsOn() && isOn == 0)) {
                                                combined.setIsOn(isOn == 1 ? true : false);

                                                adapterDashboard.updateStatusControl(i, j, String.valueOf(isOn).equalsIgnoreCase("1") ? true : false, "combined");
                                            }
                                        }

                                    }

                                }

                            }
                        }
                    }
                }
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }


    /**
     * Guarded by the spinner being bound. The adapter is created here, so showFarmCombobox relies
     * on this having run.
     */
    protected void setUpDropDownList() {
        if (spnBranch != null) {
            adapterBrachSpinner = new AdapterBrachSpinner();
            spnBranch.setAdapter(adapterBrachSpinner);
            spnBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    // Reads the farm from the spinner itself, not from the index argument.
                    mCurrentFarm = (FarmComboboxV2Response) spnBranch.getSelectedItem();
                    if (mCurrentFarm != null) {
                        // Weather and devices load independently. The adapter and both lists are
                        // cleared before the device request so the answer starts from empty lists.
                        presenter.getWeather(mCurrentFarm.getId().intValue());
                        adapterDashboard.clearData();
                        dashboardResponseList.clear();
                        listDeviceDashboard.clear();
                        presenter.getDataControlDevice(mCurrentFarm.getId().intValue());

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

    }

    /**
     * These IControlUpdateCallback methods have no effect here. Row actions reach the presenter
     * through the adapter's ICallBackOnOff set in initRecyclerView.
     */
    @Override
    public void isClockClick(int position, ControlDeviceModel controlDeviceModel) {

    }

    @Override
    public void isTurnOnClick(int position, ControlDeviceModel controlDeviceModel, boolean isTurnOn) {

    }

    @Override
    public void longClickReset(int position, ControlDeviceModel controlDeviceModel) {
    }

    @Override
    protected int getContentResource() {
        return R.layout.fragment_dashboard;
    }


    /**
     * Runs when the control connection reports a successful connect. It shares the fragment's lock
     * with processUpdate and processData, so packets are not applied while subscriptions are made.
     */
    private synchronized void subscribeOnlineOffline() {

        // Reset before the null check. If the list or client is missing, the set stays empty and
        // onDetach unsubscribes nothing for this connection.
        hashOnOff = new HashMap<>();

        if (listDeviceDashboard == null || client == null) {
            return;
        }

        for (int i = 0; i < listDeviceDashboard.size(); i++) {
            // Only Control items contribute gateway ids. Combined items are matched in
            // processUpdate only if their gateway was subscribed through some control.
            if (listDeviceDashboard.get(i) instanceof Control) {
                Control control = (Control) listDeviceDashboard.get(i);
                if (control != null) {

                    // Each gateway is subscribed once. For example, three controls on one gateway
                    // and one on another give four subscriptions, two topics for each of the two
                    // gateways.
                    if (!hashOnOff.containsKey(control.getGateWayID())) {
                        hashOnOff.put(control.getGateWayID(), control.getGateWayID());
                        // States topic, QoS 1. A failed subscribe is only logged and not retried.
                        String topic = "app/states/" + control.getGateWayID();

                        try {
                            LotusMqttClient.getInstance().subscribe(client, topic, 1, new IMqttActionListener() {
                                @Override
                                public void onSuccess(IMqttToken iMqttToken) {

                                    AppLogger.d(TAG + topic + " onSuccess");
                                }

                                @Override
                                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {

                                    AppLogger.d(TAG + topic + " onFailure");
                                }
                            });
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }

                        // Online/offline topic for the same gateway, also QoS 1. It is subscribed
                        // independently, so one can succeed while the other fails.
                        String topicOffline = "app/states-onoff/" + control.getGateWayID();
                        try {
                            LotusMqttClient.getInstance().subscribe(client, topicOffline, 1, new IMqttActionListener() {
                                @Override
                                public void onSuccess(IMqttToken iMqttToken) {

                                    AppLogger.d(TAG + topicOffline + " onSuccess");
                                }

                                @Override
                                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {

                                    AppLogger.d(TAG + topicOffline + " onFailure");
                                }
                            });
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

        }


    }

    /**
     * Undoes both per-gateway subscriptions made by subscribeOnlineOffline, on the control client.
     * It returns early when that client was already cleared.
     */
    private void unSubscribeAllTopic(HashMap<String, String> items) {
        if (items == null || client == null) {
            return;
        }

        // Each key is unsubscribed from both topics. An MqttException on one topic is logged and
        // does not stop the rest.
        for (String key : items.keySet()) {
            if (key != null) {
                String topic = "app/states/" + key;
                try {
                    LotusMqttClient.getInstance().unSubscribe(client, topic);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }

            if (key != null) {
                String topic = "app/states-onoff/" + key;
                try {
                    LotusMqttClient.getInstance().unSubscribe(client, topic);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Drops the sensor data topics of the given gateway codes on the sensor client.
     */
    private void unSubscribeAllTopicSensor(HashMap<String, String> items) {
        if (items == null || clientSensor == null) {
            return;
        }

        for (String key : items.keySet()) {
            if (key != null) {
                String topic = "app/data/" + key;
                try {
                    LotusMqttClient.getInstance().unSubscribe(clientSensor, topic);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void subscribeAllTopic() {
        MqttModel mqttModel = PrefUtils.getMqttConfig(getBaseActivity());
        if (mqttModel != null) {
            String clientId = MqttClient.generateClientId();
            String serverUri = "tcp://" + mqttModel.getMqttHost() + ":" + mqttModel.getMqttPort();
            LotusMqttClient.getInstance().release(client);
            client = LotusMqttClient.getInstance().getMqttClient(getBaseActivity(), serverUri, clientId, new IMqttActionListener() {
                @Override
                public void onSuccess(final IMqttToken iMqttToken) {
                    // Subscription waits for the connect to succeed. A failed connect leaves this
                    // client connected to nothing, with no retry.
                    subscribeOnlineOffline();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                }
            });

            // Every arriving message on this connection is decoded as text and handed to
            // processData, whatever the topic.
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean b, String s) {
                    AppLogger.d(TAG + "connectComplete");
                }

                @Override
                public void connectionLost(Throwable throwable) {
                    AppLogger.d(TAG + "connectionLost");
                }

                @Override
                public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
                    if (mqttMessage != null) {
                        AppLogger.d(TAG + "Data: " + mqttMessage);
                    }

                    if (mqttMessage != null) {
                        processData(s, new String(mqttMessage.getPayload()));
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                    AppLogger.d(TAG + "deliveryComplete");
                }
            });
        }
    }

    /**
     * Parses the payload and dispatches on its packet-type field. Only STATES and ONOFF are
     * applied, and any other type is ignored. Invalid JSON and number-parse errors from
     * processUpdate are caught here and the packet is dropped.
     */
    private synchronized void processData(String topic, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Get type packet here
            if (TypePacket.STATES.toString().equals(jsonObject.optString(TypePacket.TypePacket.toString()))) {
                processUpdate(jsonObject, TypePacket.STATES);
            }

            if (TypePacket.ONOFF.toString().equals(jsonObject.optString(TypePacket.TypePacket.toString()))) {
                processUpdate(jsonObject, TypePacket.ONOFF);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * subscribe sensor data
     */

    private void subscribeAllTopicSensor(List<Sensor> listSensor) {
        // Mirrors subscribeAllTopic for the sensor connection. The sensor list from this load is
        // captured by the connect listener and subscribed once connected.
        MqttModel mqttModel = PrefUtils.getMqttConfig(getBaseActivity());
        if (mqttModel != null) {
            String clientId = MqttClient.generateClientId();
            String serverUri = "tcp://" + mqttModel.getMqttHost() + ":" + mqttModel.getMqttPort();
            LotusMqttClient.getInstance().release(clientSensor);
            clientSensor = LotusMqttClient.getInstance().getMqttClient(getBaseActivity(), serverUri, clientId, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    subScribeDataSensor(listSensor);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                }
            });

            clientSensor.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean b, String s) {
                    AppLogger.d(TAG + "connectComplete");
                }

                @Override
                public void connectionLost(Throwable throwable) {
                    AppLogger.d(TAG + "connectionLost");
                }

                @Override
                public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
                    if (mqttMessage != null) {
                        AppLogger.d(TAG + " Data Payload: " + mqttMessage);
                    }

                    if (mqttMessage != null) {
                        // Sensor messages go to processDataSensor, never to processUpdate, so
                        // state packets on this connection are not applied.
                        processDataSensor(s, new String(mqttMessage.getPayload()));
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                    AppLogger.d(TAG + "deliveryComplete");
                }
            });
        }
    }

    /**
     * Only DATA packets are passed on, together with the shared group list, for the presenter to
     * locate and update the sensor. Unlike processData it does not take the fragment's lock.
     */
    private void processDataSensor(String topic, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Get type packet here
            if (TypePacket.DATA.toString().equals(jsonObject.optString(TypePacket.TypePacket.toString()))) {
                presenter.processUpdateDashboard(dashboardResponseList, jsonObject, TypePacket.DATA);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void subScribeDataSensor(List<Sensor> listSensor) {
        // Reset before the null check, like hashOnOff, so an early return records no topics to
        // unsubscribe.
        hashData = new HashMap<>();
        if (listSensor == null || clientSensor == null) {
            return;
        }

        for (int i = 0; i < listSensor.size(); i++) {
            Sensor sensor = listSensor.get(i);
            // Sensors without a gateway code are skipped. Duplicate codes share one app/data topic
            // subscribed at QoS 1.
            if (sensor != null && !TextUtils.isEmpty(sensor.getGateWayCode())) {
                if (!hashData.containsKey(sensor.getGateWayCode())) {
                    hashData.put(sensor.getGateWayCode(), sensor.getGateWayCode());
                    String topic = "app/data/" + sensor.getGateWayCode();

                    try {
                        LotusMqttClient.getInstance().subscribe(clientSensor, topic, 1, new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken iMqttToken) {

                                AppLogger.d(TAG + topic + " onSuccess");
                            }

                            @Override
                            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {

                                AppLogger.d(TAG + topic + " onFailure");
                            }
                        });
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

            }

        }


    }


    @Override
    public void reloadDashboard(int group, int item, String value) {
        if (rcvContentDashboard != null) {
            adapterDashboard.updateDataSensor(group, item, value);
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is shut down first. The unsubscribe calls then use the recorded sets while
        // the clients still exist, and only after that are the clients released.
        presenter.onDestroy();
        // Unsubscribe MQTT
        unSubscribeAllTopic(hashOnOff);
        unSubscribeAllTopicSensor(hashData);
        LotusMqttClient.getInstance().release(client);
        LotusMqttClient.getInstance().release(clientSensor);
        // Clearing the fields makes later subscribe or unsubscribe attempts return early, because
        // those methods check for a null client.
        client = null;
        clientSensor = null;

    }
}
