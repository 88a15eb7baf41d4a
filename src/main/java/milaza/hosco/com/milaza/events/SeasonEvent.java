/*
 * Event that hands a list of SensorDeviceModel objects to its receiver; the constructor stores the
 * reference it is given, so both sides share one list.
 */
package milaza.hosco.com.milaza.events;

import java.util.ArrayList;

import milaza.hosco.com.milaza.model.SensorDeviceModel;

public class SeasonEvent {
    private ArrayList<SensorDeviceModel> data;

    public SeasonEvent(ArrayList<SensorDeviceModel> data) {
        this.data = data;
    }

    public ArrayList<SensorDeviceModel> getData() {
        return data;
    }
}
