/*
 * Callbacks through which the comment presenter sends comment lists, extra pages, like and unlike
 * results, successful posts and the formatted like count back to the view.
 */
package milaza.hosco.com.milaza.ui.timeline.comments;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CommentResponse;

public interface CommentView extends MvpView {
    void showNoDataComment();

    void showCommentData(List<CommentResponse> commentResponseList,int typeLoading);

    void onLoadmoreComment(List<CommentResponse> commentResponseList);

    void setLikesuccess();

    void setDisLikesuccess();

    void insertCommentSuccess();

    void setcountLike(String number_like);



}
