package milaza.hosco.com.milaza.ui.dashboard.model;

import milaza.hosco.com.milaza.model.SensorDashboardModel;

/**
 * A sensor of a dashboard group: the keys and members of SensorDashboardModel. value is text and
 * is replaced by live MQTT readings; type is a SensorType name; colorCode is a "#rrggbb" tint.
 */
public class Sensor extends SensorDashboardModel {
}
