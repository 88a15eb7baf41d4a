/*
 * Fills a language row holder's icon, name and checkbox fields from the inflated row view, and
 * unbind sets them back to null. Each lookup throws if the row layout lacks the id, and the
 * message names the missing field. Because target is cleared first, a second unbind fails on the
 * check instead of touching a released holder.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.language.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class ChangeLanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeLanguageAdapter.ViewHolder target;

  @UiThread
  public ChangeLanguageAdapter$ViewHolder_ViewBinding(ChangeLanguageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.cbLanguage = Utils.findRequiredViewAsType(source, R.id.cbLanguage, "field 'cbLanguage'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLanguageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.cbLanguage = null;
  }
}
