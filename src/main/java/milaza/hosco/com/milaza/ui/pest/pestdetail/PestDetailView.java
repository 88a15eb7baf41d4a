/*
 * Declares the callbacks a pest detail screen implements on top of MvpView. They cover delete
 * outcomes, showing a pest, image upload results that carry the affected ImageCollection, screen
 * lock and edit-mode switches, farm add, update and delete notices, and the delivery of pest-type
 * and tree-type lists with their error cases.
 */
package milaza.hosco.com.milaza.ui.pest.pestdetail;

import java.util.List;

import milaza.hosco.com.milaza.model.PestTypeModel;
import milaza.hosco.com.milaza.model.Pests;
import milaza.hosco.com.milaza.model.TypeModel;
import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;

public interface PestDetailView extends MvpView {

    void deleteSuccess();

    void deleteError(String erroMsg);

    void setupView(Pests pest);

    void setUploadSucces(ImageCollection imageCollection);

    void setUploadError(ImageCollection imageCollection);

    void lockScreen(boolean isLock);

    void changeViewEdit(boolean isEdit);

    void setTextEdit(boolean isLock);

    void showAddFarmSuccess();

    void showAddFarmError();

    void showUpdateFarmSuccess();

    void showDeleteFarmSuccess();

    void updateListPestType(List<PestTypeModel> typeModels);

    void getPestTypeError();

    void updateListTypeTree(List<TypeModel> typeModels);

    void getListTypeError();
   }
