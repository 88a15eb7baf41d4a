/*
 * Callback reporting which settings entry, by position, was clicked.
 */
package milaza.hosco.com.milaza.ui.listenner;

public interface SettingInterface {
    void clickSetting(int position);
}
