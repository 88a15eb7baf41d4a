/*
 * Holds one dashboard control as Gson reads it from JSON, with each @SerializedName key in
 * capitalised form, for example "Id", "IsOnline" and "Control". It also has four fields with no
 * JSON mapping (connected, onStatus, minute and second), which only their setters can change.
 * Every method just reads or writes one field.
 */
package milaza.hosco.com.milaza.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Control {
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Description")
    @Expose
    private Object description;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("GateWayID")
    @Expose
    private String gateWayID;
    @SerializedName("EndDeviceID")
    @Expose
    private String endDeviceID;
    @SerializedName("IconUrl")
    @Expose
    private String iconUrl;
    /**
     * Primitive booleans stay false when the key is missing from the JSON. The getters are named
     * getIsOnline and getIsOn, not isOnline and isOn.
     */
    @SerializedName("IsOnline")
    @Expose
    private boolean isOnline;
    @SerializedName("IsOn")
    @Expose
    private boolean isOn;
    @SerializedName("Control")
    @Expose
    private String control;
    private boolean connected;
    private boolean onStatus;
    private String minute;
    private String second;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGateWayID() {
        return gateWayID;
    }

    public void setGateWayID(String gateWayID) {
        this.gateWayID = gateWayID;
    }

    public String getEndDeviceID() {
        return endDeviceID;
    }

    public void setEndDeviceID(String endDeviceID) {
        this.endDeviceID = endDeviceID;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean getIsOn() {
        return isOn;
    }

    public void setIsOn(boolean isOn) {
        this.isOn = isOn;
    }

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isOnStatus() {
        return onStatus;
    }

    public void setOnStatus(boolean onStatus) {
        this.onStatus = onStatus;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

}
