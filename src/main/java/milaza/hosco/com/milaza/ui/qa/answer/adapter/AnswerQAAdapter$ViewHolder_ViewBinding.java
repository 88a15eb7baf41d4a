/*
 * Connects the view fields of AnswerQAAdapter.ViewHolder to the views inside one inflated row, and
 * disconnects them later. The constructor looks up every id in the row through ButterKnife's
 * Utils.findRequiredViewAsType and assigns the matching field on the target holder. unbind clears
 * the stored target and then sets each of those fields back to null. Calls must come in a fixed
 * order: construct once per holder, then unbind at most once. The ids and field names here have to
 * match the @BindView declarations in the holder.
 */
package milaza.hosco.com.milaza.ui.qa.answer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import milaza.hosco.com.milaza.R;

public class AnswerQAAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; a null value marks this binding as already released.
     */
    private AnswerQAAdapter.ViewHolder target;

    @UiThread
    public AnswerQAAdapter$ViewHolder_ViewBinding(AnswerQAAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the row or the view is not of
        // the given class, and the quoted field name is used in that failure message.
        target.imgAvatarListcommentTimeline = Utils.findRequiredViewAsType(source, R.id.img_avatar_listcomment_timeline, "field 'imgAvatarListcommentTimeline'", CircularImageView.class);
        target.tvNameUserCommentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_name_user_comment_timeline, "field 'tvNameUserCommentTimeline'", TextView.class);
        target.tvContentCommentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_content_comment_timeline, "field 'tvContentCommentTimeline'", TextView.class);
        target.tvTimeCommentedTimeline = Utils.findRequiredViewAsType(source, R.id.tv_time_commented_timeline, "field 'tvTimeCommentedTimeline'", TextView.class);
        target.tvLikeCommentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_like_comment_timeline, "field 'tvLikeCommentTimeline'", TextView.class);
        target.tvRepplyCommentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_repply_comment_timeline, "field 'tvRepplyCommentTimeline'", TextView.class);
        // The three reply layouts and their children are bound even though the adapter hides them
        // for answers, so the row layout must still contain all of these ids.
        target.layoutReply1 = Utils.findRequiredViewAsType(source, R.id.layout_reply1, "field 'layoutReply1'", LinearLayout.class);
        target.imgAvatarUserRepplyComment1 = Utils.findRequiredViewAsType(source, R.id.img_avatarUser_repply_comment1, "field 'imgAvatarUserRepplyComment1'", CircularImageView.class);
        target.tvNameuserRepplyComment1 = Utils.findRequiredViewAsType(source, R.id.tv_nameuser_repply_comment1, "field 'tvNameuserRepplyComment1'", TextView.class);
        target.tvContentRepplyComment1 = Utils.findRequiredViewAsType(source, R.id.tv_content_repply_comment1, "field 'tvContentRepplyComment1'", TextView.class);
        target.layoutReply2 = Utils.findRequiredViewAsType(source, R.id.layout_reply2, "field 'layoutReply2'", LinearLayout.class);
        target.imgAvatarUserRepplyComment2 = Utils.findRequiredViewAsType(source, R.id.img_avatarUser_repply_comment2, "field 'imgAvatarUserRepplyComment2'", CircularImageView.class);
        target.tvNameuserRepplyComment2 = Utils.findRequiredViewAsType(source, R.id.tv_nameuser_repply_comment2, "field 'tvNameuserRepplyComment2'", TextView.class);
        target.tvContentRepplyComment2 = Utils.findRequiredViewAsType(source, R.id.tv_content_repply_comment2, "field 'tvContentRepplyComment2'", TextView.class);
        target.layoutReply3 = Utils.findRequiredViewAsType(source, R.id.layout_reply3, "field 'layoutReply3'", LinearLayout.class);
        target.imgAvatarUserRepplyComment3 = Utils.findRequiredViewAsType(source, R.id.img_avatarUser_repply_comment3, "field 'imgAvatarUserRepplyComment3'", CircularImageView.class);
        target.tvNameuserRepplyComment3 = Utils.findRequiredViewAsType(source, R.id.tv_nameuser_repply_comment3, "field 'tvNameuserRepplyComment3'", TextView.class);
        target.tvContentRepplyComment3 = Utils.findRequiredViewAsType(source, R.id.tv_content_repply_comment3, "field 'tvContentRepplyComment3'", TextView.class);
        target.tvMoreReplyCommentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_more_reply_comment_timeline, "field 'tvMoreReplyCommentTimeline'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerQAAdapter.ViewHolder target = this.target;
        // A second unbind call hits this check and throws, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding counts as released even though
        // the holder fields are nulled afterwards.
        this.target = null;

        // Nulling each field drops the holder's references to the row's views; after this any use
        // of these fields in the holder would see null.
        target.imgAvatarListcommentTimeline = null;
        target.tvNameUserCommentTimeline = null;
        target.tvContentCommentTimeline = null;
        target.tvTimeCommentedTimeline = null;
        target.tvLikeCommentTimeline = null;
        target.tvRepplyCommentTimeline = null;
        target.layoutReply1 = null;
        target.imgAvatarUserRepplyComment1 = null;
        target.tvNameuserRepplyComment1 = null;
        target.tvContentRepplyComment1 = null;
        target.layoutReply2 = null;
        target.imgAvatarUserRepplyComment2 = null;
        target.tvNameuserRepplyComment2 = null;
        target.tvContentRepplyComment2 = null;
        target.layoutReply3 = null;
        target.imgAvatarUserRepplyComment3 = null;
        target.tvNameuserRepplyComment3 = null;
        target.tvContentRepplyComment3 = null;
        target.tvMoreReplyCommentTimeline = null;
    }
}
