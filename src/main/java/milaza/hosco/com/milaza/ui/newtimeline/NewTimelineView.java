/*
 * Callbacks the new-timeline presenter drives: a show and a showNo method for each of the five tag
 * lists, upload and insert results, and screen-level controls such as lockScreen.
 */
package milaza.hosco.com.milaza.ui.newtimeline;

import java.util.List;

import milaza.hosco.com.milaza.network.response.TagResponse;
import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.newtimeline.model.ImageCollectionNewTimeline;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineResponse;

public interface NewTimelineView extends MvpView {

    void showPackageTags( List<TagResponse> packageTags);

    void showNoPackageTags();

    void showTransferTags(List<TagResponse> transferTags);

    void showNoTransferTags();

    void showTreeTags(List<TagResponse> treeTags);

    void showNoTreeTags();

    void showNutritionTags( List<TagResponse> nutritionTags);

    void showNoNutritionTags();

    void showSickTags(List<TagResponse> tagResponses);

    void showNoSickTags();


    /**
     * Both upload callbacks receive the very object passed to uploadImage, already updated. On
     * success, url holds the server link and status is 1; on failure, status is 0.
     */
    void setUploadSucces(ImageCollectionNewTimeline thumbnailUrlSuccess);

    void setUploadError(ImageCollectionNewTimeline thumbnailUrlFail);

    void showInsertSuccess(NewTimelineResponse newTimelineResponse);

    void showInsertError();

    void showData();

    void alertLoading();

    void lockScreen(boolean isLock);


}
