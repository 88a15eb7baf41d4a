package milaza.hosco.com.milaza.ui.alarmcontrol.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One timer of a device: a begin and an end time as "HH:mm" text and whether it is enabled.
 * modeChange only marks a row being edited on screen; it is transient, so Gson never sends or
 * reads it.
 */
public class DataClock {

    @SerializedName("BeginTime")
    @Expose
    private String beginTime;
    @SerializedName("EndTime")
    @Expose
    private String endTime;
    @SerializedName("Enable")
    @Expose
    private boolean enable;
    private transient boolean modeChange;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isModeChange() {
        return modeChange;
    }

    public void setModeChange(boolean modeChange) {
        this.modeChange = modeChange;
    }

}
