/*
 * Connects SmsNotificationActivity to its layout with ButterKnife. The input field and the ivAdd
 * image are looked up into their fields. The button_update view is stored as btn_add, and its
 * clicks call onViewClicked. unbind nulls the three fields and removes the click listener, and
 * calling it twice throws.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.smsnoti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class SmsNotificationActivity_ViewBinding implements Unbinder {
  private SmsNotificationActivity target;

  private View view2131296326;

  @UiThread
  public SmsNotificationActivity_ViewBinding(SmsNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsNotificationActivity_ViewBinding(final SmsNotificationActivity target, View source) {
    this.target = target;

    View view;
    target.etInputSmsNumber = Utils.findRequiredViewAsType(source, R.id.etInputSmsNumber, "field 'etInputSmsNumber'", EditText.class);
    // ivAdd is only looked up; no click handler is attached to it here.
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    // One lookup serves both the btn_add field and the click binding, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.button_update, "field 'btn_add' and method 'onViewClicked'");
    // castView throws if the view with this id is not a Button.
    target.btn_add = Utils.castView(view, R.id.button_update, "field 'btn_add'", Button.class);
    view2131296326 = view;
    // The debouncing listener drops taps in quick succession, so a fast double tap does not start
    // two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputSmsNumber = null;
    target.ivAdd = null;
    target.btn_add = null;

    // Detaching the listener ends the button's hold on the activity.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
