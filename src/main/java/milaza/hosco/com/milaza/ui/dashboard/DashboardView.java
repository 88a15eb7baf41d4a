package milaza.hosco.com.milaza.ui.dashboard;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.dashboard.model.DashboardResponse;
import milaza.hosco.com.milaza.ui.dashboard.model.FarmComboboxV2Response;
import milaza.hosco.com.milaza.ui.dashboard.model.WeatherResponse;

/**
 * Interface DashboardView: Khởi tạo các phương thức xử lý sự kiện/hàm/hiển thị trên UI đặc điểm chung của Fragment Dashboard
 */
public interface DashboardView extends MvpView {
    /**
     * Phương thức hiển thị dữ liệu combobox từ Api
     */
    void showFarmCombobox(List<FarmComboboxV2Response> value);
    /**
     * Phương thức hiển thị loading
     */
    void showLoadingControl();
    /**
     * Phương thức ẩn loading
     */
    void hideLoadingControl();
    /**
     * Phương thức hiển thị dashboard
     */
    void setDataDashboard(List<DashboardResponse> value);
    /**
     * Phương thức hiển thị không có dữ liệu
     */
    void showNoDataDashboard();
    /**
     * Phương thức hiển thị không có dat sau khi gọi từ api ComBoBox
     */
    void showNoFarmCombobox();
    /**
     * Phương thức hiển thị weather dashboard
     */
    void showDataWeather(WeatherResponse value);
    /**
     * Phương thức hiển thị không có dữ liệu weather
     */
    void showNoDataWeather();
    /**
     * Phương thức hiển thị loading weather
     */
    void showLoadingWeather();
    /**
     * Hides the weather loading indicator; it is called after both a successful and a failed
     * weather request.
     */
    void hideLoadingWeather();
    /**
     * Phương thức hiển thị kết quả reset thiết bị
     */
    void showResetDeviceSuccess(String value);

    /**
     * Called only when the on/off response's status code is "0".
     */
    void showONOFFSuccess();
    /**
     * Called for every other on/off outcome, including a null response, a missing meta and a
     * request error.
     */
    void showONOFFFailde();
    /**
     * positionDashboard counts only dashboards that have sensors, and positionSensor is the index
     * within that dashboard's sensor list. value may be "" when the packet had no reading for the
     * sensor's type.
     */
    void reloadDashboard(int positionDashboard, int positionSensor, String value);
}
