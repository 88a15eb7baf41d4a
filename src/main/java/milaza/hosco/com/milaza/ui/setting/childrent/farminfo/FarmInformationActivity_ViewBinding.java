/*
 * Connects the activity's views to its fields by id and sends clicks on back and save to
 * onViewClicked. Clicks go through debouncing listeners, so a quick double tap does not fire
 * twice. The one-argument constructor looks the views up in the activity's decor view. unbind
 * clears the fields and both listeners, and it may run only once.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.farminfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class FarmInformationActivity_ViewBinding implements Unbinder {
  private FarmInformationActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View view2131296554;

  /**
   * Kept so unbind can remove the save button's listener.
   */
  private View view2131296995;

  @UiThread
  public FarmInformationActivity_ViewBinding(FarmInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FarmInformationActivity_ViewBinding(final FarmInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, so every field is non-null
    // after construction.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tvTitle, "field 'toolbarTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etFarmName = Utils.findRequiredViewAsType(source, R.id.et_farm_name, "field 'etFarmName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etPublished = Utils.findRequiredViewAsType(source, R.id.et_published, "field 'etPublished'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.etSurface = Utils.findRequiredViewAsType(source, R.id.et_surface, "field 'etSurface'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FarmInformationActivity target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivBack = null;
    target.toolbarTvTitle = null;
    target.tvSave = null;
    target.etFarmName = null;
    target.etAddress = null;
    target.etPublished = null;
    target.etDescription = null;
    target.etSurface = null;

    // The listeners are removed so the views no longer refer back to the cleared activity.
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
  }
}
