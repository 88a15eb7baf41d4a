/*
 * Connects RegisterActivity's annotated fields to views under a given root and wires the access
 * code text watcher and the back button click to the activity's methods. Construction does every
 * lookup at once and fails on any missing or mistyped view. unbind reverses this by clearing the
 * fields and detaching both listeners, and it may run only once. The view references kept in
 * fields exist so unbind can remove the exact listeners that were added.
 */
package milaza.hosco.com.milaza.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as released.
   */
  private RegisterActivity target;

  private View ivBackView;

  private View edCodeAccessRegisterView;

  private TextWatcher edCodeAccessRegisterTextWatcher;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleLabelRegister = Utils.findRequiredViewAsType(source, R.id.tv_title_label_register, "field 'tvTitleLabelRegister'", TextView.class);
    target.tvCodeFarmAuto = Utils.findRequiredViewAsType(source, R.id.tv_code_farm_auto, "field 'tvCodeFarmAuto'", TextView.class);
    // The access code field serves both as a bound field and as the source of text events, which
    // is why the lookup's error description names both.
    view = Utils.findRequiredView(source, R.id.ed_code_access_register, "field 'edCodeAccessRegister' and method 'onTextChanged'");
    target.edCodeAccessRegister = Utils.castView(view, R.id.ed_code_access_register, "field 'edCodeAccessRegister'", EditText.class);
    edCodeAccessRegisterView = view;
    // Forwards only onTextChanged, passing the full current text, to the activity; the before and
    // after callbacks are left empty.
    edCodeAccessRegisterTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onTextChanged(sequence);
      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(edCodeAccessRegisterTextWatcher);
    target.edUserNameRegister = Utils.findRequiredViewAsType(source, R.id.ed_user_name_register, "field 'edUserNameRegister'", EditText.class);
    target.edPasswordRegister = Utils.findRequiredViewAsType(source, R.id.ed_password_register, "field 'edPasswordRegister'", EditText.class);
    target.edFirstLastNameRegister = Utils.findRequiredViewAsType(source, R.id.ed_first_last_name_register, "field 'edFirstLastNameRegister'", EditText.class);
    target.edNumberPhoneRegister = Utils.findRequiredViewAsType(source, R.id.ed_number_phone_register, "field 'edNumberPhoneRegister'", EditText.class);
    target.edEmailRegister = Utils.findRequiredViewAsType(source, R.id.ed_email_register, "field 'edEmailRegister'", EditText.class);
    target.edNameFarmRegister = Utils.findRequiredViewAsType(source, R.id.ed_name_farm_register, "field 'edNameFarmRegister'", EditText.class);
    target.edFarmAddressRegister = Utils.findRequiredViewAsType(source, R.id.ed_farm_address_register, "field 'edFarmAddressRegister'", EditText.class);
    target.spnDistrictRegister = Utils.findRequiredViewAsType(source, R.id.spn_district_register, "field 'spnDistrictRegister'", Spinner.class);
    target.spnSelectPlantRegister = Utils.findRequiredViewAsType(source, R.id.spn_select_plant_register, "field 'spnSelectPlantRegister'", Spinner.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    // The back icon has no field on the activity; it is kept here only so its listener can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it is re-enabled on the main
    // thread, so a rapid double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of clearing a binding that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLabelRegister = null;
    target.tvCodeFarmAuto = null;
    target.edCodeAccessRegister = null;
    target.edUserNameRegister = null;
    target.edPasswordRegister = null;
    target.edFirstLastNameRegister = null;
    target.edNumberPhoneRegister = null;
    target.edEmailRegister = null;
    target.edNameFarmRegister = null;
    target.edFarmAddressRegister = null;
    target.spnDistrictRegister = null;
    target.spnSelectPlantRegister = null;
    target.btnRegister = null;

    ((TextView) edCodeAccessRegisterView).removeTextChangedListener(edCodeAccessRegisterTextWatcher);
    edCodeAccessRegisterTextWatcher = null;
    edCodeAccessRegisterView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
