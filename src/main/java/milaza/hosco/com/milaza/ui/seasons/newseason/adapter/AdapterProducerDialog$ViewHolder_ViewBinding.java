/*
 * Finds the checkbox, the label and the clickable row layout of an AdapterProducerDialog row
 * holder by id inside the row view, and stores them in the holder's fields. Each lookup throws if
 * its id is missing from the layout or belongs to a view of another type. Unbinding sets all three
 * fields back to null.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class AdapterProducerDialog$ViewHolder_ViewBinding implements Unbinder {
  private AdapterProducerDialog.ViewHolder target;

  @UiThread
  public AdapterProducerDialog$ViewHolder_ViewBinding(AdapterProducerDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.checkboxTag = Utils.findRequiredViewAsType(source, R.id.checkbox_tag, "field 'checkboxTag'", CheckBox.class);
    target.tvContetTag = Utils.findRequiredViewAsType(source, R.id.tv_contet_tag, "field 'tvContetTag'", TextView.class);
    target.layoutChooseTagItem = Utils.findRequiredViewAsType(source, R.id.layout_choose_tag_item, "field 'layoutChooseTagItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProducerDialog.ViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null before the fields are cleared and
    // stays null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxTag = null;
    target.tvContetTag = null;
    target.layoutChooseTagItem = null;
  }
}
