/*
 * Receives the farm list from NavigationPresenter, or null when loading failed.
 */
package milaza.hosco.com.milaza.ui.nextfarm;

import java.util.List;

import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface NavigationView extends MvpView {
    void displayFarm(List<FarmModel> model);
}
