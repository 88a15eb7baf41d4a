/*
 * Shows the current farm's control devices and keeps their state live over MQTT. setUp creates the
 * presenter and the list, then loads the devices; when they arrive they are copied into
 * listControlDevice, a new MQTT client is created and, once it connects, two topics are subscribed
 * for each distinct gateway. Incoming packets update the connected or on flags of the matching
 * devices in place and refresh those rows. A farm switch unsubscribes and reloads, and onDetach
 * cancels requests, unsubscribes and releases the client. Row taps send on/off requests or open
 * the alarm screen, and a long press asks for a device reset.
 */
package milaza.hosco.com.milaza.ui.control;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.SpacesItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.SwitchFarmEvent;
import milaza.hosco.com.milaza.model.ControlDeviceModel;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.services.LotusMqttClient;
import milaza.hosco.com.milaza.services.TypePacket;
import milaza.hosco.com.milaza.ui.alarmcontrol.AlarmControlActivity;
import milaza.hosco.com.milaza.ui.base.BaseFarmSeasonFragment;
import milaza.hosco.com.milaza.ui.control.adapter.ControlDeviceAdapter;
import milaza.hosco.com.milaza.ui.control.model.DeviceResetRequest;
import milaza.hosco.com.milaza.ui.control.model.IControlUpdateCallback;
import milaza.hosco.com.milaza.ui.mmciot.callback.ISeasonFarmCallback;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.PrefUtils;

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

public class ControlDeviceFragment extends BaseFarmSeasonFragment implements ControlDeviceView, IControlUpdateCallback {
    private ControDevicePresenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    private ControlDeviceAdapter adapterControl;

    private List<ControlDeviceModel> listControlDevice;
    private MqttAndroidClient client;
    /**
     * Holds each gateway id already subscribed, as both key and value; it is rebuilt on every
     * subscribe pass and read when unsubscribing.
     */
    private HashMap<String, String> hashOnOff;
    private int mCurrentPosClick = 0;
    private static final String TAG = "ControlDeviceFragment";

    public static Fragment newInstance() {
        return new ControlDeviceFragment();
    }

    @Override
    protected int getContentResource() {
        return R.layout.fragment_control;
    }

    @Override
    protected void setUp(View view) {
        super.setUp(view);
        // The presenter gets its own CompositeDisposable, which it disposes in onDestroy when the
        // fragment detaches.
        presenter = new ControDevicePresenter(getBaseActivity(), new DataManager(new SharedPrefsHelper(getBaseActivity())), new CompositeDisposable());
        presenter.onAttach(this);
        initRecyclerView();
        loadData();


        setCallback(new ISeasonFarmCallback() {
            @Override
            public void onSeasonChange(SwitchFarmEvent event) {

                AppLogger.d(TAG + "Event: " + event);
                if(event != null ){
                    // A switch event without a farm only hides the list; the old subscriptions and
                    // rows stay in place.
                    if(event.getFarm() == null){
                        showNodataControl();
                    }else{
                        // Unsubscribing comes first because it uses the previous farm's gateway
                        // set, which the reload and the next subscribe pass replace.
                        unSubscribeAllTopic(hashOnOff);
                        reloadData();
                    }

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadData() {
        FarmModel farmModel = PrefUtils.getCurrentFarmModel(getBaseActivity());
        // With no saved farm nothing is requested and the list stays as it is.
        if(farmModel != null){
            presenter.loadControlDevice(farmModel);
        }

    }

    private void reloadData() {
        //clear
        adapterControl.clearAll();
        //load
        loadData();

    }

    private void subscribeAllTopic() {
        MqttModel mqttModel = PrefUtils.getMqttConfig(getBaseActivity());
        if (mqttModel != null) {
            String clientId = MqttClient.generateClientId();
            String urlConnection = "tcp://" + mqttModel.getMqttHost() + ":" + mqttModel.getMqttPort();
            LotusMqttClient.getInstance().release(client);
            client = LotusMqttClient.getInstance().getMqttClient(getBaseActivity(), urlConnection, clientId, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subscribeOnlineOffline();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                }
            });


            // The callback is set right after the client is obtained, so messages on the topics
            // subscribed after connecting are routed to processData.
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    AppLogger.d(TAG + "connectComplete");
                }

                @Override
                public void connectionLost(Throwable cause) {
                    AppLogger.d(TAG + "connectionLost");
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    if (message != null)
                        AppLogger.d(TAG + "Data: " + message);
                    if (message != null) {
                        // The payload bytes are decoded with the platform default charset.
                        processData(topic, new String(message.getPayload()));
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    AppLogger.d(TAG + "deliveryComplete");
                }
            });

        }
    }

    /**
     * Reads the packet's type field and passes STATES and ONOFF packets to processUpdate; other
     * types are ignored, and any parse failure is logged and dropped.
     */
    private synchronized void processData(String topic, String dataJson) {


        try {

            //Process Data
            JSONObject object = new JSONObject(dataJson);
            if (TypePacket.STATES.toString().equals(object.optString(TypePacket.TypePacket.toString()))) {
                processUpdate(object, TypePacket.STATES);
            }

            if (TypePacket.ONOFF.toString().equals(object.optString(TypePacket.TypePacket.toString()))) {
                processUpdate(object, TypePacket.ONOFF);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a Data object keyed by device type, plus the id of the sending gateway; for each
     * device on that gateway whose type appears in Data, the value sets its connected flag for
     * ONOFF packets or its on flag for STATES packets, and only rows whose flag changes are
     * refreshed.
     */
    private synchronized void processUpdate(JSONObject jsonObject, TypePacket type) {

        try {
            // getJSONObject throws instead of returning null when Data is missing, so such packets
            // end in the catch below.
            JSONObject object = jsonObject.getJSONObject("Data");
            String deviceIDGw = jsonObject.getString("DeviceIDGw");
            if (object != null) {


                for (int i = 0; i < listControlDevice.size(); i++) {

                    ControlDeviceModel deviceModel = listControlDevice.get(i);
                    if (deviceModel != null && object.has(deviceModel.getType()) && (deviceIDGw.equals(deviceModel.getGateWayID()))) {

                        //Filter dòng 0 hoặc 1
                        String strState = object.getString(deviceModel.getType());//0 or 1

                        // Only digit strings get through; values such as "on" or "-1" are skipped.
                        if (strState.isEmpty() || !checkMatcher(strState)) {
                            continue;
                        }
                        // A digit string too long for an int makes Integer.valueOf throw
                        // NumberFormatException, which this method does not catch; the catch in
                        // processData handles it.
                        int intState = Integer.valueOf(strState);

                        // A value equal to the state the packet sets (connected for ONOFF, on
                        // status for STATES) is skipped.
                        boolean current = TypePacket.ONOFF == type ? deviceModel.isConnected() : deviceModel.isOnStatus();
                        if ((current && intState == 1) || (current == false && intState == 0)) {
                            continue;
                        }

                        // Any value other than 1 sets the flag to false: with the current flag
                        // true, "2" gets past the check above and turns the flag off.
                        if (TypePacket.ONOFF == type) {
                            deviceModel.setConnected(intState == 1 ? true : false);

                        } else if (TypePacket.STATES == type) {
                            deviceModel.setOnStatus(intState == 1 ? true : false);

                        }
                        adapterControl.notifyItemChanged(i);
                    }

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a fresh gateway set on each pass, so devices sharing a gateway lead to a single pair
     * of subscriptions: three devices on gateways A, A and B subscribe app/states-onoff and
     * app/states for A and B only, four topics in all. Both use QoS 1, and a failed subscribe is
     * only logged.
     */
    private synchronized void subscribeOnlineOffline() {
        hashOnOff = new HashMap<>();
        if (listControlDevice != null && client != null) {
            for (int i = 0; i < listControlDevice.size(); i++) {
                ControlDeviceModel controlDeviceModel = listControlDevice.get(i);
                if (controlDeviceModel == null || hashOnOff.containsKey(controlDeviceModel.getGateWayID())) {
                    continue;
                }
                hashOnOff.put(controlDeviceModel.getGateWayID(), controlDeviceModel.getGateWayID());
                //Subscribe states-onoff
                String topic = "app/states-onoff/" + controlDeviceModel.getGateWayID();
                try {
                    LotusMqttClient.getInstance().subscribe(client, topic, 1, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            AppLogger.d(TAG + topic + " onSuccess");
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            AppLogger.d(TAG + topic + " onFailure");

                        }
                    });
                } catch (MqttException e) {
                    e.printStackTrace();
                }

                //Subscribe states
                String topicStates = "app/states/" + controlDeviceModel.getGateWayID();
                try {
                    LotusMqttClient.getInstance().subscribe(client, topicStates, 1, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            AppLogger.d(TAG + topicStates + " onSuccess");
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            AppLogger.d(TAG + topicStates + " onFailure");

                        }
                    });
                } catch (MqttException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Removes both topics for every gateway in the given set; a failure on one topic is logged and
     * the loop goes on.
     */
    private void unSubscribeAllTopic(HashMap<String, String> hash) {
        if (hash != null && client != null) {
            Iterator it = hash.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();

                if (key != null) {
                    //Unsubscribe states
                    String topic = "app/states/" + key;
                    try {
                        LotusMqttClient.getInstance().unSubscribe(client, topic);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
                if (key != null) {
                    //Unsubscribe states-onoff
                    String topic = "app/states-onoff/" + key;
                    try {
                        LotusMqttClient.getInstance().unSubscribe(client, topic);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    private void initRecyclerView() {
        // This list object is only cleared and refilled afterwards, by setListControlDevices, and
        // processUpdate reads it to find the row to refresh.
        listControlDevice = new ArrayList<>();
        adapterControl = new ControlDeviceAdapter(getContext(), listControlDevice);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpacesItemDecoration(5));
        recyclerView.setAdapter(adapterControl);
        adapterControl.setCallback(this);
        adapterControl.setTouchItem(new ControlDeviceAdapter.onTouchItem() {
            @Override
            public void longclick(ControlDeviceModel model,int pos) {
                    DeviceResetRequest deviceResetRequest = new DeviceResetRequest();
                    deviceResetRequest.setDeviceId(model.getId());
                    deviceResetRequest.setOn(model.isOnStatus());
                presenter.resetDeviceByID(deviceResetRequest);
            }
        });

    }

    @Override
    public void setListControlDevices(List<ControlDeviceModel> list) {
        // A null or empty list leaves the screen unchanged and makes no MQTT subscription.
        if (list != null && list.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            listControlDevice.clear();
            listControlDevice.addAll(list);
            // Subscribing comes after the copy because the connect callback walks
            // listControlDevice to find the gateways.
            subscribeAllTopic();
            adapterControl.notifyDataSetChanged();
        }
    }

    @Override
    public void showNodataControl() {
        recyclerView.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResetDeviceSuccess(String status) {
        Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRestartingDevice() {

    }

    @Override
    public void showResetDeviceError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void isTurnOnClick(int position, ControlDeviceModel controlDeviceModel, boolean isON) {

        presenter.turnOnturnOffDevice(controlDeviceModel, isON, new ControDevicePresenter.ICallback() {
            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

        });
        // The indicator is shown after the request is queued and hidden by the callback on either
        // outcome.
        showLoading();


    }

    @Override
    public void isClockClick(int position, ControlDeviceModel controlDeviceModel) {
        Intent i = new Intent(getBaseActivity(), AlarmControlActivity.class);
        // The alarm screen receives only the device id, under the DATA extra.
        i.putExtra("DATA", controlDeviceModel.getId());
        getBaseActivity().startActivityWithAnimation(i);
    }

    @Override
    public void longClickReset(int position, ControlDeviceModel controlDeviceModel) {

    }

    @Override
    public void onDetach() {
        // Cleanup runs in order: pending requests are disposed, then topics are unsubscribed while
        // client is still set, then the client is released and cleared.
        super.onDetach();
        presenter.onDestroy();
        unSubscribeAllTopic(hashOnOff);
        LotusMqttClient.getInstance().release(client);
        client = null;
    }

    /**
     * The pattern accepts the empty string too; processUpdate rejects empty values before it calls
     * this.
     */
    public boolean checkMatcher(String data) {


        Pattern re = Pattern.compile("\\d*");
        Matcher m = re.matcher(data);
        if (m.matches()) {
            return true;
        }
        return false;
    }
}
