/*
 * Callbacks the new-question presenter uses to report back to its screen: per-image upload success
 * or failure, the tag list or its absence, insert success or failure, and screen locking.
 */
package milaza.hosco.com.milaza.ui.qa.newqa;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;

public interface NewQAView extends MvpView{
  void setUploadError(ImageCollection imageCollection);
  void alertLoading();
  void showData();
  /**
   * NewQAPresenter passes true here when it is given a null request.
   */
  void lockScreen(boolean status);
  void showTags(List<QuestionTagResponse> list);
  void showNoTag();
  void setUploadSucces(ImageCollection imageCollection);
  void showInsertSuccess(QuestionQAResponse questionQAResponse);
  void showInsertError();
}
