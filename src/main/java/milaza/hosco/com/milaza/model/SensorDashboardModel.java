/*
 * Stores one sensor reading as both a Gson mapping and a Realm object: gateway and node codes,
 * name, value, type, unit, display colour, a threshold range, a scope and a creation date. The
 * value and date are kept as the strings received, and nothing here converts them. getColorCode
 * fills in a fixed default colour when none is stored.
 */
package milaza.hosco.com.milaza.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class SensorDashboardModel extends RealmObject implements Serializable {
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * Primitive long, so a missing Id key leaves it at 0.
     */
    @SerializedName("Id")
    @Expose
    private long id;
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
    /**
     * The JSON keys are spelled ThroshldMin and ThroshldMax, and the SerializedName values must
     * keep that spelling or these fields are no longer read.
     */
    @SerializedName("ThroshldMin")
    @Expose
    private float throshldMin;
    @SerializedName("ThroshldMax")
    @Expose
    private float throshldMax;
    @SerializedName("Scope")
    @Expose
    private float scope;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGateWayCode() {
        return gateWayCode;
    }

    public void setGateWayCode(String gateWayCode) {
        this.gateWayCode = gateWayCode;
    }

    public String getSensorNodeCode() {
        return sensorNodeCode;
    }

    public void setSensorNodeCode(String sensorNodeCode) {
        this.sensorNodeCode = sensorNodeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Replaces a null or empty code with the default and writes that default into the field, so
     * the first call changes the object and later calls return the stored value without the
     * fallback.
     */
    public String getColorCode() {
        if (TextUtils.isEmpty(colorCode)) {
            colorCode = "#f9dc1a";
        }
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public float getThroshldMin() {
        return throshldMin;
    }

    /**
     * Takes an int that is widened to float on assignment, so a fractional bound can come only
     * from JSON.
     */
    public void setThroshldMin(int throshldMin) {
        this.throshldMin = throshldMin;
    }

    public float getThroshldMax() {
        return throshldMax;
    }

    public void setThroshldMax(int throshldMax) {
        this.throshldMax = throshldMax;
    }

    public float getScope() {
        return scope;
    }

    /**
     * Also accepts only an int, widened to float on assignment.
     */
    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * Debug text naming only the sensor and gateway, joined without separators.
     */
    @Override
    public String toString() {
        return "Name: " + name + "GateWayCode: " + gateWayCode;
    }
}
