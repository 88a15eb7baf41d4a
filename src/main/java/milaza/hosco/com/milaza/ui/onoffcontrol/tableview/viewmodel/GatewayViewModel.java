/*
 * Holds a report list as LiveData for the UI to observe.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import milaza.hosco.com.milaza.ui.onoffcontrol.model.GateWayReportResponse;

public class GatewayViewModel extends ViewModel {

    private final LiveData<List<GateWayReportResponse>> mReportResponses;

    public GatewayViewModel () {
        // LiveData is abstract, so an empty anonymous subclass is created; it starts with no
        // value, and getUserList returns this same instance on every call.
        mReportResponses = new LiveData<List<GateWayReportResponse>>() {
        };
    }

    /**
     * Expose the LiveData report list so the UI can observe it.
     */
    public LiveData<List<GateWayReportResponse>> getUserList() {
        return mReportResponses;
    }

}
