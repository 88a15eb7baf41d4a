/*
 * Connects the fragment's five bound views. The constructor finds each one by id under the given
 * root view and assigns it to the fragment's field. unbind nulls those fields so the fragment
 * stops referring to the views.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrencoskun.tableview.TableView;

import milaza.hosco.com.milaza.R;

public class OnOffControlFragment_ViewBinding implements Unbinder{
    private OnOffControlFragment target;

    @UiThread
    public OnOffControlFragment_ViewBinding(OnOffControlFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the fragment's
        // setUp can use these fields without null checks.
        target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_onoff, "field 'swRefresh'", SwipeRefreshLayout.class);
        target.spnGatewayOnoff = Utils.findRequiredViewAsType(source, R.id.spn_gateway_onoff, "field 'spnGatewayOnoff'", Spinner.class);
        target.spnTimeOnoff = Utils.findRequiredViewAsType(source, R.id.spn_time_onoff, "field 'spnTimeOnoff'", Spinner.class);
        target.tvNoDataOnoff = Utils.findRequiredViewAsType(source, R.id.tv_no_data_onoff, "field 'tvNoDataOnoff'", TextView.class);
        target.mTableOnoff = Utils.findRequiredViewAsType(source, R.id.table_onoff, "field 'mTableOnoff'", TableView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnOffControlFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call fails here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swRefresh = null;
        target.spnGatewayOnoff = null;
        target.spnTimeOnoff = null;
        target.tvNoDataOnoff = null;
        target.mTableOnoff = null;
    }
}
