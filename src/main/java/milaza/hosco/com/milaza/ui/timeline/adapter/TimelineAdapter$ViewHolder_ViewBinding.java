/*
 * Connects each view field of TimelineAdapter.ViewHolder to the view with the matching id inside
 * one inflated item layout, and later releases those references. The constructor looks up every
 * view once and stores it into the holder's fields. unbind clears the fields and can run only
 * once, because the first call drops the target reference.
 */
package milaza.hosco.com.milaza.ui.timeline.adapter;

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

public class TimelineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are assigned. It becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private TimelineAdapter.ViewHolder target;

  /**
   * Runs on the UI thread, with source being the inflated item view. Each lookup searches source
   * for the id and casts the view to the given class. The quoted text names the field in the error
   * raised when the view is absent or of another type. So a layout missing any of these fifteen
   * ids fails here, when the holder is built, rather than at first use.
   */
  @UiThread
  public TimelineAdapter$ViewHolder_ViewBinding(TimelineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgAvatarItemTimeline = Utils.findRequiredViewAsType(source, R.id.img_avatar_item_Timeline, "field 'imgAvatarItemTimeline'", CircularImageView.class);
    target.tvNameItemTimeline = Utils.findRequiredViewAsType(source, R.id.tv_name_item_Timeline, "field 'tvNameItemTimeline'", TextView.class);
    target.tvTimeActivatedItemTimeline = Utils.findRequiredViewAsType(source, R.id.tv_time_activated_item_Timeline, "field 'tvTimeActivatedItemTimeline'", TextView.class);
    target.tvContentItemTimeline = Utils.findRequiredViewAsType(source, R.id.tv_content_item_Timeline, "field 'tvContentItemTimeline'", TextView.class);
    target.imgContentItemTimeline = Utils.findRequiredViewAsType(source, R.id.img_content_item_Timeline, "field 'imgContentItemTimeline'", ImageView.class);
    target.imgContent1ItemTimeline = Utils.findRequiredViewAsType(source, R.id.img_content1_item_Timeline, "field 'imgContent1ItemTimeline'", ImageView.class);
    target.imgContent2ItemTimeline = Utils.findRequiredViewAsType(source, R.id.img_content2_item_Timeline, "field 'imgContent2ItemTimeline'", ImageView.class);
    target.tvCountComment = Utils.findRequiredViewAsType(source, R.id.tv_count_comment, "field 'tvCountComment'", TextView.class);
    target.imgLikeItemTimeline = Utils.findRequiredViewAsType(source, R.id.img_like_item_timeline, "field 'imgLikeItemTimeline'", ImageView.class);
    target.layoutLikeItemTimeline = Utils.findRequiredViewAsType(source, R.id.layout_like_item_timeline, "field 'layoutLikeItemTimeline'", LinearLayout.class);
    target.tvCountLikeItemTimeline = Utils.findRequiredViewAsType(source, R.id.tv_count_like_item_Timeline, "field 'tvCountLikeItemTimeline'", TextView.class);
    target.tvCountImageItemTimeline = Utils.findRequiredViewAsType(source, R.id.tv_count_image_item_Timeline, "field 'tvCountImageItemTimeline'", TextView.class);
    target.layoutCommentItemTimeline = Utils.findRequiredViewAsType(source, R.id.layout_comment_item_timeline, "field 'layoutCommentItemTimeline'", LinearLayout.class);
    target.layoutShareItemTimeline = Utils.findRequiredViewAsType(source, R.id.layout_share_item_timeline, "field 'layoutShareItemTimeline'", LinearLayout.class);
    target.rcvListTagTimeline = Utils.findRequiredViewAsType(source, R.id.rcv_list_tag_timeline, "field 'rcvListTagTimeline'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the holder once unbind
    // returns.
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the holder no longer refers
    // to any of the row's views.
    target.imgAvatarItemTimeline = null;
    target.tvNameItemTimeline = null;
    target.tvTimeActivatedItemTimeline = null;
    target.tvContentItemTimeline = null;
    target.imgContentItemTimeline = null;
    target.imgContent1ItemTimeline = null;
    target.imgContent2ItemTimeline = null;
    target.tvCountComment = null;
    target.imgLikeItemTimeline = null;
    target.layoutLikeItemTimeline = null;
    target.tvCountLikeItemTimeline = null;
    target.tvCountImageItemTimeline = null;
    target.layoutCommentItemTimeline = null;
    target.layoutShareItemTimeline = null;
    target.rcvListTagTimeline = null;
  }
}
