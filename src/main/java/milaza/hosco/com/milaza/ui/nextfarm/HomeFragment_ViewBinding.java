/*
 * Binds HomeFragment's five view fields to views in the inflated layout and clears them again. The
 * constructor looks each one up by id and casts it to the field's type, failing if a required view
 * is absent. unbind works once: it drops the stored fragment before setting the fields to null, so
 * a second call throws.
 */
package milaza.hosco.com.milaza.ui.nextfarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when source lacks the id or
        // the view has another type.
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.tvClock = Utils.findRequiredViewAsType(source, R.id.tvClock, "field 'tvClock'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewChart = Utils.findRequiredViewAsType(source, R.id.recyclerViewChart, "field 'recyclerViewChart'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.tvNoData = null;
        target.swipeLayout = null;
        target.tvClock = null;
        target.recyclerView = null;
        target.recyclerViewChart = null;
    }
}
