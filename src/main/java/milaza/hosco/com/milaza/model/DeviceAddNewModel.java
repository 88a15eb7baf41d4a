package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of addNewDevice: a device of a farm with its sensor nodes. It is also what a device QR code
 * holds as JSON, with the same keys.
 */
public class DeviceAddNewModel {
    @SerializedName("FarmId")
    @Expose
    private int farmId;
    @SerializedName("DeviceCode")
    @Expose
    private String deviceCode;
    @SerializedName("DeviceName")
    @Expose
    private String deviceName;
    @SerializedName("SensorNodes")
    @Expose
    private List<SensorNode> sensorNodes;

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSensorNodes(List<SensorNode> sensorNodes) {
        this.sensorNodes = sensorNodes;
    }
}
