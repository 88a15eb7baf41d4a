/*
 * Fills the image and title fields of AdapterListPlant.ViewHolder from a row view, and clears them
 * on unbind. Both views are required, so a row layout lacking either id makes this binding fail
 * when it is constructed.
 */
package milaza.hosco.com.milaza.ui.register.chooseplant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class AdapterListPlant$ViewHolder_ViewBinding implements Unbinder {
  private AdapterListPlant.ViewHolder target;

  @UiThread
  public AdapterListPlant$ViewHolder_ViewBinding(AdapterListPlant.ViewHolder target, View source) {
    this.target = target;

    target.imgContentItemListPlant = Utils.findRequiredViewAsType(source, R.id.img_content_item_list_plant, "field 'imgContentItemListPlant'", SimpleDraweeView.class);
    target.tvTitleItemListPlant = Utils.findRequiredViewAsType(source, R.id.tv_title_item_list_plant, "field 'tvTitleItemListPlant'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterListPlant.ViewHolder target = this.target;
    // Unbinding twice throws because the first call nulls the target; after unbinding, the
    // holder's fields are null and bindData must not run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgContentItemListPlant = null;
    target.tvTitleItemListPlant = null;
  }
}
