/*
 * Connects an AdapterControlDashboard.ViewHolder to its row view. The constructor looks up six
 * views by id in the row and assigns them to the holder's fields, and unbind sets those fields
 * back to null.
 */
package milaza.hosco.com.milaza.ui.dashboard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class AdapterControlDashboard$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live and null after unbind, which is how a repeated unbind is
   * detected.
   */
  private AdapterControlDashboard.ViewHolder target;

  @UiThread
  public AdapterControlDashboard$ViewHolder_ViewBinding(AdapterControlDashboard.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with a message naming the quoted field, if the id is absent from the row
    // or the view has a different type. A layout that no longer matches therefore fails as soon as
    // the holder is created.
    target.layoutItemChild1Dashboard = Utils.findRequiredViewAsType(source, R.id.layout_item_child1_dashboard, "field 'layoutItemChild1Dashboard'", RelativeLayout.class);
    target.tvNameItemChild2Dashboard = Utils.findRequiredViewAsType(source, R.id.tv_name_item_child2_dashboard, "field 'tvNameItemChild2Dashboard'", TextView.class);
    target.switchOnOff = Utils.findRequiredViewAsType(source, R.id.switchOnOff_item_child2_dashboard, "field 'switchOnOff'", SwitchCompat.class);
    target.imgClockItemChild2Dashboard = Utils.findRequiredViewAsType(source, R.id.img_clock_item_child2_dashboard, "field 'imgClockItemChild2Dashboard'", ImageView.class);
    target.layoutClockItemChild2Dashboard = Utils.findRequiredViewAsType(source, R.id.layout_clock_item_child2_dashboard, "field 'layoutClockItemChild2Dashboard'", LinearLayout.class);
    target.edHourItemChild2Dashboard = Utils.findRequiredViewAsType(source, R.id.ed_hour_item_child2_dashboard, "field 'edHourItemChild2Dashboard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterControlDashboard.ViewHolder target = this.target;
    // A second unbind throws, so it must run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, and the holder's fields are then nulled through the local
    // copy.
    this.target = null;

    // From here on, any use of these holder fields throws NullPointerException until the holder is
    // bound again.
    target.layoutItemChild1Dashboard = null;
    target.tvNameItemChild2Dashboard = null;
    target.switchOnOff = null;
    target.imgClockItemChild2Dashboard = null;
    target.layoutClockItemChild2Dashboard = null;
    target.edHourItemChild2Dashboard = null;
  }
}
