/*
 * Binding for MenuLeftFragment. The constructor finds the RecyclerView by id and assigns it into
 * the fragment's field. unbind clears that field and the target reference, and a second unbind
 * throws IllegalStateException.
 */
package milaza.hosco.com.milaza.ui.menuleft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class MenuLeftFragment_ViewBinding implements Unbinder {
  private MenuLeftFragment target;

  @UiThread
  public MenuLeftFragment_ViewBinding(MenuLeftFragment target, View source) {
    this.target = target;

    // This throws if the layout has no view with this id or the view is not a RecyclerView.
    target.rvNavigation = Utils.findRequiredViewAsType(source, R.id.rvNavigation, "field 'rvNavigation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNavigation = null;
  }
}
