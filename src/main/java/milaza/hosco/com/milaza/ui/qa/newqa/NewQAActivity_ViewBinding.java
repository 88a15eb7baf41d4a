/*
 * Binds the new-question screen's views to fields of a NewQAActivity and releases them again. The
 * one-argument constructor takes the activity's window decor view as the lookup root and delegates
 * to the two-argument one. That constructor finds each id under the root and casts it to its
 * field's type; Utils.findRequiredViewAsType throws when an id is absent, naming the quoted field
 * in its message. unbind may run once per binding: it clears the held target first, then every
 * bound field, and a second call throws IllegalStateException.
 */
package milaza.hosco.com.milaza.ui.qa.newqa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.button.MaterialButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import milaza.hosco.com.milaza.R;

public class NewQAActivity_ViewBinding implements Unbinder {
  private NewQAActivity target;

  @UiThread
  public NewQAActivity_ViewBinding(NewQAActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewQAActivity_ViewBinding(NewQAActivity target, View source) {
    this.target = target;

    target.tvAddNewQA = Utils.findRequiredViewAsType(source, R.id.tv_add_newQA, "field 'tvAddNewQA'", TextView.class);
    target.layoutInfoUserNewQA = Utils.findRequiredViewAsType(source, R.id.layout_info_user_newQA, "field 'layoutInfoUserNewQA'", RelativeLayout.class);
    target.imgAvatarUserNewQA = Utils.findRequiredViewAsType(source, R.id.img_avatarUser_NewQA, "field 'imgAvatarUserNewQA'", CircularImageView.class);
    target.tvUsernameNewQA = Utils.findRequiredViewAsType(source, R.id.tv_Username_newQA, "field 'tvUsernameNewQA'", TextView.class);
    target.edInputTextNameQuestionNewQA = Utils.findRequiredViewAsType(source, R.id.ed_input_text_name_question_new_QA, "field 'edInputTextNameQuestionNewQA'", EditText.class);
    target.edInputTextContentNewQA = Utils.findRequiredViewAsType(source, R.id.ed_input_text_content_new_QA, "field 'edInputTextContentNewQA'", EditText.class);
    target.rcvListTagNewQa = Utils.findRequiredViewAsType(source, R.id.rcv_list_tag_new_qa, "field 'rcvListTagNewQa'", RecyclerView.class);
    target.rcvImageInputContentNewQA = Utils.findRequiredViewAsType(source, R.id.rcv_image_input_content_new_QA, "field 'rcvImageInputContentNewQA'", RecyclerView.class);
    target.btnTagNewQa = Utils.findRequiredViewAsType(source, R.id.btn_tag_new_qa, "field 'btnTagNewQa'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewQAActivity target = this.target;
    // A null target marks a binding that was already released, so a repeated unbind fails at once
    // instead of touching fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are not held after
    // unbinding.
    target.tvAddNewQA = null;
    target.layoutInfoUserNewQA = null;
    target.imgAvatarUserNewQA = null;
    target.tvUsernameNewQA = null;
    target.edInputTextNameQuestionNewQA = null;
    target.edInputTextContentNewQA = null;
    target.rcvListTagNewQa = null;
    target.rcvImageInputContentNewQA = null;
    target.btnTagNewQa = null;
  }
}
