/*
 * Holds a threshold setting for one sensor node and type, read from JSON keys such as
 * "ThresholdMin" and "EnableThresholdMax": a lower and an upper bound, a scope value and a flag to
 * switch each bound on. The class only stores these values; it does not compare readings against
 * them.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThresholModel {

    @Expose
    @SerializedName("SensorNodeCode")
    private String  sensorNodeCode;

    @Expose
    @SerializedName("Type")
    private String  type;

    /**
     * Primitive floats, so a bound or scope that is never set reads as 0.0, not null.
     */
    @Expose
    @SerializedName("ThresholdMin")
    private float  thresholdMin;

    @Expose
    @SerializedName("ThresholdMax")
    private float  thresholdMax;

    @Expose
    @SerializedName("Scope")
    private float scope;

    /**
     * Boxed Boolean, so an enable flag never set is null, and unboxing it into a boolean throws a
     * NullPointerException.
     */
    @Expose
    @SerializedName("EnableThresholdMin")
    private Boolean enableThresholdMin;


    @Expose
    @SerializedName("EnableThresholdMax")
    private Boolean enableThresholdMax;

    public String getSensorNodeCode() {
        return sensorNodeCode;
    }

    public void setSensorNodeCode(String sensorNodeCode) {
        this.sensorNodeCode = sensorNodeCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getThresholdMin() {
        return thresholdMin;
    }

    public void setThresholdMin(float thresholdMin) {
        this.thresholdMin = thresholdMin;
    }

    public float getThresholdMax() {
        return thresholdMax;
    }

    public void setThresholdMax(float thresholdMax) {
        this.thresholdMax = thresholdMax;
    }

    public float getScope() {
        return scope;
    }

    public void setScope(float scope) {
        this.scope = scope;
    }

    public Boolean getEnableThresholdMin() {
        return enableThresholdMin;
    }

    public void setEnableThresholdMin(Boolean enableThresholdMin) {
        this.enableThresholdMin = enableThresholdMin;
    }

    public Boolean getEnableThresholdMax() {
        return enableThresholdMax;
    }

    public void setEnableThresholdMax(Boolean enableThresholdMax) {
        this.enableThresholdMax = enableThresholdMax;
    }
}
