/*
 * Binds the three views of an AdapterDashboard.ViewHolder and later releases them. The constructor
 * looks up each view by id as a required view of the expected type, so inflating a layout that
 * lacks one of them fails at binding time. unbind nulls the holder's fields and forgets the
 * holder.
 */
package milaza.hosco.com.milaza.ui.dashboard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class AdapterDashboard$ViewHolder_ViewBinding implements Unbinder {
	private AdapterDashboard.ViewHolder target;

	@UiThread
	public AdapterDashboard$ViewHolder_ViewBinding(AdapterDashboard.ViewHolder target, View source) {
		this.target = target;

		target.tvTitleItemDashboard = Utils.findRequiredViewAsType(source, R.id.tv_title_item_dashboard, "field 'tvTitleItemDashboard'", TextView.class);
		target.rcvSensorItemChild1Dashboard = Utils.findRequiredViewAsType(source, R.id.rcv_sensor_item_child1_dashboard, "field 'rcvSensorItemChild1Dashboard'", RecyclerView.class);
		target.rcvSensorItemChild2Dashboard = Utils.findRequiredViewAsType(source, R.id.rcv_sensor_item_child2_dashboard, "field 'rcvSensorItemChild2Dashboard'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AdapterDashboard.ViewHolder target = this.target;
		// A second unbind finds target already null and throws, so the bindings can be cleared
		// only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitleItemDashboard = null;
		target.rcvSensorItemChild1Dashboard = null;
		target.rcvSensorItemChild2Dashboard = null;
	}
}
