// Stand-in for the farm server's IoT endpoints and for the gateways behind them: device and sensor
// lists, sensor charts and thresholds, timers, the dashboard, on/off history and gateway reports,
// and the STATES/ONOFF packets a gateway publishes over MQTT when a device changes.
package apiserver;

import static apiserver.ApiServer.BARE;
import static apiserver.Store.array;
import static apiserver.Store.bool;
import static apiserver.Store.num;
import static apiserver.Store.obj;
import static apiserver.Store.str;

import apiserver.ApiServer.ApiException;
import apiserver.ApiServer.Call;
import apiserver.ApiServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Devices and sensors of the farms, and the gateways' behaviour. A command (on/off, reset, a run
 * of some seconds, a timer list) changes the device's row, adds to its on/off history and
 * publishes what a gateway would report: {"TypePacket": "STATES", "DeviceIDGw": gateway,
 * "DeviceIDEp": end device, "Data": {"<device Type>": "1" or "0"}} on app/states/&lt;gateway&gt;
 * (ONOFF packets, for a device coming back online, go to app/states-onoff/&lt;gateway&gt;).
 * Enabled timers switch their device on at BeginTime and off at EndTime ("HH:mm", local time).
 * Packets are sent from a worker thread; when the broker cannot be reached they are logged and
 * dropped.
 */
class Devices {

    /** History modes, in the order of the report's id_mode (from 1). */
    private static final List<String> MODES = Arrays.asList("Manual", "Timer", "Run", "Reset");

    private final Store store;
    private final JsonObject config;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "apiserver-gateways");
        thread.setDaemon(true);
        return thread;
    });
    /** Pending ends of timed runs, by device id. Guarded by the store's lock. */
    private final Map<Long, ScheduledFuture<?>> runs = new HashMap<>();
    private MqttClient mqtt;
    private int lastMinute;

    Devices(Store store, JsonObject config) {
        this.store = store;
        this.config = config;
    }

    String brokerUri() {
        return "tcp://" + str(config, "MqttHost") + ":" + num(config, "MqttPort", 1883);
    }

    /**
     * Starts following the timers.
     */
    void start() {
        lastMinute = LocalTime.now().toSecondOfDay() / 60;
        worker.scheduleAtFixedRate(this::followTimers, 5, 5, TimeUnit.SECONDS);
    }

    void stop() {
        worker.shutdownNow();
        try {
            if (mqtt != null) {
                if (mqtt.isConnected()) {
                    mqtt.disconnect(1000);
                }
                mqtt.close();
            }
        } catch (MqttException e) {
            ApiServer.LOG.fine("MQTT disconnect: " + e);
        }
    }

    void register(ApiServer server) {
        server.route("GET", "/api/Device/GetAllSensorDevice", BARE, this::sensorDevices);
        server.route("GET", "/api/Device/GetAllControlDevice", BARE, this::controlDevices);
        server.route("POST", "/api/Device/AddNewDevice", BARE, this::addGateway);
        server.route("POST", "/api/Device/TurnOnTurnOff", BARE, this::turnOnTurnOff);
        server.route("POST", "/api/Device/ResetDeviceById", this::reset);
        server.route("GET", "/api/Device/GetTimerSetting", BARE, this::timers);
        server.route("POST", "/api/Device/SetTimer", BARE, this::setTimers);
        server.route("POST", "/api/SensorData/GetLastDataSensorValueBySensorIds", BARE, this::lastValues);
        server.route("GET", "/api/Report/LoadReportChartBySensorId", BARE, this::chart);
        server.route("POST", "/api/Report/SetThreshold", BARE, this::setThreshold);
        server.route("GET", "/api/dashboard/farm-combobox", this::farmCombobox);
        server.route("GET", "/api/dashboard/weather/{farm_id}", this::weather);
        server.route("GET", "/api/dashboard/control-device/{farm_id}", this::dashboard);
        server.route("POST", "/api/dashboard/turn-on-off", this::turnOnOff);
        server.route("GET", "/api/iot/history-onoff/{id}", this::history);
        server.route("GET", "/api/iot/gateway-combobox", this::gatewayCombobox);
        server.route("GET", "/api/iot/gateway-report/{id}", this::gatewayReport);
    }

    // ---- lists ----

    private Reply sensorDevices(Call c) {
        JsonObject farm = Endpoints.farm(store, c, c.queryNumber("farmId", 0));
        JsonArray list = new JsonArray();
        for (JsonObject s : rowsOfFarm("sensors", farm)) {
            list.add(obj("Id", s.get("id"), "Code", s.get("node"), "Name", s.get("name"),
                    "Description", s.get("description"), "Type", s.get("type"), "GateWayID", s.get("gateway"),
                    "EndDeviceID", s.get("node"), "IconUrl", s.get("icon_url"), "Unit", s.get("unit")));
        }
        return Reply.bare(list);
    }

    private Reply controlDevices(Call c) {
        JsonObject farm = Endpoints.farm(store, c, c.queryNumber("farmId", 0));
        JsonArray list = new JsonArray();
        for (JsonObject d : rowsOfFarm("devices", farm)) {
            list.add(obj("Id", d.get("id"), "Name", d.get("name"), "Type", d.get("type"),
                    "GateWayID", d.get("gateway"), "IconUrl", d.get("icon_url"),
                    "IsOn", bool(d, "is_on"), "IsOnline", bool(d, "is_online")));
        }
        return Reply.bare(list);
    }

    /**
     * Registers a gateway with its sensor nodes; each node gets one sensor per kind listed in the
     * seed's "sensor_types".
     */
    private Reply addGateway(Call c) {
        JsonObject body = c.json();
        JsonObject farm = Endpoints.farm(store, c, num(body, "FarmId", 0));
        String code = str(body, "DeviceCode");
        if (code == null || code.trim().isEmpty()) {
            throw new ApiException(400, "DeviceCode is required");
        }
        if (store.findBy("gateways", "code", code) != null) {
            throw new ApiException(409, "Gateway " + code + " is already registered");
        }
        String name = str(body, "DeviceName");
        store.table("gateways").add(obj("code", code, "farm_id", farm.get("id"), "name", name != null ? name : code));
        JsonElement nodes = body.get("SensorNodes");
        if (nodes != null && nodes.isJsonArray()) {
            for (JsonElement element : nodes.getAsJsonArray()) {
                JsonObject node = element.getAsJsonObject();
                String nodeCode = str(node, "SensorNodeCode");
                String nodeName = str(node, "SensorNodeName");
                for (Map.Entry<String, JsonElement> type : store.object("sensor_types").entrySet()) {
                    JsonObject kind = type.getValue().getAsJsonObject();
                    store.insert("sensors", obj("farm_id", farm.get("id"), "gateway", code, "node", nodeCode,
                            "type", type.getKey(), "name", str(kind, "name") + " " + (nodeName != null ? nodeName : nodeCode),
                            "unit", kind.get("unit"), "color", kind.get("color"), "readings", new JsonArray()));
                }
            }
        }
        return Reply.done();
    }

    private Reply farmCombobox(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject farm : Endpoints.farms(store, c)) {
            list.add(obj("Id", farm.get("id"), "Name", farm.get("name")));
        }
        return Reply.ok(list);
    }

    private Reply gatewayCombobox(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject farm : Endpoints.farms(store, c)) {
            for (JsonObject gateway : rowsOfFarm("gateways", farm)) {
                list.add(obj("code", gateway.get("code"), "name", gateway.get("name")));
            }
        }
        return Reply.ok(list);
    }

    private Reply weather(Call c) {
        JsonObject farm = Endpoints.farm(store, c, c.pathId(0));
        JsonObject w = farm.getAsJsonObject("weather");
        if (w == null) {
            throw new ApiException(404, "No weather for this farm");
        }
        return Reply.ok(obj("name", w.get("name"), "main", obj("temp", w.get("temp")),
                "weather", obj("description", w.get("description")), "icon", w.get("icon")));
    }

    /**
     * One group per gateway of the farm: its sensors with their latest values, its devices
     * (Controls) and its combined devices.
     */
    private Reply dashboard(Call c) {
        JsonObject farm = Endpoints.farm(store, c, c.pathId(0));
        List<JsonObject> farmSensors = rowsOfFarm("sensors", farm);
        List<JsonObject> farmDevices = rowsOfFarm("devices", farm);
        JsonArray groups = new JsonArray();
        for (JsonObject gateway : rowsOfFarm("gateways", farm)) {
            String code = str(gateway, "code");
            JsonArray sensors = new JsonArray();
            for (JsonObject s : farmSensors) {
                if (code.equals(str(s, "gateway"))) {
                    JsonArray last = latest(s);
                    sensors.add(obj("GateWayCode", code, "SensorNodeCode", s.get("node"), "Name", s.get("name"),
                            "Value", last != null ? last.get(1).getAsString() : "", "Type", s.get("type"),
                            "Unit", s.get("unit"), "ColorCode", s.get("color")));
                }
            }
            JsonArray controls = new JsonArray();
            JsonArray combined = new JsonArray();
            for (JsonObject d : farmDevices) {
                if (!code.equals(str(d, "gateway"))) {
                    continue;
                }
                if (bool(d, "combined")) {
                    combined.add(obj("Id", d.get("id"), "Name", d.get("name"), "Type", d.get("type"),
                            "GateWayID", code, "IsOn", bool(d, "is_on"), "Control", d.get("control")));
                } else {
                    controls.add(obj("Id", d.get("id"), "Name", d.get("name"), "Description", d.get("description"),
                            "Type", d.get("type"), "GateWayID", code, "EndDeviceID", d.get("end_device"),
                            "IconUrl", d.get("icon_url"), "IsOnline", bool(d, "is_online"), "IsOn", bool(d, "is_on"),
                            "Control", d.get("control")));
                }
            }
            groups.add(obj("Name", gateway.get("name"), "Sensors", sensors, "Controls", controls, "Combined", combined));
        }
        return Reply.ok(groups);
    }

    // ---- commands ----

    private Reply turnOnTurnOff(Call c) {
        JsonObject body = c.json();
        JsonObject device = onlineDevice(c, num(body, "DeviceId", 0));
        switchDevice(device, bool(body, "IsOn"), "Manual");
        return Reply.done();
    }

    /**
     * Switches a device; with Time (seconds) above 0 it goes back to the other state after that
     * long.
     */
    private Reply turnOnOff(Call c) {
        JsonObject body = c.json();
        JsonObject device = onlineDevice(c, num(body, "DeviceId", 0));
        boolean on = bool(body, "IsOn");
        long seconds = num(body, "Time", 0);
        switchDevice(device, on, seconds > 0 ? "Run" : "Manual");
        if (seconds > 0) {
            long id = num(device, "id", 0);
            runs.put(id, worker.schedule(() -> {
                synchronized (store) {
                    runs.remove(id);
                    switchDevice(device, !on, "Run");
                }
            }, seconds, TimeUnit.SECONDS));
        }
        return Reply.ok(null, (on ? "Turned on " : "Turned off ") + str(device, "name"));
    }

    /**
     * Restarts a device: it comes back online in the state the app sends.
     */
    private Reply reset(Call c) {
        JsonObject body = c.json();
        JsonObject device = device(c, num(body, "DeviceId", 0));
        if (!bool(device, "is_online")) {
            device.addProperty("is_online", true);
            publish("app/states-onoff/" + str(device, "gateway"), packet("ONOFF", device, "1"));
        }
        switchDevice(device, bool(body, "IsOn"), "Reset");
        return Reply.ok(null, "Device " + str(device, "name") + " was reset");
    }

    private Reply timers(Call c) {
        JsonObject device = device(c, c.queryNumber("deviceId", 0));
        return Reply.bare(obj("DeviceId", device.get("id"), "Data", array(device, "timers")));
    }

    /**
     * Replaces the device's timers and puts the device in the state they ask for now (on inside
     * an enabled BeginTime-EndTime window, off outside); without an enabled timer the state stays.
     * Either way the device's state is published.
     */
    private Reply setTimers(Call c) {
        JsonObject body = c.json();
        JsonObject device = device(c, num(body, "DeviceId", 0));
        JsonArray timers = new JsonArray();
        JsonElement data = body.get("Data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement element : data.getAsJsonArray()) {
                JsonObject t = element.getAsJsonObject();
                if (minutes(str(t, "BeginTime")) < 0 || minutes(str(t, "EndTime")) < 0) {
                    throw new ApiException(400, "Times must be HH:mm");
                }
                timers.add(obj("BeginTime", t.get("BeginTime"), "EndTime", t.get("EndTime"), "Enable", bool(t, "Enable")));
            }
        }
        device.add("timers", timers);
        boolean on = hasEnabled(timers) ? inWindow(timers, LocalTime.now().toSecondOfDay() / 60) : bool(device, "is_on");
        switchDevice(device, on, "Timer");
        return Reply.done();
    }

    // ---- sensors ----

    private Reply lastValues(Call c) {
        JsonArray list = new JsonArray();
        JsonElement ids = c.json().get("Ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject s = sensor(c, id.getAsLong());
                JsonArray last = latest(s);
                list.add(obj("CreatedDate", last != null ? last.get(0) : null, "Id", s.get("id"),
                        "GateWayCode", s.get("gateway"), "SensorNodeCode", s.get("node"), "Name", s.get("name"),
                        "Value", last != null ? last.get(1).getAsString() : null, "Type", s.get("type"),
                        "Unit", s.get("unit"), "ColorCode", s.get("color"), "ThroshldMin", s.get("threshold_min"),
                        "ThroshldMax", s.get("threshold_max"), "Scope", s.get("scope")));
            }
        }
        return Reply.bare(list);
    }

    /**
     * A sensor's readings for a day (each reading, labelled HH:mm), a month (average, highest and
     * lowest per day, labelled dd-MM) or a year (per month, labelled MM-yyyy).
     */
    private Reply chart(Call c) {
        JsonObject s = sensor(c, c.queryNumber("sensorId", 0));
        String period = String.valueOf(c.query("type"));
        if (!period.equals("day") && !period.equals("month") && !period.equals("year")) {
            throw new ApiException(400, "type must be day, month or year");
        }
        LocalDate date;
        try {
            date = c.query("date") == null ? LocalDate.now() : LocalDate.parse(c.query("date"), Store.DATE);
        } catch (DateTimeParseException e) {
            throw new ApiException(400, "date must be yyyy-MM-dd");
        }
        JsonArray cells = new JsonArray();
        Map<String, List<Double>> groups = new TreeMap<>();
        for (JsonElement element : sortedReadings(s)) {
            JsonArray reading = element.getAsJsonArray();
            LocalDateTime at = LocalDateTime.parse(reading.get(0).getAsString(), Store.TIME);
            double value = reading.get(1).getAsDouble();
            if (period.equals("day") && at.toLocalDate().equals(date)) {
                cells.add(obj("Label", String.format("%02d:%02d", at.getHour(), at.getMinute()), "Value", value));
            } else if (period.equals("month") && at.getYear() == date.getYear() && at.getMonth() == date.getMonth()) {
                group(groups, String.format("%02d-%02d", at.getDayOfMonth(), at.getMonthValue()), value);
            } else if (period.equals("year") && at.getYear() == date.getYear()) {
                group(groups, String.format("%02d-%d", at.getMonthValue(), at.getYear()), value);
            }
        }
        for (Map.Entry<String, List<Double>> group : groups.entrySet()) {
            double sum = 0;
            for (double v : group.getValue()) {
                sum += v;
            }
            cells.add(obj("Label", group.getKey(), "Value", Math.round(sum / group.getValue().size() * 100) / 100.0,
                    "MaxValue", group.getValue().stream().mapToDouble(Double::doubleValue).max().getAsDouble(),
                    "MinValue", group.getValue().stream().mapToDouble(Double::doubleValue).min().getAsDouble()));
        }
        return Reply.bare(obj("ReportName", s.get("name"), "Type", s.get("type"), "SensorNodeCode", s.get("node"),
                "ThresholdMin", s.get("threshold_min"), "ThresholdMax", s.get("threshold_max"), "Scope", s.get("scope"),
                "EnableThresholdMin", bool(s, "enable_min"), "EnableThresholdMax", bool(s, "enable_max"),
                "Data", cells, "Unit", s.get("unit")));
    }

    private static void group(Map<String, List<Double>> groups, String key, double value) {
        List<Double> values = groups.get(key);
        if (values == null) {
            values = new ArrayList<>();
            groups.put(key, values);
        }
        values.add(value);
    }

    private Reply setThreshold(Call c) {
        JsonObject body = c.json();
        JsonObject sensor = null;
        for (JsonObject farm : Endpoints.farms(store, c)) {
            for (JsonObject s : rowsOfFarm("sensors", farm)) {
                if (String.valueOf(str(s, "node")).equals(str(body, "SensorNodeCode"))
                        && String.valueOf(str(s, "type")).equals(str(body, "Type"))) {
                    sensor = s;
                }
            }
        }
        if (sensor == null) {
            throw new ApiException(404, "No sensor " + str(body, "Type") + " on node " + str(body, "SensorNodeCode"));
        }
        sensor.add("threshold_min", body.get("ThresholdMin"));
        sensor.add("threshold_max", body.get("ThresholdMax"));
        sensor.add("scope", body.get("Scope"));
        sensor.addProperty("enable_min", bool(body, "EnableThresholdMin"));
        sensor.addProperty("enable_max", bool(body, "EnableThresholdMax"));
        return Reply.done();
    }

    // ---- history and reports ----

    /**
     * Per device of the farm, its on-periods that overlap fromdate..todate (yyyy-MM-dd, both
     * optional) and their total length.
     */
    private Reply history(Call c) {
        JsonObject farm = Endpoints.farm(store, c, c.pathId(0));
        String from = c.query("fromdate");
        String to = endOfDay(c.query("todate"));
        JsonArray list = new JsonArray();
        for (JsonObject d : rowsOfFarm("devices", farm)) {
            JsonArray periods = new JsonArray();
            long total = 0;
            for (JsonElement element : array(d, "history")) {
                JsonObject period = element.getAsJsonObject();
                String on = str(period, "on");
                String off = str(period, "off");
                String end = off != null ? off : Store.now();
                if ((from == null || end.compareTo(from) >= 0) && (to == null || on.compareTo(to) <= 0)) {
                    periods.add(obj("date", on.substring(0, 10), "time_on", on.substring(11),
                            "time_off", off != null ? off.substring(11) : ""));
                    total += seconds(on, end);
                }
            }
            list.add(obj("name", d.get("name"), "total_time",
                    String.format("%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60), "data", periods));
        }
        return Reply.ok(list);
    }

    /**
     * The finished runs of a gateway's devices that started between start_time and end_time,
     * newest first, one page.
     */
    private Reply gatewayReport(Call c) {
        String code = c.path(0);
        List<JsonObject> rows = new ArrayList<>();
        if (!code.isEmpty()) {
            JsonObject gateway = store.findBy("gateways", "code", code);
            if (!onMyFarm(c, gateway)) {
                throw new ApiException(404, "No gateway " + code);
            }
            String from = c.query("start_time");
            String to = endOfDay(c.query("end_time"));
            for (JsonObject d : store.table("devices")) {
                if (!code.equals(str(d, "gateway"))) {
                    continue;
                }
                for (JsonElement element : array(d, "history")) {
                    JsonObject period = element.getAsJsonObject();
                    String on = str(period, "on");
                    String off = str(period, "off");
                    if (off != null && (from == null || on.compareTo(from) >= 0) && (to == null || on.compareTo(to) <= 0)) {
                        long length = seconds(on, off);
                        rows.add(obj("id_mode", MODES.indexOf(str(period, "mode")) + 1, "mode", period.get("mode"),
                                "zone", d.get("name"), "product", d.get("type"), "total_minute", length / 60,
                                "total_second", length % 60, "created_date", on));
                    }
                }
            }
        }
        return Reply.page(ApiServer.newestFirst(rows, "created_date"), c);
    }

    // ---- the gateway side ----

    /**
     * Sets the device on or off, keeps its on/off history and publishes its state (also when it
     * did not change: the gateway confirms every command). Cancels a pending end of a timed run.
     */
    private void switchDevice(JsonObject device, boolean on, String mode) {
        ScheduledFuture<?> run = runs.remove(num(device, "id", 0));
        if (run != null) {
            run.cancel(false);
        }
        if (bool(device, "is_on") != on) {
            device.addProperty("is_on", on);
            JsonArray history = array(device, "history");
            if (on) {
                history.add(obj("on", Store.now(), "mode", mode));
            } else if (history.size() > 0 && !history.get(history.size() - 1).getAsJsonObject().has("off")) {
                history.get(history.size() - 1).getAsJsonObject().addProperty("off", Store.now());
            }
        }
        publish("app/states/" + str(device, "gateway"), packet("STATES", device, on ? "1" : "0"));
    }

    private static JsonObject packet(String type, JsonObject device, String value) {
        return obj("TypePacket", type, "DeviceIDGw", device.get("gateway"), "DeviceIDEp", device.get("end_device"),
                "Data", obj(str(device, "type"), value));
    }

    /**
     * Called every few seconds: when the minute changes, each device whose timers put it inside a
     * window now but not a minute ago (or the reverse) is switched.
     */
    private void followTimers() {
        synchronized (store) {
            try {
                int minute = LocalTime.now().toSecondOfDay() / 60;
                if (minute == lastMinute) {
                    return;
                }
                for (JsonObject device : store.table("devices")) {
                    JsonArray timers = array(device, "timers");
                    boolean before = inWindow(timers, lastMinute);
                    boolean now = inWindow(timers, minute);
                    if (before != now) {
                        switchDevice(device, now, "Timer");
                    }
                }
                lastMinute = minute;
            } catch (RuntimeException e) {
                ApiServer.LOG.warning("timers: " + e);
            }
        }
    }

    private static boolean hasEnabled(JsonArray timers) {
        for (JsonElement t : timers) {
            if (bool(t.getAsJsonObject(), "Enable")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when an enabled timer's window holds the minute of the day; a window whose end is
     * before its begin runs past midnight.
     */
    private static boolean inWindow(JsonArray timers, int minute) {
        for (JsonElement element : timers) {
            JsonObject t = element.getAsJsonObject();
            int begin = minutes(str(t, "BeginTime"));
            int end = minutes(str(t, "EndTime"));
            if (!bool(t, "Enable") || begin < 0 || end < 0) {
                continue;
            }
            if (begin < end ? minute >= begin && minute < end : begin > end && (minute >= begin || minute < end)) {
                return true;
            }
        }
        return false;
    }

    /** Minutes of the day of "HH:mm", or -1. */
    private static int minutes(String time) {
        try {
            LocalTime t = LocalTime.parse(time);
            return t.getHour() * 60 + t.getMinute();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private void publish(String topic, JsonObject packet) {
        byte[] payload = packet.toString().getBytes(StandardCharsets.UTF_8);
        worker.execute(() -> {
            try {
                if (mqtt == null || !mqtt.isConnected()) {
                    connect();
                }
                mqtt.publish(topic, payload, 1, false);
                ApiServer.LOG.fine("published " + topic + " " + packet);
            } catch (MqttException e) {
                ApiServer.LOG.warning("MQTT broker " + brokerUri() + " not reachable (" + e.getMessage()
                        + "), " + topic + " " + packet + " not published");
            }
        });
    }

    private void connect() throws MqttException {
        if (mqtt != null) {
            mqtt.close();
        }
        mqtt = new MqttClient(brokerUri(), "apiserver-" + UUID.randomUUID().toString().substring(0, 8), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setConnectionTimeout(3);
        String user = str(config, "MqttUser");
        if (user != null && !user.isEmpty()) {
            options.setUserName(user);
            options.setPassword(String.valueOf(str(config, "MqttPasswd")).toCharArray());
        }
        mqtt.connect(options);
    }

    // ---- lookups ----

    private List<JsonObject> rowsOfFarm(String table, JsonObject farm) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (num(row, "farm_id", -1) == num(farm, "id", 0)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** True when the row (a gateway, device or sensor; null for none) belongs to one of the user's farms. */
    private boolean onMyFarm(Call c, JsonObject row) {
        return row != null && Endpoints.farms(store, c).contains(store.find("farms", num(row, "farm_id", 0)));
    }

    /** A device of one of the user's farms, or meta/HTTP 404. */
    private JsonObject device(Call c, long id) {
        JsonObject device = store.find("devices", id);
        if (!onMyFarm(c, device)) {
            throw new ApiException(404, "No device " + id);
        }
        return device;
    }

    private JsonObject onlineDevice(Call c, long id) {
        JsonObject device = device(c, id);
        if (!bool(device, "is_online")) {
            throw new ApiException(409, "Device " + str(device, "name") + " is offline");
        }
        return device;
    }

    private JsonObject sensor(Call c, long id) {
        JsonObject sensor = store.find("sensors", id);
        if (!onMyFarm(c, sensor)) {
            throw new ApiException(404, "No sensor " + id);
        }
        return sensor;
    }

    /** The newest reading [time, value] of a sensor, or null. */
    private static JsonArray latest(JsonObject sensor) {
        List<JsonElement> readings = sortedReadings(sensor);
        return readings.isEmpty() ? null : readings.get(readings.size() - 1).getAsJsonArray();
    }

    private static List<JsonElement> sortedReadings(JsonObject sensor) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement r : array(sensor, "readings")) {
            list.add(r);
        }
        list.sort((a, b) -> a.getAsJsonArray().get(0).getAsString().compareTo(b.getAsJsonArray().get(0).getAsString()));
        return list;
    }

    /** A yyyy-MM-dd bound made to include the whole day; other values as they are. */
    private static String endOfDay(String to) {
        return to != null && to.length() == 10 ? to + " 23:59:59" : to;
    }

    private static long seconds(String from, String to) {
        return Duration.between(LocalDateTime.parse(from, Store.TIME), LocalDateTime.parse(to, Store.TIME)).getSeconds();
    }
}
