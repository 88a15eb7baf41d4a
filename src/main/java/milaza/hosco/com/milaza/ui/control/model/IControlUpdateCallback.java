/*
 * Callbacks through which a list of control devices reports row actions, each passing the row
 * position and its device model.
 */
package milaza.hosco.com.milaza.ui.control.model;

import milaza.hosco.com.milaza.model.ControlDeviceModel;

public interface IControlUpdateCallback {
    void isClockClick(int pos, ControlDeviceModel model);

    void isTurnOnClick(int pos, ControlDeviceModel model, boolean isTurnOn);

    void longClickReset(int pos, ControlDeviceModel model);

}
