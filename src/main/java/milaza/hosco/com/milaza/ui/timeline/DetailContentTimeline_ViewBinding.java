/*
 * Connects each view field of DetailContentTimeline to its view in the inflated layout and later
 * clears those fields. The constructor looks up every field's id once, checks that the view exists
 * and has the field's type, and keeps the activity in target. unbind then nulls every field and
 * target, so one binder can be released only once.
 */
package milaza.hosco.com.milaza.ui.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import milaza.hosco.com.milaza.R;

/**
 * Implements Unbinder, the type ButterKnife.bind returns, so a caller holding the result can later
 * call unbind.
 */
public class DetailContentTimeline_ViewBinding implements Unbinder {
    /**
     * Non-null while bound and null after unbind; unbind uses this to detect a second call.
     */
    private DetailContentTimeline target;

    @UiThread
    public DetailContentTimeline_ViewBinding(DetailContentTimeline target) {
        // Searches from the window's decor view, so setContentView must already have run or every
        // required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailContentTimeline_ViewBinding(DetailContentTimeline target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is missing
        // from the layout or the view has another class. The fields must stay non-private for
        // these direct writes from the same package.
        target.imgItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.img_icon_question_detail_timeline, "field 'imgItemDetailContentTimeline'", ImageView.class);
        target.tvItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_content_timeline, "field 'tvItemDetailContentTimeline'", TextView.class);
        target.imgAvatarItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.img_avatar_item_detail_content_timeline, "field 'imgAvatarItemDetailContentTimeline'", CircularImageView.class);
        target.tvNameItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_name_item_detail_content_timeline, "field 'tvNameItemDetailContentTimeline'", TextView.class);
        target.tvTimeActivatedItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_time_activated_item_detail_content_timeline, "field 'tvTimeActivatedItemDetailContentTimeline'", TextView.class);
        target.tvContentItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_content_item_detail_content_timeline, "field 'tvContentItemDetailContentTimeline'", TextView.class);
        target.imgContentItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.img_content_item_detail_content_timeline, "field 'imgContentItemDetailContentTimeline'", ImageView.class);
        target.imgContent1ItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.img_content1_item_detail_content_timeline, "field 'imgContent1ItemDetailContentTimeline'", ImageView.class);
        target.imgContent2ItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.img_content2_item_detail_content_timeline, "field 'imgContent2ItemDetailContentTimeline'", ImageView.class);
        target.tvCountImageItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_count_image_item_detail_content_timeline, "field 'tvCountImageItemDetailContentTimeline'", TextView.class);
        target.tvCountLikeItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_count_like_item_detail_content_timeline, "field 'tvCountLikeItemDetailContentTimeline'", TextView.class);
        target.tvCountCommentItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.tv_count_comment_item_detail_content_timeline, "field 'tvCountCommentItemDetailContentTimeline'", TextView.class);
        target.layoutInteractiveDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.layout_interactive_detail_content_timeline, "field 'layoutInteractiveDetailContentTimeline'", LinearLayout.class);
        target.layoutLikeItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.layout_like_item_detail_content_timeline, "field 'layoutLikeItemDetailContentTimeline'", LinearLayout.class);
        target.imgLikeItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.img_like_item_detail_content_timeline, "field 'imgLikeItemDetailContentTimeline'", ImageView.class);
        target.layoutCommentItemDetailContentTimeline = Utils.findRequiredViewAsType(source, R.id.layout_comment_item_detail_content_timeline, "field 'layoutCommentItemDetailContentTimeline'", LinearLayout.class);
        target.rcvListTagQa = Utils.findRequiredViewAsType(source, R.id.rcv_list_detail_content_timeline, "field 'rcvListTagQa'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local before it is cleared, so the views can still be nulled
        // through the local.
        DetailContentTimeline target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any read of these fields on the activity gets null, so code must not
        // touch the views once unbound.
        target.imgItemDetailContentTimeline = null;
        target.tvItemDetailContentTimeline = null;
        target.imgAvatarItemDetailContentTimeline = null;
        target.tvNameItemDetailContentTimeline = null;
        target.tvTimeActivatedItemDetailContentTimeline = null;
        target.tvContentItemDetailContentTimeline = null;
        target.imgContentItemDetailContentTimeline = null;
        target.imgContent1ItemDetailContentTimeline = null;
        target.imgContent2ItemDetailContentTimeline = null;
        target.tvCountImageItemDetailContentTimeline = null;
        target.tvCountLikeItemDetailContentTimeline = null;
        target.tvCountCommentItemDetailContentTimeline = null;
        target.layoutInteractiveDetailContentTimeline = null;
        target.layoutLikeItemDetailContentTimeline = null;
        target.imgLikeItemDetailContentTimeline = null;
        target.layoutCommentItemDetailContentTimeline = null;
        target.rcvListTagQa = null;
    }
}
