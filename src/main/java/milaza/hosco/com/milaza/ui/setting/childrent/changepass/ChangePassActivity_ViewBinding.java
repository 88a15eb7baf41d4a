/*
 * Connects ChangePassActivity's three password fields and its change button to the layout. Fields
 * are assigned by view id, and clicks on the button call onClick. unbind undoes both so the
 * activity's views can be released.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.changepass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class ChangePassActivity_ViewBinding implements Unbinder {
  private ChangePassActivity target;

  /**
   * Holds the change button so unbind can detach its click listener.
   */
  private View view2131296312;

  @UiThread
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    // With no explicit root view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    target.tvOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPassword'", TextInputEditText.class);
    target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", TextInputEditText.class);
    target.tvRePassword = Utils.findRequiredViewAsType(source, R.id.tv_re_password, "field 'tvRePassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnChange, "method 'onClick'");
    view2131296312 = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not fire onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassActivity target = this.target;
    // A second unbind is rejected, so bindings are released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldPassword = null;
    target.tvNewPassword = null;
    target.tvRePassword = null;

    view2131296312.setOnClickListener(null);
    view2131296312 = null;
  }
}
