/*
 * Connects a PestsAdapter.ViewHolder to the views in its row layout and later releases them. The
 * constructor looks up five views by id and stores them in the holder's fields, and unbind clears
 * them again.
 */
package milaza.hosco.com.milaza.ui.pest.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class PestsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PestsAdapter.ViewHolder target;

  @UiThread
  public PestsAdapter$ViewHolder_ViewBinding(PestsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type; field names do
    // not follow the ids, e.g. tvDate receives tv_type_tree.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvDescription'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'image'", SimpleDraweeView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_type_tree, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PestsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvDescription = null;
    target.image = null;
    target.tvDate = null;
  }
}
