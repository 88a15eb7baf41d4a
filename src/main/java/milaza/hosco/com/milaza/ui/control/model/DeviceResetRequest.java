package milaza.hosco.com.milaza.ui.control.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the device reset request: the device id and its current on state, under the same keys
 * as ControlUpdateStatusModel.
 */
public class DeviceResetRequest {

    @SerializedName("DeviceId")
    @Expose
    private int deviceId;
    @SerializedName("IsOn")
    @Expose
    private boolean on;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

}
