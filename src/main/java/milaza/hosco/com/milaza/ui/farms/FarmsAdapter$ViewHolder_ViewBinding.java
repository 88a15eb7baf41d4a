/*
 * Binds the five view fields of FarmsAdapter.ViewHolder to views found by id in a row's view, and
 * clears them again on unbind.
 */
package milaza.hosco.com.milaza.ui.farms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class FarmsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FarmsAdapter.ViewHolder target;

  @UiThread
  public FarmsAdapter$ViewHolder_ViewBinding(FarmsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and it
    // puts the quoted field name in that error. Field names and ids differ here: tvNote reads
    // tv_status and tvSurfaceValue reads tv_start_date. When editing the layout, go by the id.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'iv_icon'", SimpleDraweeView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvNote'", TextView.class);
    target.tvSurfaceValue = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvSurfaceValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FarmsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tvId = null;
    target.tvName = null;
    target.tvNote = null;
    target.tvSurfaceValue = null;
  }
}
