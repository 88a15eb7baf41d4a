/*
 * Binds the five view fields of the control list row's ViewHolder to child views found by id in
 * the inflated row, and clears them again on unbind. The constructor must run before the holder's
 * fields are used. Butter Knife's findRequiredViewAsType throws when an id is missing or the view
 * has another type. unbind may be called only once per binding.
 */
package milaza.hosco.com.milaza.ui.control.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class ControlDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ControlDeviceAdapter.ViewHolder target;

  @UiThread
  public ControlDeviceAdapter$ViewHolder_ViewBinding(ControlDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNavigationName = Utils.findRequiredViewAsType(source, R.id.tvNavigationName, "field 'tvNavigationName'", TextView.class);
    // Field names and ids differ here: image comes from ivIcon and, below, ivStatus from
    // ivCircleStatus.
    target.image = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'image'", SimpleDraweeView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.ivClock, "field 'ivClock'", ImageView.class);
    target.switchOnOff = Utils.findRequiredViewAsType(source, R.id.switchOnOff, "field 'switchOnOff'", SwitchCompat.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivCircleStatus, "field 'ivStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlDeviceAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the fields are nulled at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNavigationName = null;
    target.image = null;
    target.ivClock = null;
    target.switchOnOff = null;
    target.ivStatus = null;
  }
}
