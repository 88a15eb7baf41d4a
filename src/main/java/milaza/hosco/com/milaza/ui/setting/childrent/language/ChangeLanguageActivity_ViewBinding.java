/*
 * Connects ChangeLanguageActivity to its layout with ButterKnife. The constructor looks up the
 * list view into recyclerView and hooks the change button to changeLanguage, and unbind undoes
 * both. The one-argument constructor searches the activity window's whole decor view.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.language;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class ChangeLanguageActivity_ViewBinding implements Unbinder {
  private ChangeLanguageActivity target;

  private View view2131296312;

  @UiThread
  public ChangeLanguageActivity_ViewBinding(ChangeLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLanguageActivity_ViewBinding(final ChangeLanguageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, and the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnChange, "method 'changeLanguage'");
    view2131296312 = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // does not call changeLanguage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLanguageActivity target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener leaves the button with no reference back to the activity.
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
  }
}
