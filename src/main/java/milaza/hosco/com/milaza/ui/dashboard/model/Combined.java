package milaza.hosco.com.milaza.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A combined device of a dashboard group, read with the same keys as Control. minute and second
 * are not part of the JSON: they hold the run length picked on screen for the next on/off.
 */
public class Combined {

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
    @SerializedName("IsOn")
    @Expose
    private boolean isOn;
    @SerializedName("Control")
    @Expose
    private String control;
    private transient String minute;
    private transient String second;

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

    public boolean getIsOn() {
        return isOn;
    }

    public void setIsOn(boolean isOn) {
        this.isOn = isOn;
    }

    public String getControl() {
        return control;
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
