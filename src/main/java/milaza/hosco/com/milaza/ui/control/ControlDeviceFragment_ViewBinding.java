/*
 * Connects two fields of ControlDeviceFragment to views under a given root and later clears them.
 * Each id is looked up and cast, and a missing view or one of the wrong type fails with an error
 * naming the field.
 */
package milaza.hosco.com.milaza.ui.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

/**
 * Binds the device list and the empty-state label of ControlDeviceFragment.
 * unbind clears the fields and may be called once.
 */
public class ControlDeviceFragment_ViewBinding implements Unbinder {
  private ControlDeviceFragment target;

  @UiThread
  public ControlDeviceFragment_ViewBinding(ControlDeviceFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlDeviceFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoData = null;
  }
}
