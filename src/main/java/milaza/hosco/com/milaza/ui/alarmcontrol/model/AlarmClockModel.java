/*
 * Gson model of a device's alarm list. The JSON keys "DeviceId" and "Data" map to these fields,
 * and the @Expose marks matter when Gson is built to exclude fields without them. data stays null
 * until it is set or parsed, and the adapter shows a null list as zero rows.
 */
package milaza.hosco.com.milaza.ui.alarmcontrol.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlarmClockModel {

    @SerializedName("DeviceId")
    @Expose
    private Integer deviceId;
    @SerializedName("Data")
    @Expose
    private List<DataClock> data = null;

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public List<DataClock> getData() {
        return data;
    }

    public void setData(List<DataClock> data) {
        this.data = data;
    }

}
