/*
 * What CountUserLikePresenter needs from its screen beyond MvpView: showing a user list or an
 * empty state.
 */
package milaza.hosco.com.milaza.ui.timeline.CountUserLike;

import java.util.List;

import milaza.hosco.com.milaza.network.response.UserLikeResponse;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface CountUserLikeView extends MvpView {
    void showData(List<UserLikeResponse> list);
    void showNoData();
}
