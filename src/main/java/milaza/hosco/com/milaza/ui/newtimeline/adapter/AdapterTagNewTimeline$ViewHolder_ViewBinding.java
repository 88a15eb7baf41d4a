/*
 * Binds the single text field of a tag row holder to its view by id, and nulls it on unbind. The
 * holder is released when unbinding, so only the first call succeeds.
 */
package milaza.hosco.com.milaza.ui.newtimeline.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class AdapterTagNewTimeline$ViewHolder_ViewBinding implements Unbinder {
  private AdapterTagNewTimeline.ViewHolder target;

  @UiThread
  public AdapterTagNewTimeline$ViewHolder_ViewBinding(AdapterTagNewTimeline.ViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_item_tag_qa, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterTagNewTimeline.ViewHolder target = this.target;
    // A repeated unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
