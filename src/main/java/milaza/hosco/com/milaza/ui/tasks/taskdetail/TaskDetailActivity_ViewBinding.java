/*
 * Wires TaskDetailActivity's annotated fields and click handlers to views in its layout, and
 * undoes this on unbind. The constructor looks up each required view by id and casts it to its
 * type; a missing view or a wrong type fails with the quoted field name. The two buttons get
 * debouncing listeners that forward to onClickEdit and onCancelClick. unbind nulls every field and
 * listener and can run only once.
 */
package milaza.hosco.com.milaza.ui.tasks.taskdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target marks the binding as already released.
   */
  private TaskDetailActivity target;

  /**
   * The button views are kept so unbind can remove their click listeners after the target's fields
   * have been nulled.
   */
  private View btnEditView;
  private View btnCancelView;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.etStartdate = Utils.findRequiredViewAsType(source, R.id.et_startdate, "field 'etStartdate'", EditText.class);
    target.etEnddate = Utils.findRequiredViewAsType(source, R.id.et_enddate, "field 'etEnddate'", EditText.class);
    target.etUutien = Utils.findRequiredViewAsType(source, R.id.et_uutien, "field 'etUutien'", EditText.class);
    target.spnStatus = Utils.findRequiredViewAsType(source, R.id.spn_status, "field 'spnStatus'", Spinner.class);
    target.etAssignTo = Utils.findRequiredViewAsType(source, R.id.et_assign_to, "field 'etAssignTo'", EditText.class);
    target.etGroupTask = Utils.findRequiredViewAsType(source, R.id.et_group_task, "field 'etGroupTask'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClickEdit'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    btnEditView = view;
    // Debouncing ignores repeated taps that arrive in quick succession, so a double tap does not
    // toggle the edit mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etDescription = null;
    target.etStartdate = null;
    target.etEnddate = null;
    target.etUutien = null;
    target.spnStatus = null;
    target.etAssignTo = null;
    target.etGroupTask = null;
    target.btnEdit = null;
    target.btnCancel = null;

    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
