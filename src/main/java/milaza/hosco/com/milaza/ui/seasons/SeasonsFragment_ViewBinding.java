/*
 * Binds the season screen's total label, empty-state view, list and refresh layout from the
 * fragment's root view, and clears those fields again on unbind.
 */
package milaza.hosco.com.milaza.ui.seasons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class SeasonsFragment_ViewBinding implements Unbinder {
  private SeasonsFragment target;

  @UiThread
  public SeasonsFragment_ViewBinding(SeasonsFragment target, View source) {
    this.target = target;

    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The empty-state view is looked up only as a plain View, so its actual widget type does not
    // matter.
    target.viewNodata = Utils.findRequiredView(source, R.id.tv_no_data, "field 'viewNodata'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonsFragment target = this.target;
    // Unbinding a second time throws, since the fragment reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.viewNodata = null;
    target.recyclerView = null;
    target.swRefresh = null;
  }
}
