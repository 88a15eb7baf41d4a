/*
 * Binds a CustomViewHolder's icon and name fields to the ivIcon and tvAppName views in its item
 * layout, and clears them again on unbind.
 */
package milaza.hosco.com.milaza.ui.apps.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class AppAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private AppAdapter.CustomViewHolder target;

  @UiThread
  public AppAdapter$CustomViewHolder_ViewBinding(AppAdapter.CustomViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or is of another type, and names the
    // field in its message.
    target.image = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'image'", SimpleDraweeView.class);
    target.tvImageName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvImageName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppAdapter.CustomViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvImageName = null;
  }
}
