/*
 * Binds the six views of one season row into a SeasonsAdapter.ViewHolder and clears them again.
 * The constructor fills each field from the row view by id. unbind nulls those fields and may run
 * only once per binding.
 */
package milaza.hosco.com.milaza.ui.seasons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class SeasonsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeasonsAdapter.ViewHolder target;

  @UiThread
  public SeasonsAdapter$ViewHolder_ViewBinding(SeasonsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once if the layout lacks the id or the view has another type, so a
    // layout change fails when the row is created, not later at bind time.
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", SimpleDraweeView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_value_status, "field 'tvStatus'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonsAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than passing silently, because the target has already been
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer keeps the holder
    // reachable.
    this.target = null;

    target.imageView2 = null;
    target.tvId = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
  }
}
