/*
 * Binds the checkbox, label and clickable row of one tag item into an AdapterListTagQA.ViewHolder,
 * looking each up under the item's root view. A missing id fails the lookup, naming the field in
 * the message. unbind may run once; a second call throws IllegalStateException.
 */
package milaza.hosco.com.milaza.ui.qa.newqa.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class AdapterListTagQA$ViewHolder_ViewBinding implements Unbinder {
  private AdapterListTagQA.ViewHolder target;

  @UiThread
  public AdapterListTagQA$ViewHolder_ViewBinding(AdapterListTagQA.ViewHolder target, View source) {
    this.target = target;

    target.checkboxTag = Utils.findRequiredViewAsType(source, R.id.checkbox_tag, "field 'checkboxTag'", CheckBox.class);
    target.tvContetTag = Utils.findRequiredViewAsType(source, R.id.tv_contet_tag, "field 'tvContetTag'", TextView.class);
    target.layoutChooseTagItem = Utils.findRequiredViewAsType(source, R.id.layout_choose_tag_item, "field 'layoutChooseTagItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterListTagQA.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above rejects any later call.
    this.target = null;

    target.checkboxTag = null;
    target.tvContetTag = null;
    target.layoutChooseTagItem = null;
  }
}
