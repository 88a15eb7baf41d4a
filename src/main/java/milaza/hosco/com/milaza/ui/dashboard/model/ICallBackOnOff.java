/*
 * Callback pair that takes a card index and an opaque lastTimeHis object; only the first method
 * also takes an on/off flag.
 */
package milaza.hosco.com.milaza.ui.dashboard.model;

public interface ICallBackOnOff {
    public void turnControlDevice(boolean isOn, int cardIndex, Object lastTimeHis);
    public void longClickResetDevice(int cardIndex, Object lastTimeHis);
}
