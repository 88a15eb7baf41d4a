/*
 * Callbacks through which NotificationPresenter drives the notification screen.
 */
package milaza.hosco.com.milaza.ui.notifications;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.notifications.model.NotiModel;

public interface NotificationView extends MvpView {
    /**
     * Called for page 1 only; shows the refresh indicator that hideLoading ends.
     */
    void showLoading1();

    void showMoreLoading();

    @Override
    void hideLoading();

    /**
     * Replaces the list with page 1; showMoreData appends later pages instead.
     */
    void showData(List<NotiModel> list);

    void showMoreData(List<NotiModel> list);

    void showNoData();

    /**
     * Shows the error text and the retry button.
     */
    void showErrorView(Throwable throwable);
}
