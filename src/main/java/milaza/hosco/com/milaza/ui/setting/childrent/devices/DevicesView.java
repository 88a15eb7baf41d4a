/*
 * Callbacks the devices presenter drives: filling the control and sensor sections or marking them
 * empty, and flagging the device-code or node-code input as invalid, in addition to the base
 * view's messages and dialogs.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.devices;

import java.util.List;

import milaza.hosco.com.milaza.model.ControlDeviceModel;
import milaza.hosco.com.milaza.model.SensorDeviceModel;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface DevicesView extends MvpView {

    void showNodataControl();

    void showNodataSensor();

    void setListControlDevices(List<ControlDeviceModel> listControlDevices);

    void displaySensorDevice(List<SensorDeviceModel> body);

    void setErrorDeviceCode();

    void setErrorSensorNodeCode();

    void setErrorFormat();
}
