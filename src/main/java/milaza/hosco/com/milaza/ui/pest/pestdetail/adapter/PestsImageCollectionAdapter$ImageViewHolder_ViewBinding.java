/*
 * Binds the three child views of an image row onto the fields of
 * PestsImageCollectionAdapter.ImageViewHolder, and releases them again. The constructor looks each
 * view up in the row, and unbind undoes that exactly once.
 */
package milaza.hosco.com.milaza.ui.pest.pestdetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class PestsImageCollectionAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private PestsImageCollectionAdapter.ImageViewHolder target;

  @UiThread
  public PestsImageCollectionAdapter$ImageViewHolder_ViewBinding(
      PestsImageCollectionAdapter.ImageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so the
    // row layout must hold all three views.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PestsImageCollectionAdapter.ImageViewHolder target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.ivImage = null;
    target.tvOrder = null;
  }
}
