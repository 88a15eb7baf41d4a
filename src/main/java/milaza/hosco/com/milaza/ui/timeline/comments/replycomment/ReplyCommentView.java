/*
 * Callbacks through which ReplyCommentPresenter reports reply-list loads, posted replies and like
 * changes back to the screen.
 */
package milaza.hosco.com.milaza.ui.timeline.comments.replycomment;

import java.util.List;

import milaza.hosco.com.milaza.network.response.CommentRespone;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface ReplyCommentView extends MvpView {
    /**
     * postion is a reload flag: 1 scrolls to the last item, and 0 leaves the scroll where it is.
     */
    void showCommentData(List<CommentRespone> data, int postion);
    void insertCommentSuccess();
    void onLoadmoreComment(List<CommentRespone> data);
    void showNoDataComment();
    void setLikesuccess();
    void setDisLikesuccess();
}
