/*
 * Binds the four views of an AdapterSensorDashboard.ViewHolde from the item view and releases them
 * again. Each view is looked up by id as a required view, so a missing view makes binding fail.
 * unbind nulls every field and forgets the holder, and a second call throws because the holder is
 * already gone.
 */
package milaza.hosco.com.milaza.ui.dashboard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AdapterSensorDashboard$ViewHolde_ViewBinding implements Unbinder {
	private AdapterSensorDashboard.ViewHolde target;

	@UiThread
	public AdapterSensorDashboard$ViewHolde_ViewBinding(AdapterSensorDashboard.ViewHolde target, View source) {
		this.target = target;

		// Looked up without a type check, because the field is declared as a plain View and only
		// its background is used.
		target.layoutItemChild1Dashboard = Utils.findRequiredView(source, R.id.layout_item_child1_dashboard, "field 'layoutItemChild1Dashboard'");
		target.tvNameItemChild1Dashboard = Utils.findRequiredViewAsType(source, R.id.tv_name_item_child1_dashboard, "field 'tvNameItemChild1Dashboard'", TextView.class);
		target.tvNumberItemChild1Dashboard = Utils.findRequiredViewAsType(source, R.id.tv_number_item_child1_dashboard, "field 'tvNumberItemChild1Dashboard'", TextView.class);
		target.loadingItemChild1 = Utils.findRequiredViewAsType(source, R.id.loading_item_child1, "field 'loadingItemChild1'", MaterialProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AdapterSensorDashboard.ViewHolde target = this.target;
		// Clearing target first means any later unbind call throws instead of silently repeating.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layoutItemChild1Dashboard = null;
		target.tvNameItemChild1Dashboard = null;
		target.tvNumberItemChild1Dashboard = null;
		target.loadingItemChild1 = null;
	}
}
