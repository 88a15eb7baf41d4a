/*
 * Looks up the name text view and the icon by id in the item view and assigns them to the holder's
 * fields. unbind reverses this by nulling both fields and dropping the reference to the holder.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.devices.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class DeviceControlAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceControlAdapter.ViewHolder target;

  @UiThread
  public DeviceControlAdapter$ViewHolder_ViewBinding(DeviceControlAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNavigationName = Utils.findRequiredViewAsType(source, R.id.tvNavigationName, "field 'tvNavigationName'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'image'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceControlAdapter.ViewHolder target = this.target;
    // A second unbind finds the holder reference already cleared and throws, so each binding can
    // be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNavigationName = null;
    target.image = null;
  }
}
