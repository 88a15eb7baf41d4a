/*
 * Binds the swipe-refresh layout and the navigation RecyclerView of a NavigationFragmentBackup to
 * its fields when built from the fragment's root view, and unbind() sets both fields back to null.
 * Each lookup is required, so a missing id or a view of another type makes the constructor throw.
 */
package milaza.hosco.com.milaza.ui.nextfarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class NavigationFragmentBackup_ViewBinding implements Unbinder {
  private NavigationFragmentBackup target;

  @UiThread
  public NavigationFragmentBackup_ViewBinding(NavigationFragmentBackup target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rvNavigation = Utils.findRequiredViewAsType(source, R.id.rvNavigation, "field 'rvNavigation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationFragmentBackup target = this.target;
    // target is cleared before the fields, so a second unbind() fails this check instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.rvNavigation = null;
  }
}
