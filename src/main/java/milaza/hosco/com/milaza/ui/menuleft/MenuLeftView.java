/*
 * Contract through which the presenter pushes loaded menu items into the drawer fragment.
 */
package milaza.hosco.com.milaza.ui.menuleft;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.model.MenuModel;

public interface MenuLeftView extends MvpView {
    void displayListMenu(List<MenuModel> menuModels);
}
