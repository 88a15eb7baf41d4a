/*
 * Finds the fragment's four annotated views by id in its root view, and sets them to null again on
 * unbind.
 */
package milaza.hosco.com.milaza.ui.farms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class FarmsFragment_ViewBinding implements Unbinder {
  private FarmsFragment target;

  @UiThread
  public FarmsFragment_ViewBinding(FarmsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has a different
    // type, and it names the field in the message.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'swRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FarmsFragment target = this.target;
    // A second unbind throws. After unbinding, the fragment's view fields are null; the try/catch
    // and null checks in FarmsFragment guard some of its callbacks against that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvNoData = null;
    target.recyclerView = null;
    target.swRefresh = null;
  }
}
