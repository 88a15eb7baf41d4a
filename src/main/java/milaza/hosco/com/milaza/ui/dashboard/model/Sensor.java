package milaza.hosco.com.milaza.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sensor of a dashboard group, with the keys of SensorDashboardModel. value is text and is
 * replaced by live MQTT readings; type is a SensorType name; colorCode is a "#rrggbb" tint.
 */
public class Sensor {

    @SerializedName("GateWayCode")
    @Expose
    private String gateWayCode;
    @SerializedName("SensorNodeCode")
    @Expose
    private String sensorNodeCode;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Value")
    @Expose
    private String value;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Unit")
    @Expose
    private String unit;
    @SerializedName("ColorCode")
    @Expose
    private String colorCode;

    public String getGateWayCode() {
        return gateWayCode;
    }

    public String getSensorNodeCode() {
        return sensorNodeCode;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getColorCode() {
        return colorCode;
    }

}
