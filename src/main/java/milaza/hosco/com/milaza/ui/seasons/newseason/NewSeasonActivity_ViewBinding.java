/*
 * Fills an activity's view fields from its layout and clears them again. Either constructor finds
 * each view by its resource id under a root view, checks its type and assigns it to the matching
 * field on the activity. unbind later sets every one of those fields to null and drops the
 * activity. The activity is the binding's only state, so unbind can succeed once, after
 * construction, and the activity's view fields are usable only between the two calls.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

/**
 * Implements the library's Unbinder interface so the owner can release every bound view reference
 * through a single call.
 */
public class NewSeasonActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set by the constructor and nulled by unbind, which
   * treats a null here as a binding that was already cleared.
   */
  private NewSeasonActivity target;

  /**
   * Uses the activity window's decor view as the search root, so any view in the content layout
   * can be found. The layout with these ids must already be on the activity, or the required
   * lookups below fail.
   */
  @UiThread
  public NewSeasonActivity_ViewBinding(NewSeasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id, or a view of another type, stops binding with an
   * exception whose message carries the quoted field description, such as "field 'tilSeasonName'".
   */
  @UiThread
  public NewSeasonActivity_ViewBinding(NewSeasonActivity target, View source) {
    this.target = target;

    // Name, start date and end date each bind both the TextInputLayout wrapper, which can show a
    // hint or error, and the EditText inside it. This keeps the text box and its wrapper
    // separately reachable.
    target.tilSeasonName = Utils.findRequiredViewAsType(source, R.id.til_season_name, "field 'tilSeasonName'", TextInputLayout.class);
    target.edSeasonName = Utils.findRequiredViewAsType(source, R.id.ed_season_name, "field 'edSeasonName'", EditText.class);
    target.tilSeasonStartDate = Utils.findRequiredViewAsType(source, R.id.til_season_start_date, "field 'tilSeasonStartDate'", TextInputLayout.class);
    target.edSeasonStartDate = Utils.findRequiredViewAsType(source, R.id.ed_season_start_date, "field 'edSeasonStartDate'", EditText.class);
    target.tilSeasonEndDate = Utils.findRequiredViewAsType(source, R.id.til_season_end_date, "field 'tilSeasonEndDate'", TextInputLayout.class);
    target.edSeasonEndDate = Utils.findRequiredViewAsType(source, R.id.ed_season_end_date, "field 'edSeasonEndDate'", EditText.class);
    // The three spinners used for choosing the plan, the form and the status.
    target.spnSeasonChoosePlan = Utils.findRequiredViewAsType(source, R.id.spn_season_choose_plan, "field 'spnSeasonChoosePlan'", Spinner.class);
    target.spnSeasonForm = Utils.findRequiredViewAsType(source, R.id.spn_season_form, "field 'spnSeasonForm'", Spinner.class);
    target.spnSeasonStatus = Utils.findRequiredViewAsType(source, R.id.spn_season_status, "field 'spnSeasonStatus'", Spinner.class);
    target.edSeasonDescription1 = Utils.findRequiredViewAsType(source, R.id.ed_season_description1, "field 'edSeasonDescription1'", EditText.class);
    target.edSeasonDescription2 = Utils.findRequiredViewAsType(source, R.id.ed_season_description2, "field 'edSeasonDescription2'", EditText.class);
    target.edSeasonDetail = Utils.findRequiredViewAsType(source, R.id.ed_season_detail, "field 'edSeasonDetail'", EditText.class);
    target.edSeasonWarningInfo = Utils.findRequiredViewAsType(source, R.id.ed_season_warning_info, "field 'edSeasonWarningInfo'", EditText.class);
    target.edSeasonPromotionInfo = Utils.findRequiredViewAsType(source, R.id.ed_season_promotion_info, "field 'edSeasonPromotionInfo'", EditText.class);
    // One RecyclerView, listing the images for the new season. Each lookup is an independent
    // assignment, so their order has no effect on the result.
    target.rcvImageNewSeason = Utils.findRequiredViewAsType(source, R.id.rcv_image_new_season, "field 'rcvImageNewSeason'", RecyclerView.class);
    target.tilSeasonDescription1 = Utils.findRequiredViewAsType(source, R.id.til_season_description1, "field 'tilSeasonDescription1'", TextInputLayout.class);
    target.tilSeasonDescription2 = Utils.findRequiredViewAsType(source, R.id.til_season_description2, "field 'tilSeasonDescription2'", TextInputLayout.class);
    target.tilSeasonDetail = Utils.findRequiredViewAsType(source, R.id.til_season_detail, "field 'tilSeasonDetail'", TextInputLayout.class);
    target.tilSeasonWarningInfo = Utils.findRequiredViewAsType(source, R.id.til_season_warning_info, "field 'tilSeasonWarningInfo'", TextInputLayout.class);
    target.tilSeasonPromotionInfo = Utils.findRequiredViewAsType(source, R.id.til_season_promotion_info, "field 'tilSeasonPromotionInfo'", TextInputLayout.class);
    // Producer and supplier each get a text view and a RecyclerView, bound as two separate pairs.
    target.tvChooseSeasonProducer = Utils.findRequiredViewAsType(source, R.id.tv_choose_season_producer, "field 'tvChooseSeasonProducer'", TextView.class);
    target.rcvSeasonProducer = Utils.findRequiredViewAsType(source, R.id.rcv_season_producer, "field 'rcvSeasonProducer'", RecyclerView.class);
    target.tvChooseSeasonSupplier = Utils.findRequiredViewAsType(source, R.id.tv_choose_season_supplier, "field 'tvChooseSeasonSupplier'", TextView.class);
    target.rcvSeasonSupplier = Utils.findRequiredViewAsType(source, R.id.rcv_season_supplier, "field 'rcvSeasonSupplier'", RecyclerView.class);
    // The scroll view holding the whole form, followed by the info text views and the text view
    // shown when there is no data.
    target.viewAllNewSeason = Utils.findRequiredViewAsType(source, R.id.view_all_new_season, "field 'viewAllNewSeason'", ScrollView.class);
    target.tvTreeInfoSeason = Utils.findRequiredViewAsType(source, R.id.tv_tree_info_season, "field 'tvTreeInfoSeason'", TextView.class);
    target.tvFormInfoSeason = Utils.findRequiredViewAsType(source, R.id.tv_form_info_season, "field 'tvFormInfoSeason'", TextView.class);
    target.tvStatusInfoSeason = Utils.findRequiredViewAsType(source, R.id.tv_status_info_season, "field 'tvStatusInfoSeason'", TextView.class);
    target.tvNoDataNewSeason = Utils.findRequiredViewAsType(source, R.id.tv_no_data_new_season, "field 'tvNoDataNewSeason'", TextView.class);
  }

  /**
   * Releases the activity's view references so they do not outlive it. A subclass that overrides
   * this must call super, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewSeasonActivity target = this.target;
    // A second call, or any call after the target was cleared, throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared first, and the local copy is used to null the fields
    // below.
    this.target = null;

    // Nulls every field assigned in the constructor, in the same order. A field added to the
    // constructor must also be cleared here.
    target.tilSeasonName = null;
    target.edSeasonName = null;
    target.tilSeasonStartDate = null;
    target.edSeasonStartDate = null;
    target.tilSeasonEndDate = null;
    target.edSeasonEndDate = null;
    target.spnSeasonChoosePlan = null;
    target.spnSeasonForm = null;
    target.spnSeasonStatus = null;
    target.edSeasonDescription1 = null;
    target.edSeasonDescription2 = null;
    target.edSeasonDetail = null;
    target.edSeasonWarningInfo = null;
    target.edSeasonPromotionInfo = null;
    target.rcvImageNewSeason = null;
    target.tilSeasonDescription1 = null;
    target.tilSeasonDescription2 = null;
    target.tilSeasonDetail = null;
    target.tilSeasonWarningInfo = null;
    target.tilSeasonPromotionInfo = null;
    target.tvChooseSeasonProducer = null;
    target.rcvSeasonProducer = null;
    target.tvChooseSeasonSupplier = null;
    target.rcvSeasonSupplier = null;
    target.viewAllNewSeason = null;
    target.tvTreeInfoSeason = null;
    target.tvFormInfoSeason = null;
    target.tvStatusInfoSeason = null;
    target.tvNoDataNewSeason = null;
  }
}
