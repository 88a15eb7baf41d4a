/*
 * Callbacks FarmsPresenter uses to drive the farm list: page-1 results, the total, the empty
 * state, appended pages and failed loads.
 */
package milaza.hosco.com.milaza.ui.farms;

import java.util.List;

import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface FarmsView extends MvpView {
    void displayListSeason(List<FarmModel> data);

    void showNoData();

    void showTotal(int total);

    void onLoadMore(List<FarmModel> listPaging);
    /**
     * The page asked for did not load.
     */
    void showLoadError();
}
