/*
 * Links the text view of an AdapterProducer row holder to the view with id tv_content_item_tag_qa
 * inside the row, and clears that reference on unbind so the holder stops pointing at the view.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class AdapterProducer$ViewHolder_ViewBinding implements Unbinder {
  private AdapterProducer.ViewHolder target;

  @UiThread
  public AdapterProducer$ViewHolder_ViewBinding(AdapterProducer.ViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_item_tag_qa, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProducer.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
