/*
 * Attaches TasksFragment's five view fields to views found by id in the inflated layout, using
 * ButterKnife's Utils, which throws when a required view is missing or has the wrong type. unbind
 * clears the same fields and the target reference.
 */
package milaza.hosco.com.milaza.ui.tasks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class TasksFragment_ViewBinding implements Unbinder {
  private TasksFragment target;

  @UiThread
  public TasksFragment_ViewBinding(TasksFragment target, View source) {
    this.target = target;

    target.fillterSpinner = Utils.findRequiredViewAsType(source, R.id.fillterSpinner, "field 'fillterSpinner'", Spinner.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The empty-state view is bound as a plain View with no type check, so its layout element may
    // be any widget.
    target.viewNodata = Utils.findRequiredView(source, R.id.tv_no_data, "field 'viewNodata'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TasksFragment target = this.target;
    // After the first unbind target is null, so a repeated call fails here instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fillterSpinner = null;
    target.tvTotal = null;
    target.viewNodata = null;
    target.recyclerView = null;
    target.swRefresh = null;
  }
}
