/*
 * Binds the three view fields of an image-selection row holder to views found by id in the row
 * layout, and clears them again on unbind. The constructor fails if any view is missing or has the
 * wrong type. The holder is kept so that unbind can null its fields exactly once.
 */
package milaza.hosco.com.milaza.ui.newtimeline.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class AdapterImageSelect$ImageViewHolder_ViewBinding implements Unbinder {
  private AdapterImageSelect.ImageViewHolder target;

  @UiThread
  public AdapterImageSelect$ImageViewHolder_ViewBinding(AdapterImageSelect.ImageViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image_selected, "field 'ivImage'", SimpleDraweeView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order_selected, "field 'tvOrder'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_selected, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterImageSelect.ImageViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvOrder = null;
    target.ivDelete = null;
  }
}
