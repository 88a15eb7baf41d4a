/*
 * Contract for the tabbed main screen: it sets the unread-notification total shown as a badge and
 * receives season-farm dropdown entries.
 */
package milaza.hosco.com.milaza.ui.mmciot;

import java.util.List;

import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface MmcIotView extends MvpView {
    void setTotalNumberNotificationUnread(int total);
    void showDropDownList(List<SeasonFarm> seasonFarm);
}
