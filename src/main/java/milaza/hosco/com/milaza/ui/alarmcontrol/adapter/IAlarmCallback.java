/*
 * Receives row events from AlarmClockAdapter: a switch or "done" change with the whole updated
 * model, or a delete request by position.
 */
package milaza.hosco.com.milaza.ui.alarmcontrol.adapter;

import milaza.hosco.com.milaza.ui.alarmcontrol.model.AlarmClockModel;

public interface IAlarmCallback {
    void isTurnOnClick(int position, AlarmClockModel data, boolean isOn);

    void isDeleteClick(int position);
}
