/*
 * Binds the view fields of PestsFragment to views in the inflated layout and clears them again.
 * The constructor looks up each id in source and fails if a view is missing or has the wrong type.
 * unbind sets every field back to null and may be called only once.
 */
package milaza.hosco.com.milaza.ui.pest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class PestsFragment_ViewBinding implements Unbinder {
  private PestsFragment target;

  @UiThread
  public PestsFragment_ViewBinding(PestsFragment target, View source) {
    this.target = target;

    target.recyclerViewPestType = Utils.findRequiredViewAsType(source, R.id.list_pest_type, "field 'recyclerViewPestType'", RecyclerView.class);
    target.viewNodata = Utils.findRequiredView(source, R.id.tv_no_data, "field 'viewNodata'");
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PestsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPestType = null;
    target.viewNodata = null;
    target.tvTotal = null;
    target.recyclerView = null;
    target.swRefresh = null;
  }
}
