/*
 * Builds a fixed, in-memory menu of three items, named "Item 0" to "Item 2" and sharing one icon.
 * It hands the menu to the attached view in the same call, without using the data manager.
 */
package milaza.hosco.com.milaza.ui.menuleft;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.model.MenuModel;

public class MenuLeftPresenter extends BasePresenter<MenuLeftView> {
    public MenuLeftPresenter(Context context, DataManager dataManager, CompositeDisposable compositeSubscription) {
        super(context, dataManager, compositeSubscription);
    }

    public void getAllMenu() {
        List<MenuModel> menuModels = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MenuModel menuModel = new MenuModel();
            menuModel.setIcon(R.drawable.ic_user_code);
            menuModel.setName("Item " + i);
            menuModels.add(menuModel);
        }
        // The view must already be attached, as MenuLeftFragment.setUp does before calling this.
        getMvpView().displayListMenu(menuModels);
    }
}
