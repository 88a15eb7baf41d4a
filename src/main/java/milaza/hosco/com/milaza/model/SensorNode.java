/*
 * Holds a sensor node's name and code under the JSON keys "SensorNodeName" and "SensorNodeCode";
 * the setters only assign, so either value stays null until set.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SensorNode {

    @Expose
    @SerializedName("SensorNodeName")
    private String sensorNodeName;

    @Expose
    @SerializedName("SensorNodeCode")
    private String sensorNodeCode;

    public String getSensorNodeName() {
        return sensorNodeName;
    }

    public void setSensorNodeName(String SensorNodeName) {
        this.sensorNodeName = SensorNodeName;
    }

    public String getSensorNodeCode() {
        return sensorNodeCode;
    }

    public void setSensorNodeCode(String SensorNodeCode) {
        this.sensorNodeCode = SensorNodeCode;
    }
}
