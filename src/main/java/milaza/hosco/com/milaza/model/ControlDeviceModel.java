package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A controllable device of a farm (getAllControlDevice). type is the key of its state in the MQTT
 * "Data" object and gateWayID the gateway whose topics carry it. onStatus (JSON IsOn) and
 * connected (JSON IsOnline) start from the server and are then kept current by MQTT packets.
 */
public class ControlDeviceModel {
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("GateWayID")
    @Expose
    private String gateWayID;
    @SerializedName("IconUrl")
    @Expose
    private String iconUrl;
    @SerializedName("IsOn")
    @Expose
    private boolean onStatus;
    @SerializedName("IsOnline")
    @Expose
    private boolean connected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getGateWayID() {
        return gateWayID;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isOnStatus() {
        return onStatus;
    }

    public void setOnStatus(boolean onStatus) {
        this.onStatus = onStatus;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
