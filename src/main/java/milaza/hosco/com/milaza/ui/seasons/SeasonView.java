/*
 * Callbacks through which a presenter hands a screen the first page of seasons, later pages, the
 * record total, an empty result or a failure.
 */
package milaza.hosco.com.milaza.ui.seasons;

import java.util.List;

import milaza.hosco.com.milaza.model.Season;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface SeasonView extends MvpView {

    void showData(List<Season> data);

    void showNoData();

    void onLoadMore(List<Season> data);

    void showTotal(int total);

    /**
     * The page asked for did not load.
     */
    void showLoadError();
}
