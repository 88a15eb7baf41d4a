/*
 * Looks up the two views AlarmControlActivity uses, writes them into its fields, and sets those
 * fields back to null in unbind.
 */
package milaza.hosco.com.milaza.ui.alarmcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

/**
 * Binds the alarm list and the root layout of AlarmControlActivity.
 * unbind clears the fields and may be called once.
 */
public class AlarmControlActivity_ViewBinding implements Unbinder {
  private AlarmControlActivity target;

  @UiThread
  public AlarmControlActivity_ViewBinding(AlarmControlActivity target) {
    // Searches from the window's decor view, so setContentView must already have run when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmControlActivity_ViewBinding(AlarmControlActivity target, View source) {
    this.target = target;

    // Utils.findRequiredView throws when the id is absent from the layout; the quoted text names
    // the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.coordinatorLayout = null;
  }
}
