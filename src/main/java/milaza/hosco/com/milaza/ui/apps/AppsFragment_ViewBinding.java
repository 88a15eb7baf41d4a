/*
 * Fills AppsFragment's grid and no-data label from a root view the caller passes in, which must be
 * the fragment's inflated layout, and sets both fields back to null in unbind.
 */
package milaza.hosco.com.milaza.ui.apps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

/**
 * Binds the app grid and the empty-state label of AppsFragment.
 * unbind clears the fields and may be called once.
 */
public class AppsFragment_ViewBinding implements Unbinder {
  private AppsFragment target;

  @UiThread
  public AppsFragment_ViewBinding(AppsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is absent; the label's id is tvNoData
    // while the field is tvNodata.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNodata = null;
  }
}
