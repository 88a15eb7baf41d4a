/*
 * Attaches the pest detail screen's views to fields of a PestsDetailActivity, sends taps on the
 * back and save views to its onViewClicked, and clears all of that again in unbind. The
 * one-argument constructor looks views up under the activity window's decor view. The two-argument
 * constructor looks each id up under the given root, and ButterKnife's Utils fails fast when a
 * required id is missing or has the wrong type. unbind may run only once.
 */
package milaza.hosco.com.milaza.ui.pest.pestdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class PestsDetailActivity_ViewBinding implements Unbinder {
  private PestsDetailActivity target;

  private View ivBackView;

  private View tvSaveView;

  @UiThread
  public PestsDetailActivity_ViewBinding(PestsDetailActivity target) {
    // The decor view is the root of the whole window, so every view id in the activity's layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PestsDetailActivity_ViewBinding(final PestsDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The raw view is kept in this object, not read back from the target, so unbind can still
    // detach its listener after the target's fields are nulled.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same handler, so onViewClicked has to tell them apart by
        // the view it is passed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPestsName = Utils.findRequiredViewAsType(source, R.id.et_pests_name, "field 'etPestsName'", EditText.class);
    target.spnPestType = Utils.findRequiredViewAsType(source, R.id.spinnerPestType, "field 'spnPestType'", Spinner.class);
    // The layout id here is the plain "spinner", while the field is spnStatus; renaming either
    // side breaks this lookup.
    target.spnStatus = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spnStatus'", Spinner.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.etThuocHuongxly = Utils.findRequiredViewAsType(source, R.id.et_thuoc_huongxly, "field 'etThuocHuongxly'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PestsDetailActivity target = this.target;
    // The target is cleared first, so a second unbind call reaches this check with null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSave = null;
    target.etPestsName = null;
    target.spnPestType = null;
    target.spnStatus = null;
    target.etDescription = null;
    target.etThuocHuongxly = null;
    target.recyclerView = null;

    // Removing the listeners stops the retained views from calling into an activity whose fields
    // are already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
