/*
 * Looks up the fragment's list, empty-state view and refresh layout by resource id, and nulls them
 * in unbind. unbind works only once, since it clears the fragment reference first and a second
 * call throws.
 */
package milaza.hosco.com.milaza.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // This lookup has no type check, so any view type works under tv_no_data; the other two fields
    // must match their declared classes.
    target.viewNodata = Utils.findRequiredView(source, R.id.tv_no_data, "field 'viewNodata'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewNodata = null;
    target.recyclerView = null;
    target.swRefresh = null;
  }
}
