package milaza.hosco.com.milaza.ui.pest;

import java.util.List;

import milaza.hosco.com.milaza.model.PestTypeModel;
import milaza.hosco.com.milaza.model.Pests;
import milaza.hosco.com.milaza.ui.base.MvpView;

/**
 * Callbacks through which PestsPresenter drives the pest list screen: first-page data, appended
 * pages, totals, the empty state, the tag list and load errors.
 */
public interface PestsView extends MvpView {
    void showData(List<Pests> data);

    void showTotal(int total);

    void updateListPestType(List<PestTypeModel> model);

    void showNoData();

    void getPestTypeError();

    void onLoadMore(List<Pests> data);
    /**
     * The page asked for did not load.
     */
    void showLoadError();
}
