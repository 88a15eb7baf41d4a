/*
 * Fills the fragment's seven view fields by looking up their ids in the inflated layout, and sets
 * them back to null on unbind. Lookups go through Butter Knife's required-view helpers, which
 * throw if a view is missing or has the wrong type. The binding keeps the fragment only until
 * unbind, which can run once.
 */
package milaza.hosco.com.milaza.ui.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class TimeLineFragment_ViewBinding implements Unbinder {
  private TimeLineFragment target;

  @UiThread
  public TimeLineFragment_ViewBinding(TimeLineFragment target, View source) {
    this.target = target;

    // viewNodata is declared as a plain View, so no type check is needed.
    target.viewNodata = Utils.findRequiredView(source, R.id.tv_no_data_Timeline, "field 'viewNodata'");
    target.layoutInsertPostTimeline = Utils.findRequiredViewAsType(source, R.id.layout_insert_post_timeline, "field 'layoutInsertPostTimeline'", LinearLayout.class);
    target.swrefreshTimelineList = Utils.findRequiredViewAsType(source, R.id.swrefreshTimelineList, "field 'swrefreshTimelineList'", SwipeRefreshLayout.class);
    target.edPostStatusTimeline = Utils.findRequiredViewAsType(source, R.id.ed_post_status_Timeline, "field 'edPostStatusTimeline'", EditText.class);
    target.imgPostImageTimeline = Utils.findRequiredViewAsType(source, R.id.img_post_image_Timeline, "field 'imgPostImageTimeline'", ImageView.class);
    target.rcvListTimeline = Utils.findRequiredViewAsType(source, R.id.rcv_list_Timeline, "field 'rcvListTimeline'", RecyclerView.class);
    target.spnSeasonTimeline = Utils.findRequiredViewAsType(source, R.id.spn_season_timeline, "field 'spnSeasonTimeline'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineFragment target = this.target;
    // Keeps unbind single-use: a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment callbacks see null views, which is why the fragment checks
    // swrefreshTimelineList and spnSeasonTimeline for null before using them.
    target.viewNodata = null;
    target.layoutInsertPostTimeline = null;
    target.swrefreshTimelineList = null;
    target.edPostStatusTimeline = null;
    target.imgPostImageTimeline = null;
    target.rcvListTimeline = null;
    target.spnSeasonTimeline = null;
  }
}
