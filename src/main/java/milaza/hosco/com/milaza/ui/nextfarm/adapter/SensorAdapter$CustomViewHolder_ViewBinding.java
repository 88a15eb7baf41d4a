/*
 * Binds the seven views of a SensorAdapter.CustomViewHolder from its item layout: the root, the
 * title, main value, min, max and scope texts, and the loading bar. Every lookup is required, so
 * the constructor throws if an id is missing from the layout or its view has the wrong type.
 * unbind() clears the target first and then every field, so the holder keeps no view references
 * and a second call throws IllegalStateException.
 */
package milaza.hosco.com.milaza.ui.nextfarm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SensorAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private SensorAdapter.CustomViewHolder target;

  @UiThread
  public SensorAdapter$CustomViewHolder_ViewBinding(SensorAdapter.CustomViewHolder target,
      View source) {
    this.target = target;

    // viewRoot is looked up without a type check because the holder only uses it as a plain View,
    // for its background color.
    target.viewRoot = Utils.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMainValue = Utils.findRequiredViewAsType(source, R.id.tvMainValue, "field 'tvMainValue'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tvMin, "field 'tvMin'", TextView.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", MaterialProgressBar.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tvMax, "field 'tvMax'", TextView.class);
    target.tvScope = Utils.findRequiredViewAsType(source, R.id.tvScope, "field 'tvScope'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.tvTitle = null;
    target.tvMainValue = null;
    target.tvMin = null;
    target.progressLoading = null;
    target.tvMax = null;
    target.tvScope = null;
  }
}
