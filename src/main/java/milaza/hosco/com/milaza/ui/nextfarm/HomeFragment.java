/*
 * Shows a farm dashboard of sensor tiles and charts, a ticking clock, and live readings received
 * over MQTT. A season change asks the presenter for the farm's sensors, and a SeasonEvent from the
 * EventBus delivers a list, which setListSensor copies into dataSensor; both adapters read that
 * one list, which also holds an add tile. The selection dialog edits listSensor, and on OK
 * updateListSensor rebuilds dataSensor from it, re-sorts it and resubscribes. Subscribing creates
 * a fresh MQTT client and, once it connects, subscribes one topic per gateway, recorded in
 * hashData so the next change or onDetach can unsubscribe them. Incoming DATA packets go to the
 * presenter together with dataSensor.
 */
package milaza.hosco.com.milaza.ui.nextfarm;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.DividerItemDecoration;
import milaza.hosco.com.milaza.customview.SpacesGridItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.SeasonEvent;
import milaza.hosco.com.milaza.events.SwitchFarmEvent;
import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.model.SensorDashboardModel;
import milaza.hosco.com.milaza.model.SensorDeviceModel;
import milaza.hosco.com.milaza.services.LotusMqttClient;
import milaza.hosco.com.milaza.services.TypePacket;
import milaza.hosco.com.milaza.ui.base.BaseFarmSeasonFragment;
import milaza.hosco.com.milaza.ui.mmciot.callback.ISeasonFarmCallback;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.ChartAdapter;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.SensorAdapter;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.SensorDialogAdapter;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeFragment extends BaseFarmSeasonFragment implements HomeView, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "HomeFragment";
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tvClock)
    TextView tvClock;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewChart)
    RecyclerView recyclerViewChart;
    /**
     * Current MQTT client; subscribeAllTopic replaces it on each call, and onDetach releases it
     * and sets it to null.
     */
    private MqttAndroidClient client;

    private HomePresenter presenter;
    private SensorAdapter dashboardAdapter;
    private ChartAdapter chartAdapter;
    /**
     * Gateway ids subscribed by the last subScribeData call, used only as keys; unsubScribeData
     * turns each one back into its topic.
     */
    private HashMap<String, String> hashData;
    /**
     * outFormat gives the date and outFormat1 the 12-hour time with seconds and an AM/PM marker,
     * so 15:07:09 shows as 03:07:09PM in an English locale.
     */
    private DateFormat outFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    private DateFormat outFormat1 = new SimpleDateFormat("hh:mm:ssa", Locale.getDefault());
    private Handler mHandler;
    private int mInterval = 1 * 1000; // 1 second
    /**
     * All sensors offered in the selection dialog, with their checked state; doSetDataSensorPopup
     * swaps in the presenter's list.
     */
    private List<SensorDeviceModel> listSensor = new ArrayList<>();
    /**
     * Items shown on the dashboard grid and in the chart list; both adapters hold this same list,
     * so it is cleared and refilled in place rather than replaced.
     */
    private List<SensorDeviceModel> dataSensor = new ArrayList<>();
    /**
     * Last list received in a SeasonEvent.
     */
    private ArrayList<SensorDeviceModel> data;

    /**
     * Writes the current time and date into tvClock through the format_today pattern, then posts
     * itself again after mInterval, so the clock updates once a second until stopTask removes it.
     * The repost sits inside the try, so an exception while formatting or setting the text ends
     * the ticking.
     */
    Runnable mRepeatingTask = new Runnable() {
        @Override
        public void run() {
            String format = getResources().getString(R.string.format_today);
            Date date = new Date();
            try {
                String dateStr = outFormat.format(date);
                String outTime = outFormat1.format(date);
                String message = String.format(format, outTime, dateStr);
                tvClock.setText(message);
                mHandler.postDelayed(mRepeatingTask, mInterval);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    public static HomeFragment newInstance() {
        HomeFragment f = new HomeFragment();
        return f;
    }

    @Override
    protected void setUp(View view) {
        super.setUp(view);
        presenter = new HomePresenter(getContext(), new DataManager(new SharedPrefsHelper(getContext())),
                new CompositeDisposable());
        presenter.onAttach(this);
        getBaseActivity().showNavToolbar();

        setUpRecycleViewDashboard();
        setUpRecycleViewChart();
        setUpSwipe();
        // The Handler binds to the looper of the calling thread and must exist before
        // startRepeatingTask, because the first run posts its next tick to it.
        mHandler = new Handler();
        startRepeatingTask();
        // On a farm or season switch the old gateway topics are unsubscribed first; a null event
        // stops there, a null farm shows the empty state, and otherwise the presenter is asked for
        // that farm's sensors, using its id cast to int.
        setCallback(new ISeasonFarmCallback() {
            @Override
            public void onSeasonChange(SwitchFarmEvent event) {
                AppLogger.d("HomeFragmentEvent: " + event);
                unsubScribeData(hashData);
                if (event != null) {
                    SeasonFarm.Farm farm = event.getFarm();
                    if (farm == null) {
                        showNoData();
                    } else {
                        presenter.getAllSensorDevice((int) farm.getId());
                    }
                }
            }
        });
    }

    @Override
    protected int getContentResource() {
        return R.layout.fragment_home;
    }

    private void setUpSwipe() {
        swipeLayout.setOnRefreshListener(this);

        swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the clock so that no tick is left pending after the fragment is destroyed.
        stopTask();
    }

    private void startRepeatingTask() {
        // Runs the first tick at once on the calling thread; later ticks come from the Handler.
        mRepeatingTask.run();
    }

    void stopTask() {
        mHandler.removeCallbacks(mRepeatingTask);
    }

    /*----------- configure dashboard ---------*/
    private void setUpRecycleViewDashboard() {
        // Three-column grid; the adapter shares dataSensor, so a change to that list shows after a
        // notify call.
        GridLayoutManager lm = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(3,20,false));
        dashboardAdapter = new SensorAdapter(getContext(), dataSensor);
        recyclerView.setAdapter(dashboardAdapter);
        // Tapping any tile, the add tile included, opens the sensor selection dialog; delete
        // clicks do nothing.
        dashboardAdapter.setCallback(new SensorAdapter.ISensorCallback() {
            @Override
            public void onItemClick(int position, SensorDashboardModel item) {
                showAlertSelectSensor();
            }

            @Override
            public void onDeleteClick(int position, SensorDashboardModel item) {

            }
        });
    }

    /**
     * Before the dialog opens, each sensor in listSensor whose id matches a non-add dashboard item
     * is checked; the others keep whatever checked state they already had.
     */
    private void showAlertSelectSensor() {

        for (int i = 0; i < dataSensor.size(); i++) {
            SensorDeviceModel sensorDashboard = dataSensor.get(i);
            if (sensorDashboard != null && !sensorDashboard.getType().equals("TYPE_ADD")) {
                for (int j = 0; j < listSensor.size(); j++) {
                    SensorDeviceModel sensor = listSensor.get(j);
                    if (sensor != null && sensorDashboard.getId() == sensor.getId()) {
                        sensor.setSelected(true);
                        break;
                    }
                }
            }
        }

        SensorDialogAdapter adapter = new SensorDialogAdapter(listSensor, getBaseActivity());
        // Ticking a row writes its state straight into listSensor, so the change stays there until
        // OK applies it or Cancel resets it.
        adapter.setCallback(new SensorDialogAdapter.ISensorCallback() {
            @Override
            public void onChange(int position, boolean b, SensorDeviceModel item) {
                listSensor.get(position).setSelected(b);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setTitle(R.string.txt_select_sensor_dialog);
        LayoutInflater inflater = getBaseActivity().getLayoutInflater();

        // Inflated without a parent for use as the dialog's content view; the local recyclerView
        // below shadows the dashboard field.
        View dialogView = inflater.inflate(R.layout.sensord_dialog_layout, null);
        builder.setView(dialogView);

        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setAdapter(adapter);

        builder.setCancelable(true);

        // OK applies the checked states to the dashboard.
        builder.setPositiveButton(R.string.txt_ok, (dialog, which) -> {
            updateListSensor();
        });


        // Cancel leaves exactly the sensors still on the dashboard selected, then closes. An
        // exception is logged and the dialog still closes.
        builder.setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    for (int i = 0; i < listSensor.size(); i++) {
                        SensorDeviceModel sensor = listSensor.get(i);
                        if (sensor != null) {
                            sensor.setSelected(false);
                        }
                        for (int j = 0; j < dataSensor.size(); j++) {
                            SensorDeviceModel sensorDashboard = dataSensor.get(j);
                            if (sensor != null && sensorDashboard.getId() == sensor.getId()) {
                                sensor.setSelected(true);
                                break;
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    /**
     * Applies the dialog's checked states: saves listSensor through the presenter, removes
     * dashboard items whose sensor is now unchecked, appends checked sensors not yet shown,
     * re-sorts, refreshes both lists, reloads readings and resubscribes the MQTT topics.
     */
    private void updateListSensor() {
        presenter.saveDataBase(getActivity(), listSensor);
        for (int i = 0; i < listSensor.size(); i++) {
            SensorDeviceModel sensor = listSensor.get(i);
            // Counts the dashboard items checked so far whose id differs from this sensor's, so it
            // equals dataSensor.size() only when none of them matched. With dashboard [id 4, add
            // tile with another id] and sensor 7 checked, the count reaches 2 after both items and
            // sensor 7 is appended. An empty dataSensor skips the inner loop, so nothing is added.
            int notMatched = 0;
            for (int j = 0; j < dataSensor.size(); j++) {
                SensorDeviceModel sensorDashboard = dataSensor.get(j);
                // drop the dashboard item whose sensor was unchecked
                if (sensor != null && sensorDashboard != null && sensor.getId() == sensorDashboard.getId()) {
                    if (!sensorDashboard.getType().equals("TYPE_ADD") && !sensor.isSelected()) {
                        dataSensor.remove(j);
                        break;
                    }
                } else {
                    notMatched++;
                }
                // no dashboard item matched: add the checked sensor
                if (notMatched == dataSensor.size() && !sensor.getType().equals("TYPE_ADD") && sensor.isSelected()) {
                    dataSensor.add(sensor);
                }
            }

        }

        // First orders by ascending id; the second sort is stable, so it moves every add tile to
        // the end while keeping that id order. For [5, add, 2] the result is [2, 5, add].
        Collections.sort(dataSensor, new Comparator<SensorDeviceModel>() {
            @Override
            public int compare(SensorDeviceModel lhs, SensorDeviceModel rhs) {
                return lhs.getId() - rhs.getId();
            }
        });
        Collections.sort(dataSensor, new Comparator<SensorDeviceModel>() {
            @Override
            public int compare(SensorDeviceModel lhs, SensorDeviceModel rhs) {
                boolean filterLHS = lhs.getType().equals("TYPE_ADD");
                boolean filterRHS = rhs.getType().equals("TYPE_ADD");

                if ((!filterLHS && !filterRHS) || (filterLHS && filterRHS))
                    return 0;
                else if (filterLHS)
                    return 1;
                else
                    return -1;
            }
        });

        // Refreshes the grid and chart, has the presenter load readings for the new set, then
        // unsubscribes the old gateways and subscribes a new client to the current ones.
        reloadDashboard();
        updateChart();
        presenter.loadSensorData(dataSensor);
        unsubScribeData(hashData);
        subscribeAllTopic(dataSensor);
    }
    /*----------- End Configure dashboard ---------*/

    /*----------- configure Chart ---------*/
    private void setUpRecycleViewChart() {
        recyclerViewChart.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewChart.addItemDecoration(new DividerItemDecoration(getBaseActivity(), R.drawable.divider_red));
        chartAdapter = new ChartAdapter(dataSensor);
        recyclerViewChart.setAdapter(chartAdapter);
    }

    /**
     * Replaces the dashboard contents in place so both adapters keep seeing the same list, and
     * appends an add tile only when the incoming list has none.
     */
    @Override
    public void setListSensor(List<SensorDeviceModel> listSensor) {
        if (dataSensor != null) {
            dataSensor.clear();
        } else {
            dataSensor = new ArrayList<>();
        }

        tvNoData.setVisibility(View.GONE);
        dataSensor.addAll(listSensor);
        int count = 0;
        for (int i = 0; i < dataSensor.size(); i++) {
            if (dataSensor.get(i).getType().equals("TYPE_ADD")) {
                count++;
            }
        }
        if (count == 0) {
            SensorDeviceModel sensor = new SensorDeviceModel();
            sensor.setType("TYPE_ADD");
            sensor.setSelected(false);
            dataSensor.add(sensor);
        }
        recyclerView.setVisibility(View.VISIBLE);

        dashboardAdapter.notifyDataSetChanged();
        setListChart(dataSensor);
    }

    @Override
    public void setListChart(List<SensorDeviceModel> list) {
        recyclerViewChart.setVisibility(View.VISIBLE);
        chartAdapter.notifyDataSetChanged();
        tvNoData.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        recyclerView.setVisibility(View.GONE);
        recyclerViewChart.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateSensorDasboard(SensorDeviceModel item) {
        AppLogger.d("HomeFragmentNotification item sensor model: Type= " + item.getType() + ", Name: " + item.getName());
        AppLogger.d("HomeFragmentNotification item sensor listSensor: " + listSensor.toString());
        if (dataSensor != null && dataSensor.size() > 0) {
            for (int i = 0; i < dataSensor.size(); i++) {
                SensorDeviceModel model = dataSensor.get(i);
                if (model != null && model.getId() == item.getId()) {
                    AppLogger.d("HomeFragmentNotification item sensor index: " + i);
                    AppLogger.d("HomeFragmentNotification item sensor item: " + model.toString());
                    dashboardAdapter.notifyItemChanged(i, item);
                    chartAdapter.notifyItemChanged(i, item);
                    break;
                }
            }
        }
        AppLogger.d("HomeFragment done updateSensorDasboard");
    }

    private void reloadDashboard() {
        dashboardAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadDashboard(int index) {
        dashboardAdapter.notifyItemChanged(index);
    }

    @Override
    public void updateChart() {

        chartAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDataSensorPopup(List<SensorDeviceModel> list) {
        doSetDataSensorPopup(list);
    }

    @Override
    public void displaySensorDevice(List<SensorDeviceModel> data) {
        SeasonEvent event = new SeasonEvent((ArrayList<SensorDeviceModel>) data);
        EventBus.getDefault().post(event);
    }

    /**
     * Takes the presenter's list as listSensor by reference and checks each non-add sensor whose
     * id is on the dashboard, ready for the dialog.
     */
    private void doSetDataSensorPopup(List<SensorDeviceModel> data) {
        listSensor = data;
        for (int i = 0; i < listSensor.size(); i++) {
            SensorDeviceModel model = listSensor.get(i);

            for (int j = 0; j < dataSensor.size(); j++) {
                SensorDeviceModel model1 = dataSensor.get(j);

                if (model != null && !model.getType().equals("TYPE_ADD")) {
                    if (model.getId() == model1.getId()) {
                        model.setSelected(true);
                        break;
                    }
                }
            }

        }
    }

    @Override
    public void onStart() {
        // The fragment is registered only between onStart and onStop, so SeasonEvents posted while
        // it is stopped are not delivered here.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeasonEvent event) {
        AppLogger.d("HomeFragmentEvent: " + event);
        data = event.getData();
        presenter.filterDataSensorDashboardChart(getActivity(), data);
        setListSensor(data);
        presenter.loadSensorData(data);
        presenter.loadSensorPopup();
        subscribeAllTopic(data);
    }


    /**
     * Unsubscribes app/data/<gateway> for each stored gateway id; it does nothing without a map or
     * a client, and a failure on one topic is logged without stopping the rest.
     */
    private void unsubScribeData(HashMap<String, String> hash) {
        if (hash != null && client != null) {
            for (String key : hash.keySet()) {
                if (key != null) {
                    String topic = "app/data/" + key;
                    try {
                        LotusMqttClient.getInstance().unSubscribe(client, topic);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void subscribeAllTopic(List<SensorDeviceModel> listSensor) {
        MqttModel mqttModel = PrefUtils.getMqttConfig(getBaseActivity());
        if (mqttModel != null) {
            // Each call creates a new random client id and replaces the client field, releasing
            // the one it held. Topics are subscribed only once the connection succeeds.
            String clientId = MqttClient.generateClientId();
            // Plain TCP broker URL built from the stored host and port.
            String url = "tcp://" + mqttModel.getMqttHost() + ":" + mqttModel.getMqttPort();
            LotusMqttClient.getInstance().release(client);
            client = LotusMqttClient.getInstance().getMqttClient(getBaseActivity(), url, clientId, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subScribeData(listSensor);

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                }
            });

            // The callback is set on the new client right after it is returned, so messages on the
            // subscribed topics are routed to processData.
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean b, String s) {
                    AppLogger.d("HomeFragment" + "connectComplete");
                }

                @Override
                public void connectionLost(Throwable throwable) {
                    AppLogger.d("HomeFragment" + "connectionLost");
                }

                @Override
                public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
                    if (mqttMessage != null) {
                        AppLogger.d("HomeFragment" + " Data Payload: " + mqttMessage);
                    }
                    if (mqttMessage != null) {
                        // The payload bytes are decoded with the platform default charset.
                        processData(topic, new String(mqttMessage.getPayload()));
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                    AppLogger.d("HomeFragment" + "deliveryComplete");
                }
            });
        }
    }

    /**
     * Parses the payload as JSON and forwards it, with dataSensor, to the presenter only when its
     * packet type field equals DATA; other types are ignored and text that fails to parse is
     * logged.
     */
    private void processData(String topic, String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            String typePacket = jsonObject.optString(TypePacket.TypePacket.toString());
            if (TypePacket.DATA.toString().equals(typePacket)) {
                presenter.processUpdateDashboard(dataSensor, jsonObject, TypePacket.DATA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that two connection callbacks cannot fill hashData at once. hashData is
     * replaced before the null checks, so the previous set of gateways is forgotten even when
     * nothing gets subscribed.
     */
    private synchronized void subScribeData(List<SensorDeviceModel> data) {
        hashData = new HashMap<>();
        if (data != null && client != null) {
            for (int i = 0; i < data.size(); i++) {
                SensorDeviceModel model = data.get(i);
                // Subscribes each gateway once at QoS 1: two sensors on gateway G1 give a single
                // app/data/G1 subscription, and sensors with a null or empty gateway id are
                // skipped.
                if (model != null && !TextUtils.isEmpty(model.getGateWayID()) && !hashData.containsKey(model.getGateWayID())) {
                    hashData.put(model.getGateWayID(), model.getGateWayID());
                    String topic = "app/data/" + model.getGateWayID();
                    try {
                        LotusMqttClient.getInstance().subscribe(client, topic, 1, new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken asyncActionToken) {
                                AppLogger.d("HomeFragment" + topic + " onSuccess");
                            }

                            @Override
                            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                AppLogger.d("HomeFragment" + topic + " onFailure");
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
    public void onDetach() {
        super.onDetach();
        // Unsubscribes the topics from the last subscription, if a client exists, then releases
        // the client.
        unsubScribeData(hashData);
        LotusMqttClient.getInstance().release(client);
        client = null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides the spinner; nothing is reloaded.
        swipeLayout.setRefreshing(false);
    }
}
