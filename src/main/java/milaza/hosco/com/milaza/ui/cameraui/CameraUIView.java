/*
 * Callbacks through which the camera presenter reports to its screen: task update success or
 * error, each of five tag lists or its empty state, and image upload success or error.
 */
package milaza.hosco.com.milaza.ui.cameraui;

import java.util.List;

import milaza.hosco.com.milaza.model.TaskUpdateModel;
import milaza.hosco.com.milaza.network.response.TagResponse;
import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;

public interface CameraUIView extends MvpView {
    void setUpdateSuccess(TaskUpdateModel data);
    /**
     * Also receives compression failure messages from uploadImage, not only task update errors.
     */
    void setUpdateError(String error);
    void showSickTags(List<TagResponse> sickTagResponses);
    void showNutritionTags(List<TagResponse> nutritonTagResponses);
    void showTreeTags(List<TagResponse> treeTagResponses);
    void showTransferTags(List<TagResponse> transferTagResponses);
    void showPackageTags(List<TagResponse> packageTagResponses);
    void showNoSickTags();
    void showNoNutritionTags();
    void showNoTreeTags();
    void showNoTransferTags();
    void showNoPackageTags();
    /**
     * Both upload callbacks receive the presenter's same ImageCollection object, already updated
     * with its link or its status.
     */
    void setUploadSucces(ImageCollection data);
    void setUploadError(ImageCollection data);
}
