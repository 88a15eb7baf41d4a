/*
 * Binds the fragment's four view fields for ButterKnife. The constructor looks each view up by id
 * in the inflated layout and fails if one is missing or has another type. unbind nulls the fields
 * and drops the target, so unbinding twice throws.
 */
package milaza.hosco.com.milaza.ui.qa.listquestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class ListQuestionQAFragment_ViewBinding implements Unbinder {
  private ListQuestionQAFragment target;

  @UiThread
  public ListQuestionQAFragment_ViewBinding(ListQuestionQAFragment target, View source) {
    this.target = target;

    target.swrefreshListQa = Utils.findRequiredViewAsType(source, R.id.swrefresh_list_qa, "field 'swrefreshListQa'", SwipeRefreshLayout.class);
    target.rcvListQuestionQa = Utils.findRequiredViewAsType(source, R.id.rcv_list_question_qa, "field 'rcvListQuestionQa'", RecyclerView.class);
    target.spnQa = Utils.findRequiredViewAsType(source, R.id.spn_qa, "field 'spnQa'", Spinner.class);
    target.tvNoDataListQa = Utils.findRequiredViewAsType(source, R.id.tv_no_data_list_qa, "field 'tvNoDataListQa'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListQuestionQAFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swrefreshListQa = null;
    target.rcvListQuestionQa = null;
    target.spnQa = null;
    target.tvNoDataListQa = null;
  }
}
