package milaza.hosco.com.milaza.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the dashboard on/off request. type is the device's control code and time the run
 * length in seconds (0 when no duration was picked).
 */
public class OnOffDeviceRequest {

    @SerializedName("DeviceId")
    @Expose
    private int deviceId;
    @SerializedName("IsOn")
    @Expose
    private boolean on;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Time")
    @Expose
    private int time;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(int time) {
        this.time = time;
    }

}
