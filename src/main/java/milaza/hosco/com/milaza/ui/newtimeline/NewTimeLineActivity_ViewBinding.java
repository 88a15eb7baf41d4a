/*
 * Fills the view fields of NewTimeLineActivity by looking up each layout id under a root view, and
 * clears them again on unbind. The constructors do all lookups once, in a fixed order, and keep
 * the activity. unbind drops that reference first and then nulls every field it set, so each
 * binding supports one bind followed by one unbind.
 */
package milaza.hosco.com.milaza.ui.newtimeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import milaza.hosco.com.milaza.R;

public class NewTimeLineActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is null after unbind, which is how a second unbind
   * is detected.
   */
  private NewTimeLineActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set, or the required lookups fail.
   */
  @UiThread
  public NewTimeLineActivity_ViewBinding(NewTimeLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses ButterKnife's required-view helpers, which throw when the id is not found
   * under source or, for the AsType variant, when the view is not of the given class. The quoted
   * string names the field in that error message.
   */
  @UiThread
  public NewTimeLineActivity_ViewBinding(NewTimeLineActivity target, View source) {
    this.target = target;

    target.layoutInfoUserNewTimeline = Utils.findRequiredViewAsType(source, R.id.layout_info_user_newTimeline, "field 'layoutInfoUserNewTimeline'", RelativeLayout.class);
    target.imgAvatarUserNewTimeline = Utils.findRequiredViewAsType(source, R.id.img_avatarUser_NewTimeline, "field 'imgAvatarUserNewTimeline'", CircularImageView.class);
    target.tvUsernameNewTimeline = Utils.findRequiredViewAsType(source, R.id.tv_Username_newTimeline, "field 'tvUsernameNewTimeline'", TextView.class);
    // The only field bound without a class check; it receives whatever view type the layout holds
    // under that id.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet_new_timeline, "field 'bottomSheet'");
    target.rcvImageInputContentNewTimeline = Utils.findRequiredViewAsType(source, R.id.rcv_image_input_content_new_timeline, "field 'rcvImageInputContentNewTimeline'", RecyclerView.class);
    target.edInputTextContentNewTimeline = Utils.findRequiredViewAsType(source, R.id.ed_input_text_content_new_timeline, "field 'edInputTextContentNewTimeline'", EditText.class);
    target.tvAddNewtimeline = Utils.findRequiredViewAsType(source, R.id.tv_add_newtimeline, "field 'tvAddNewtimeline'", TextView.class);
    target.viewShowBottomsheet = Utils.findRequiredViewAsType(source, R.id.view_show_bottomsheet, "field 'viewShowBottomsheet'", ImageView.class);
    // Six bottom-sheet rows are bound as LinearLayouts. Five of them, all but the live image row,
    // have a matching tag RecyclerView bound further down.
    target.layoutTagSickBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_tag_sick_bottomsheet_newtimeline, "field 'layoutTagSickBottomsheetNewtimeline'", LinearLayout.class);
    target.layoutLiveImageBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_live_image_bottomsheet_newtimeline, "field 'layoutLiveImageBottomsheetNewtimeline'", LinearLayout.class);
    target.layoutTagNutritionBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_tag_nutrition_bottomsheet_newtimeline, "field 'layoutTagNutritionBottomsheetNewtimeline'", LinearLayout.class);
    target.layoutTagTreeBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_tag_tree_bottomsheet_newtimeline, "field 'layoutTagTreeBottomsheetNewtimeline'", LinearLayout.class);
    target.layoutTagTransferBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_tag_transfer_bottomsheet_newtimeline, "field 'layoutTagTransferBottomsheetNewtimeline'", LinearLayout.class);
    target.layoutTagPackageBottomsheetNewtimeline = Utils.findRequiredViewAsType(source, R.id.layout_tag_package_bottomsheet_newtimeline, "field 'layoutTagPackageBottomsheetNewtimeline'", LinearLayout.class);
    target.rcvSickTags = Utils.findRequiredViewAsType(source, R.id.rcv_sick_tags, "field 'rcvSickTags'", RecyclerView.class);
    target.rcvNutritonTags = Utils.findRequiredViewAsType(source, R.id.rcv_nutriton_tags, "field 'rcvNutritonTags'", RecyclerView.class);
    target.rcvTreeTags = Utils.findRequiredViewAsType(source, R.id.rcv_tree_tags, "field 'rcvTreeTags'", RecyclerView.class);
    target.rcvTransferTags = Utils.findRequiredViewAsType(source, R.id.rcv_transfer_tags, "field 'rcvTransferTags'", RecyclerView.class);
    target.rcvPackageTags = Utils.findRequiredViewAsType(source, R.id.rcv_package_tags, "field 'rcvPackageTags'", RecyclerView.class);
  }

  /**
   * The CallSuper mark asks any overriding unbind to call this version as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewTimeLineActivity target = this.target;
    // A second call finds target already null and fails here with a clear message, instead of a
    // NullPointerException on the first field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding stops holding the activity and any
    // later unbind hits the check above.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order; a field added there
    // needs a matching line here.
    target.layoutInfoUserNewTimeline = null;
    target.imgAvatarUserNewTimeline = null;
    target.tvUsernameNewTimeline = null;
    target.bottomSheet = null;
    target.rcvImageInputContentNewTimeline = null;
    target.edInputTextContentNewTimeline = null;
    target.tvAddNewtimeline = null;
    target.viewShowBottomsheet = null;
    target.layoutTagSickBottomsheetNewtimeline = null;
    target.layoutLiveImageBottomsheetNewtimeline = null;
    target.layoutTagNutritionBottomsheetNewtimeline = null;
    target.layoutTagTreeBottomsheetNewtimeline = null;
    target.layoutTagTransferBottomsheetNewtimeline = null;
    target.layoutTagPackageBottomsheetNewtimeline = null;
    target.rcvSickTags = null;
    target.rcvNutritonTags = null;
    target.rcvTreeTags = null;
    target.rcvTransferTags = null;
    target.rcvPackageTags = null;
  }
}
