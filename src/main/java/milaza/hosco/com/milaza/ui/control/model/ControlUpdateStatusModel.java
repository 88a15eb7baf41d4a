/*
 * Gson record pairing a device id with its on/off flag, read and written under the JSON names
 * DeviceId and IsOn; @Expose includes both fields when Gson exposes only marked fields.
 */
package milaza.hosco.com.milaza.ui.control.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ControlUpdateStatusModel {

    @SerializedName("DeviceId")
    @Expose
    private int deviceId;
    @SerializedName("IsOn")
    @Expose
    private boolean isOn;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public boolean getIsOn() {
        return isOn;
    }

    public void setIsOn(boolean isOn) {
        this.isOn = isOn;
    }

}
