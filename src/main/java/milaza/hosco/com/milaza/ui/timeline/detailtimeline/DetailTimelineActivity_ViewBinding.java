/*
 * Binds DetailTimelineActivity's image pager from its layout and clears it again on unbind. The
 * one-argument constructor searches the activity window's decor view, and unbind may run once
 * only.
 */
package milaza.hosco.com.milaza.ui.timeline.detailtimeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class DetailTimelineActivity_ViewBinding implements Unbinder {
  private DetailTimelineActivity target;

  @UiThread
  public DetailTimelineActivity_ViewBinding(DetailTimelineActivity target) {
    // The window's decor view is the search root, so the pager must sit somewhere inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailTimelineActivity_ViewBinding(DetailTimelineActivity target, View source) {
    this.target = target;

    target.pagerImage = Utils.findRequiredViewAsType(source, R.id.rcv_image_detail, "field 'pagerImage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailTimelineActivity target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerImage = null;
  }
}
