/*
 * Callbacks through which NewSeasonPresenter hands results to the screen: a data method and a
 * no-data method for each choice list, plus outcomes for image upload, season creation and season
 * details.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.DetailSeasonResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.FocomboboxResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.NewSeasonResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.StatusSeasonResponse;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;

public interface NewSeasonView extends MvpView {
    /**
     * The presenter calls each data method only with a non-empty list. The matching no-data method
     * covers a null or empty result and a failed request.
     */
    void showDataPlants(List<FocomboboxResponse> data);
    void showNoDataPlant();
    void showDataProducers(List<FocomboboxResponse> data);
    void showNoDataProducer();
    void showDataTemplates(List<FocomboboxResponse> data);
    void showNoDataTemplate();
    void showDataSuppliers(List<FocomboboxResponse> data);
    void showNoDataSupplier();
    void showDataStatus(List<StatusSeasonResponse> data);
    void showNoDataStatus();
    /**
     * Both receive the same ImageCollection passed to uploadImage, already updated with its new
     * status.
     */
    void setUploadSucces(ImageCollection imageCollection);
    void setUploadError(ImageCollection imageCollection);
    void showAddSeasonSuccess(NewSeasonResponse data);
    void showAddError();
    void showInfoSeason(DetailSeasonResponse data);
    void showNoInfoSeason();
}
