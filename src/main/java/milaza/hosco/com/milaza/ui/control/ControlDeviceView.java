/*
 * Callbacks the control-device presenter uses to update the screen: fill the device list, show the
 * no-data state and report a reset result.
 */
package milaza.hosco.com.milaza.ui.control;

import java.util.List;

import milaza.hosco.com.milaza.model.ControlDeviceModel;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface ControlDeviceView extends MvpView {
    void setListControlDevices(List<ControlDeviceModel> list);
    void showNodataControl();
    void showResetDeviceSuccess(String mess);
    void showRestartingDevice();
    void showResetDeviceError();
}
