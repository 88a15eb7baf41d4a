/*
 * Binds a tag row holder's checkbox, label and clickable container to views found by id in the row
 * layout, and clears them on unbind. The constructor fails if any view is missing or has the wrong
 * type. Unbinding nulls all three fields and releases the holder, so it can happen only once.
 */
package milaza.hosco.com.milaza.ui.newtimeline.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class AdapterListTags$ViewHolder_ViewBinding implements Unbinder {
  private AdapterListTags.ViewHolder target;

  @UiThread
  public AdapterListTags$ViewHolder_ViewBinding(AdapterListTags.ViewHolder target, View source) {
    this.target = target;

    target.checkboxTag = Utils.findRequiredViewAsType(source, R.id.checkbox_tag, "field 'checkboxTag'", CheckBox.class);
    target.tvContetTag = Utils.findRequiredViewAsType(source, R.id.tv_contet_tag, "field 'tvContetTag'", TextView.class);
    target.layoutChooseTagItem = Utils.findRequiredViewAsType(source, R.id.layout_choose_tag_item, "field 'layoutChooseTagItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterListTags.ViewHolder target = this.target;
    // The target is nulled before the fields, so a repeated call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxTag = null;
    target.tvContetTag = null;
    target.layoutChooseTagItem = null;
  }
}
