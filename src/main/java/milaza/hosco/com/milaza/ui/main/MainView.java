package milaza.hosco.com.milaza.ui.main;

import android.support.v4.app.Fragment;

import java.util.List;

import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.ui.base.MvpView;

/**
 * Callbacks for the main screen. MainActivity implements them to fill the farm picker, publish the
 * unread total, swap the content fragment and re-check permissions.
 */
public interface MainView extends MvpView {
    void displayListSeason(List<FarmModel> data);

    void setTotalNumberNotificationUnread(int numberNotificationUnread);

    void showFragment(Fragment fragment);

    void getPermissionSuccess();
}
