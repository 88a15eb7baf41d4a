/*
 * Attaches TaskMainFragment's four view fields to views found by id in the inflated layout, using
 * ButterKnife's Utils, which throws when a required view is missing or has the wrong type. unbind
 * clears the fields so the fragment no longer holds its old views.
 */
package milaza.hosco.com.milaza.ui.tasks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class TaskMainFragment_ViewBinding implements Unbinder {
  private TaskMainFragment target;

  @UiThread
  public TaskMainFragment_ViewBinding(TaskMainFragment target, View source) {
    this.target = target;

    target.spnSeason = Utils.findRequiredViewAsType(source, R.id.spn_season, "field 'spnSeason'", Spinner.class);
    target.viewFarm = Utils.findRequiredView(source, R.id.view_farm, "field 'viewFarm'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskMainFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spnSeason = null;
    target.viewFarm = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
