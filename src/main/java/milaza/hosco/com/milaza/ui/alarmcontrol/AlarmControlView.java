/*
 * View contract that adds one hook, which receives the loaded alarm timer list.
 */
package milaza.hosco.com.milaza.ui.alarmcontrol;

import milaza.hosco.com.milaza.ui.alarmcontrol.model.AlarmClockModel;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface AlarmControlView extends MvpView {
    void setListAlarmTimer(AlarmClockModel model);
}
