/*
 * Binds the dashboard fragment's views for the Butter Knife library. The constructor looks up
 * thirteen views in the given root view by resource id and stores each one, cast to its widget
 * type, in a field of the fragment. unbind() later sets those same fields back to null. The
 * constructor must run before the fragment reads any of these fields, and unbind() may succeed
 * only once per instance.
 */
package milaza.hosco.com.milaza.ui.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It is set to null by unbind(), which is how a second
   * unbind() call is detected.
   */
  private DashboardFragment target;

  /**
   * Runs on the UI thread. Every lookup is required: if source lacks one of the ids, or the view
   * there has another type, Butter Knife throws and names the field from the string argument. A
   * layout that drops one of these views therefore fails here, at bind time, rather than at a
   * later field access.
   */
  @UiThread
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    target.spnBranch = Utils.findRequiredViewAsType(source, R.id.spn_branch_dashboard, "field 'spnBranch'", Spinner.class);
    target.imgLocationWeatherDashboard = Utils.findRequiredViewAsType(source, R.id.img_location_weather_dashboard, "field 'imgLocationWeatherDashboard'", ImageView.class);
    target.tvLocationWeatherDashboard = Utils.findRequiredViewAsType(source, R.id.tv_location_weather_dashboard, "field 'tvLocationWeatherDashboard'", TextView.class);
    target.tvQtyTemperatureDashboard = Utils.findRequiredViewAsType(source, R.id.tv_qty_temperature_dashboard, "field 'tvQtyTemperatureDashboard'", TextView.class);
    target.tvTemperatureDashboard = Utils.findRequiredViewAsType(source, R.id.tv_temperature_dashboard, "field 'tvTemperatureDashboard'", TextView.class);
    target.imgStatusWeatherDashboard = Utils.findRequiredViewAsType(source, R.id.img_status_weather_dashboard, "field 'imgStatusWeatherDashboard'", ImageView.class);
    target.rcvContentDashboard = Utils.findRequiredViewAsType(source, R.id.rcv_content_dashboard, "field 'rcvContentDashboard'", RecyclerView.class);
    target.tvStatusWeatherDashboard = Utils.findRequiredViewAsType(source, R.id.tv_status_weather_dashboard, "field 'tvStatusWeatherDashboard'", TextView.class);
    target.loadingWeatherDashboard = Utils.findRequiredViewAsType(source, R.id.loading_weather_dashboard, "field 'loadingWeatherDashboard'", MaterialProgressBar.class);
    target.layoutWeatherDashboard = Utils.findRequiredViewAsType(source, R.id.layout_weather_dashboard, "field 'layoutWeatherDashboard'", RelativeLayout.class);
    target.loadingContentDashboard = Utils.findRequiredViewAsType(source, R.id.loading_content_dashboard, "field 'loadingContentDashboard'", MaterialProgressBar.class);
    target.tvNoDataWeatherDashboard = Utils.findRequiredViewAsType(source, R.id.tv_no_data_weather_dashboard, "field 'tvNoDataWeatherDashboard'", TextView.class);
    target.tvNoDataDeviceDashboard = Utils.findRequiredViewAsType(source, R.id.tv_no_data_device_dashboard, "field 'tvNoDataDeviceDashboard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spnBranch = null;
    target.imgLocationWeatherDashboard = null;
    target.tvLocationWeatherDashboard = null;
    target.tvQtyTemperatureDashboard = null;
    target.tvTemperatureDashboard = null;
    target.imgStatusWeatherDashboard = null;
    target.rcvContentDashboard = null;
    target.tvStatusWeatherDashboard = null;
    target.loadingWeatherDashboard = null;
    target.layoutWeatherDashboard = null;
    target.loadingContentDashboard = null;
    target.tvNoDataWeatherDashboard = null;
    target.tvNoDataDeviceDashboard = null;
  }
}
