/*
 * Finds the total label, the empty-state view, the product list and the refresh layout in the
 * fragment's view and stores them on TreesFragment. unbind sets them back to null and throws if
 * called a second time.
 */
package milaza.hosco.com.milaza.ui.trees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class TreesFragment_ViewBinding implements Unbinder {
  private TreesFragment target;

  @UiThread
  public TreesFragment_ViewBinding(TreesFragment target, View source) {
    this.target = target;

    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The empty-state view is bound as a plain View, so a view of any type with that id works.
    target.viewNodata = Utils.findRequiredView(source, R.id.tv_no_data, "field 'viewNodata'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreesFragment target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.viewNodata = null;
    target.recyclerView = null;
    target.swRefresh = null;
  }
}
