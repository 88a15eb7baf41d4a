/*
 * Single callback that reports a control id, an online flag and a sensor name.
 */
package milaza.hosco.com.milaza.ui.dashboard.model;

public interface ICallBackUpdate {
    void updateStatus(int controlId, boolean isOnline, String nameSensor);
}
