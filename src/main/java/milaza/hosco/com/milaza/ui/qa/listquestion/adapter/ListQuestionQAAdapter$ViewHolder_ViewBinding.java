/*
 * Binds the sixteen child views of one question row into the fields of
 * ListQuestionQAAdapter.ViewHolder, and later releases them. The constructor looks up each view by
 * resource id in the inflated row and casts it to the field's declared type. unbind clears the
 * same fields. The constructor must run first, and unbind may run only once per binding instance,
 * because a second call throws.
 */
package milaza.hosco.com.milaza.ui.qa.listquestion.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import milaza.hosco.com.milaza.R;

public class ListQuestionQAAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private ListQuestionQAAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. source is the root view of the row. findRequiredViewAsType throws
   * if an id is absent or the view is not of the requested class, and it puts the quoted field
   * name into that error message.
   */
  @UiThread
  public ListQuestionQAAdapter$ViewHolder_ViewBinding(ListQuestionQAAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is independent, so the order of these assignments does not matter. A layout
    // missing any one of these ids fails the whole binding.
    target.imgItemItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.img_item_item_list_question_qa, "field 'imgItemItemListQuestionQa'", ImageView.class);
    target.tvItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.tv_item_list_question_qa, "field 'tvItemListQuestionQa'", TextView.class);
    target.imgAvatarItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.img_avatar_item_list_question_qa, "field 'imgAvatarItemListQuestionQa'", CircularImageView.class);
    target.tvNameItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.tv_name_item_list_question_qa, "field 'tvNameItemListQuestionQa'", TextView.class);
    target.tvTimeActivatedItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.tv_time_activated_item_list_question_qa, "field 'tvTimeActivatedItemListQuestionQa'", TextView.class);
    target.tvContentItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.tv_content_item_list_question_qa, "field 'tvContentItemListQuestionQa'", TextView.class);
    target.imgContentItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.img_content_item_list_question_qa, "field 'imgContentItemListQuestionQa'", ImageView.class);
    target.imgContent1ItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.img_content1_item_list_question_qa, "field 'imgContent1ItemListQuestionQa'", ImageView.class);
    target.imgContent2ItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.img_content2_item_list_question_qa, "field 'imgContent2ItemListQuestionQa'", ImageView.class);
    target.tvCountImageItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.tv_count_image_item_list_question_qa, "field 'tvCountImageItemListQuestionQa'", TextView.class);
    target.tvCountLikeItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.tv_count_like_item_list_question_qa, "field 'tvCountLikeItemListQuestionQa'", TextView.class);
    target.tvCountCommentItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.tv_count_comment_item_list_question_qa, "field 'tvCountCommentItemListQuestionQa'", TextView.class);
    target.layoutLikeItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.layout_like_item_list_question_qa, "field 'layoutLikeItemListQuestionQa'", LinearLayout.class);
    target.imgLikeItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.img_like_item_list_question_qa, "field 'imgLikeItemListQuestionQa'", ImageView.class);
    target.layoutCommentItemListQuestionQa = Utils.findRequiredViewAsType(source, R.id.layout_comment_item_list_question_qa, "field 'layoutCommentItemListQuestionQa'", LinearLayout.class);
    // Only the empty tag list view is bound here. The holder gives it a layout manager and an
    // adapter when an item is bound.
    target.rcvListTagQa = Utils.findRequiredViewAsType(source, R.id.rcv_list_tag_qa, "field 'rcvListTagQa'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call super. Dropping the references lets the row's views be
   * collected even if the holder object lives on.
   */
  @Override
  @CallSuper
  public void unbind() {
    ListQuestionQAAdapter.ViewHolder target = this.target;
    // A second unbind on the same instance fails here, rather than silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the view fields, so the check above trips on any later call,
    // even if clearing a field below were to fail.
    this.target = null;

    target.imgItemItemListQuestionQa = null;
    target.tvItemListQuestionQa = null;
    target.imgAvatarItemListQuestionQa = null;
    target.tvNameItemListQuestionQa = null;
    target.tvTimeActivatedItemListQuestionQa = null;
    target.tvContentItemListQuestionQa = null;
    target.imgContentItemListQuestionQa = null;
    target.imgContent1ItemListQuestionQa = null;
    target.imgContent2ItemListQuestionQa = null;
    target.tvCountImageItemListQuestionQa = null;
    target.tvCountLikeItemListQuestionQa = null;
    target.tvCountCommentItemListQuestionQa = null;
    target.layoutLikeItemListQuestionQa = null;
    target.imgLikeItemListQuestionQa = null;
    target.layoutCommentItemListQuestionQa = null;
    target.rcvListTagQa = null;
  }
}
