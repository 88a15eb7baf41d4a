/*
 * Attaches the avatar image and name text views of one like-list row to the matching fields of its
 * view holder when constructed, and detaches them again on unbind.
 */
package milaza.hosco.com.milaza.ui.timeline.CountUserLike.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import milaza.hosco.com.milaza.R;

public class CountUserLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountUserLikeAdapter.ViewHolder target;

  @UiThread
  public CountUserLikeAdapter$ViewHolder_ViewBinding(CountUserLikeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view found is not of the requested type.
    target.imgAvatarItemCountUserLike = Utils.findRequiredViewAsType(source, R.id.img_avatar_item_count_user_like, "field 'imgAvatarItemCountUserLike'", CircularImageView.class);
    target.tvNameItemCountUserLike = Utils.findRequiredViewAsType(source, R.id.tv_name_item_count_user_like, "field 'tvNameItemCountUserLike'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountUserLikeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatarItemCountUserLike = null;
    target.tvNameItemCountUserLike = null;
  }
}
