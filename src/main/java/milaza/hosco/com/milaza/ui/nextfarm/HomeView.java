/*
 * Declares the screen callbacks HomePresenter calls with device lists, single sensor readings and
 * row reloads, alongside the loading, message and dialog calls it inherits from MvpView.
 */
package milaza.hosco.com.milaza.ui.nextfarm;

import java.util.List;

import milaza.hosco.com.milaza.model.SensorDeviceModel;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface HomeView extends MvpView {

    void displaySensorDevice(List<SensorDeviceModel> list);

    void setListChart(List<SensorDeviceModel> list);

    void showNoData();

    void updateSensorDasboard(SensorDeviceModel model);

    void reloadDashboard(int position);

    void setDataSensorPopup(List<SensorDeviceModel> list);

    void updateChart();

    void setListSensor(List<SensorDeviceModel> list);
}
