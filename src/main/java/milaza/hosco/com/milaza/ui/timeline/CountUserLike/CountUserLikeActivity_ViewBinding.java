/*
 * Binds the four annotated views of CountUserLikeActivity by id and releases them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. A lookup fails for an absent or wrongly typed view, and the quoted
 * field names appear in that error. unbind clears the views and the target, so a second call
 * throws IllegalStateException.
 */
package milaza.hosco.com.milaza.ui.timeline.CountUserLike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class CountUserLikeActivity_ViewBinding implements Unbinder {
  private CountUserLikeActivity target;

  @UiThread
  public CountUserLikeActivity_ViewBinding(CountUserLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountUserLikeActivity_ViewBinding(CountUserLikeActivity target, View source) {
    this.target = target;

    target.rcvListUserLike = Utils.findRequiredViewAsType(source, R.id.rcv_list_user_like, "field 'rcvListUserLike'", RecyclerView.class);
    target.tvNoDataCountUserLike = Utils.findRequiredViewAsType(source, R.id.tv_no_data_count_user_like, "field 'tvNoDataCountUserLike'", TextView.class);
    target.toolbarTvTitleCountLikeUser = Utils.findRequiredViewAsType(source, R.id.toolbar_tvTitle_count_like_user, "field 'toolbarTvTitleCountLikeUser'", TextView.class);
    target.swRefreshListCountLikeUser = Utils.findRequiredViewAsType(source, R.id.sw_refresh_list_count_like_user, "field 'swRefreshListCountLikeUser'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountUserLikeActivity target = this.target;
    // target doubles as the bound flag: it is nulled below, so only the first unbind passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvListUserLike = null;
    target.tvNoDataCountUserLike = null;
    target.toolbarTvTitleCountLikeUser = null;
    target.swRefreshListCountLikeUser = null;
  }
}
