/*
 * Holds one sensor device as Gson reads it from JSON keys such as "Code", "GateWayID" and "Unit",
 * and as Realm stores it, being a RealmObject. The two fields marked @Ignore, the dashboard link
 * and the selection flag, live only in memory and are not stored by Realm. Callers attach
 * dashboard data with setSensorDashboardModel and mark list picks with setSelected.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

public class SensorDeviceModel extends RealmObject implements Serializable,Cloneable {

    @Expose
    @SerializedName("Code")
    protected String code;

    @Expose
    @SerializedName("Name")
    protected String name;


    @Expose
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("Type")
    protected String type;

    @Expose
    @SerializedName("GateWayID")
    protected String gateWayID;

    @Expose
    @SerializedName("EndDeviceID")
    protected String endDeviceID;


    @Expose
    @SerializedName("IconUrl")
    private String iconUrl;

    @Expose
    @SerializedName("Id")
    private int id;

    @Expose
    @SerializedName("Unit")
    protected String unit;

    /**
     * Starts unit as an empty string and selected as false, so getUnit gives "" instead of null
     * until a unit is set.
     */
    public SensorDeviceModel(){
        unit = "";
        selected = false;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGateWayID() {
        return gateWayID;
    }

    public void setGateWayID(String gateWayID) {
        this.gateWayID = gateWayID;
    }

    public String getEndDeviceID() {
        return endDeviceID;
    }

    public void setEndDeviceID(String endDeviceID) {
        this.endDeviceID = endDeviceID;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Realm skips this field, so a device read back from Realm has no dashboard data until
     * setSensorDashboardModel is called again.
     */
    @Ignore
    private SensorDashboardModel sensorDashboardModel;

    public SensorDashboardModel getSensorDashboardModel() {
        return sensorDashboardModel;
    }

    public void setSensorDashboardModel(SensorDashboardModel sensorDashboardModel) {
        this.sensorDashboardModel = sensorDashboardModel;
    }

    @Override
    public String toString() {
        // Joins labels and values with no separator between a value and the next label, so name
        // "A" and endDeviceID "7" give "Name: AEndeviceId: 7…". Description, iconUrl and id are
        // left out.
        return "Name: "+name+"EndeviceId: " +endDeviceID+"GateWayID: "+gateWayID+"Unit: "+unit+"Type: "+type+"Code: "+code;
    }

    /**
     * Also skipped by Realm, so selection is kept only on this instance and starts false from the
     * constructor.
     */
    @Ignore
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
