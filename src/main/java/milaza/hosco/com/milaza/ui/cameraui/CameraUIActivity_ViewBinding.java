/*
 * Binds the views of a CameraUIActivity layout to that activity's fields, and later clears them
 * again, under the ButterKnife Unbinder contract. The two-argument constructor looks up each view
 * by resource id inside a source view and assigns it to the matching field on the target. A
 * missing view or a view of the wrong type fails the lookup. The one-argument constructor uses the
 * activity's window decor view as that source. unbind must come after binding and only once: it
 * drops the binding's reference to the activity and nulls every bound field, and a second call
 * throws.
 */
package milaza.hosco.com.milaza.ui.cameraui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class CameraUIActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind sets it back to null, and that null is
   * how unbind detects a repeated call.
   */
  private CameraUIActivity target;

  @UiThread
  public CameraUIActivity_ViewBinding(CameraUIActivity target) {
    // The decor view is the root of the activity's window, so every id looked up below must be
    // present somewhere in the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraUIActivity_ViewBinding(CameraUIActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found or the view
    // cannot be cast to the given class. The quoted field string only feeds that error message, so
    // it does not affect which view is bound.
    target.tvSendTask = Utils.findRequiredViewAsType(source, R.id.tv_send_task, "field 'tvSendTask'", TextView.class);
    target.edDescriptionTask = Utils.findRequiredViewAsType(source, R.id.ed_description_task, "field 'edDescriptionTask'", EditText.class);
    target.rcvSickTagsTask = Utils.findRequiredViewAsType(source, R.id.rcv_sick_tags_task, "field 'rcvSickTagsTask'", RecyclerView.class);
    target.rcvNutritonTagsTask = Utils.findRequiredViewAsType(source, R.id.rcv_nutriton_tags_task, "field 'rcvNutritonTagsTask'", RecyclerView.class);
    target.rcvTreeTagsTask = Utils.findRequiredViewAsType(source, R.id.rcv_tree_tags_task, "field 'rcvTreeTagsTask'", RecyclerView.class);
    target.rcvTransferTagsTask = Utils.findRequiredViewAsType(source, R.id.rcv_transfer_tags_task, "field 'rcvTransferTagsTask'", RecyclerView.class);
    target.rcvPackageTagsTask = Utils.findRequiredViewAsType(source, R.id.rcv_package_tags_task, "field 'rcvPackageTagsTask'", RecyclerView.class);
    // The field name recyclerView does not match its id, rcv_image_input_content_task; the id
    // alone decides which view lands in this field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_image_input_content_task, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView returns a plain View without any cast, so this field accepts whatever view
    // type the layout uses for that id.
    target.bottomSheetNewTimeline = Utils.findRequiredView(source, R.id.bottom_sheet_new_timeline, "field 'bottomSheetNewTimeline'");
    target.viewShowBottomsheet = Utils.findRequiredViewAsType(source, R.id.view_show_bottomsheet, "field 'viewShowBottomsheet'", ImageView.class);
    target.layoutLiveImageBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_live_image_bottomsheet_newtimeline, "field 'layoutLiveImageBottomsheetNewtimeline'", LinearLayout.class);
    target.layoutTagSickBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_tag_sick_bottomsheet_newtimeline, "field 'layoutTagSickBottomsheetNewtimeline'", LinearLayout.class);
    target.layoutTagNutritionBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_tag_nutrition_bottomsheet_newtimeline, "field 'layoutTagNutritionBottomsheetNewtimeline'", LinearLayout.class);
    target.layoutTagTreeBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_tag_tree_bottomsheet_newtimeline, "field 'layoutTagTreeBottomsheetNewtimeline'", LinearLayout.class);
    target.layoutTagTransferBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_tag_transfer_bottomsheet_newtimeline, "field 'layoutTagTransferBottomsheetNewtimeline'", LinearLayout.class);
    target.layoutTagPackageBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_tag_package_bottomsheet_newtimeline, "field 'layoutTagPackageBottomsheetNewtimeline'", LinearLayout.class);
    target.lineFirstBottomsheetNewTimeline = Utils.findRequiredView(source, R.id.line_first_bottomsheet_new_timeline, "field 'lineFirstBottomsheetNewTimeline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraUIActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity this
    // binding no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped first, so any later unbind call reaches the guard
    // above and throws.
    this.target = null;

    // Each of the seventeen fields assigned in the constructor is reset here, releasing the views;
    // a field added to the constructor needs a matching line in this list.
    target.tvSendTask = null;
    target.edDescriptionTask = null;
    target.rcvSickTagsTask = null;
    target.rcvNutritonTagsTask = null;
    target.rcvTreeTagsTask = null;
    target.rcvTransferTagsTask = null;
    target.rcvPackageTagsTask = null;
    target.recyclerView = null;
    target.bottomSheetNewTimeline = null;
    target.viewShowBottomsheet = null;
    target.layoutLiveImageBottomsheetNewtimeline = null;
    target.layoutTagSickBottomsheetNewtimeline = null;
    target.layoutTagNutritionBottomsheetNewtimeline = null;
    target.layoutTagTreeBottomsheetNewtimeline = null;
    target.layoutTagTransferBottomsheetNewtimeline = null;
    target.layoutTagPackageBottomsheetNewtimeline = null;
    target.lineFirstBottomsheetNewTimeline = null;
  }
}
