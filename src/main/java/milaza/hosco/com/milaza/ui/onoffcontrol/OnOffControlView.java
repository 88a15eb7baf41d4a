/*
 * Callbacks the on-off screen's presenter makes: history results, the gateway dropdown and gateway
 * reports. showDataReport replaces the table, updateDataReport appends a later page, and
 * showNoDataReport marks the table empty.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol;

import java.util.List;

import milaza.hosco.com.milaza.model.HistoryOnOffDevice;
import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GateWayReportResponse;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GatewayResponse;

public interface OnOffControlView extends MvpView {
    void showError(String message);

    void showData(List<HistoryOnOffDevice> data);

    void showNoData();

    void showNoDataDropdown();

    void showDropDown(List<GatewayResponse> data);

    void showDataReport(List<GateWayReportResponse> listData);

    void showNoDataReport();

    void updateDataReport(List<GateWayReportResponse> listData);
}
