/*
 * Links each widget of an alarm row layout to its field in AlarmClockAdapter.ViewHolder, and later
 * clears those links. The constructor looks up every view by id under the row's root view and
 * stores it in the holder. unbind() then sets the same fields to null and drops the holder
 * reference.
 */
package milaza.hosco.com.milaza.ui.alarmcontrol.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class AlarmClockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlarmClockAdapter.ViewHolder target;

  @UiThread
  public AlarmClockAdapter$ViewHolder_ViewBinding(AlarmClockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's "required" lookups throw if the id is missing from the layout or the view has
    // another type, and the error names the field in the quoted text.
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tvChange, "field 'tvChange'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tvBeginTime, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.swOnOff = Utils.findRequiredViewAsType(source, R.id.swOnOff, "field 'swOnOff'", SwitchCompat.class);
    target.viewForeground = Utils.findRequiredView(source, R.id.view_foreground, "field 'viewForeground'");
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmClockAdapter.ViewHolder target = this.target;
    // Once unbinding has run, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChange = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.swOnOff = null;
    target.viewForeground = null;
    target.tvDelete = null;
  }
}
