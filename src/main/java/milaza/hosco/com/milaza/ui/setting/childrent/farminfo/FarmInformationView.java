/*
 * Callbacks FarmInformationPresenter drives: setupView fills the screen from a FarmModel, and add,
 * upload, update and delete outcomes each have their own method. setTextEdit, changeViewEdit,
 * deleteError and deleteSuccess are not called by that presenter.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.farminfo;

import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;

public interface FarmInformationView extends MvpView {
    void setupView(FarmModel farm);

    void showAddFarmSuccess();

    void showAddFarmError();

    void setUploadSucces(ImageCollection originImageCollection);


    void setUploadError(ImageCollection originImageCollection);

    void showUpdateFarmSuccess();

    void lockScreen(boolean enable);

    void setTextEdit(boolean b);

    void changeViewEdit(boolean edit);

    void deleteError(String message);

    void deleteSuccess();

    void showDeleteFarmSuccess();

}
