/*
 * Callbacks the apps presenter uses to show a sorted list, an empty state or a link-call result.
 */
package milaza.hosco.com.milaza.ui.apps;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;

public interface AppsView extends MvpView {

    void setListApp(List<AppModel> listApps);

    void showNoData();

    void showSendLinkOK();

    void showSendLinkNG();
}
