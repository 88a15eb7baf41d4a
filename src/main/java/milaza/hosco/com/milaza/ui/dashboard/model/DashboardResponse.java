package milaza.hosco.com.milaza.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the dashboard: a title with its sensors, control devices and combined devices.
 * A list whose key is missing stays empty, because the screen adds all three lists as they are.
 */
public class DashboardResponse {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Sensors")
    @Expose
    private List<Sensor> sensors = new ArrayList<>();
    @SerializedName("Controls")
    @Expose
    private List<Control> controls = new ArrayList<>();
    @SerializedName("Combined")
    @Expose
    private List<Combined> combined = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<Sensor> getSensors() {
        return sensors;
    }

    public List<Control> getControls() {
        return controls;
    }

    public List<Combined> getCombined() {
        return combined;
    }

}
