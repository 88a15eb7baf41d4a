/*
 * Connects an ImageTaskAdapter.ImageViewHolder to its item layout: the constructor finds the
 * delete icon, image and order label in the given source view and assigns them to the holder's
 * fields, and unbind clears them again. Each lookup is required, so a layout without one of these
 * ids fails when binding.
 */
package milaza.hosco.com.milaza.ui.cameraui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class ImageTaskAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ImageTaskAdapter.ImageViewHolder target;

  @UiThread
  public ImageTaskAdapter$ImageViewHolder_ViewBinding(ImageTaskAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTaskAdapter.ImageViewHolder target = this.target;
    // A second unbind call fails here because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.ivImage = null;
    target.tvOrder = null;
  }
}
