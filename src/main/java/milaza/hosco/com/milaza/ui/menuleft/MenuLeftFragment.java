/*
 * Drawer menu fragment. setUp creates the presenter, attaches itself, binds the RecyclerView
 * adapter over menuModelList and then asks the presenter for the menu. The presenter calls back
 * into displayListMenu, which refills that same list and notifies the adapter. Clicks come back
 * through INavigation and record which item and position are current.
 */
package milaza.hosco.com.milaza.ui.menuleft;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.ui.base.BaseFragment;
import milaza.hosco.com.milaza.ui.menuleft.adapter.MenuLeftAdapter;
import milaza.hosco.com.milaza.ui.model.MenuModel;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.INavigation;
import milaza.hosco.com.milaza.utils.AppLogger;

public class MenuLeftFragment extends BaseFragment implements MenuLeftView, INavigation {
    public static final String TAG = "MenuLeftFragment";

    private MenuLeftAdapter adapter;
    private MenuLeftPresenter presenter;

    @BindView(R.id.rvNavigation)
    RecyclerView rvNavigation;

    private MenuModel mCurrentMenu;
    private int mCurrentPosition = 0;
    /**
     * The adapter holds this exact list instance, so displayListMenu clears and refills it in
     * place instead of assigning a new list.
     */
    private List<MenuModel> menuModelList = new ArrayList<>();

    @Override
    protected void setUp(View view) {
        presenter = new MenuLeftPresenter(getContext(), new DataManager(new SharedPrefsHelper(getContext())), new CompositeDisposable());
        presenter.onAttach(this);

        setAdapter();

        // getAllMenu calls displayListMenu before returning, which uses the adapter, so setAdapter
        // must already have run.
        presenter.getAllMenu();
    }

    public static MenuLeftFragment newInstance() {
        return new MenuLeftFragment();
    }

    private void setAdapter() {
        adapter = new MenuLeftAdapter(this, menuModelList);
        rvNavigation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNavigation.setAdapter(adapter);
    }

    @Override
    protected int getContentResource() {
        return R.layout.fragment_navigation_drawer;
    }

    @Override
    public void onViewClick(int position) {
        // An out-of-range position throws here before the null check is reached, whereas
        // onIconClick hands the position straight to replaceFragment, which catches it.
        MenuModel menuModel = menuModelList.get(position);
        if (menuModel != null) {
            AppLogger.e(TAG + "View" + position);
            replaceFragment(position);
        }
    }

    @Override
    public void onIconClick(int position) {
        AppLogger.e(TAG + "Icon" + position);
        replaceFragment(position);
    }

    /**
     * Records the clicked item as the current menu and position. An out-of-range position is
     * caught and logged, and leaves both unchanged.
     */
    private void replaceFragment(int position) {
        try {
            MenuModel menuModel = menuModelList.get(position);
            mCurrentMenu = menuModel;
            AppLogger.d(TAG + "Current Position Left: " + mCurrentPosition);
            if (mCurrentPosition != position) {
                mCurrentPosition = position;
            }
        } catch (Exception ex) {
            AppLogger.e(TAG + ex.getMessage());
        }
    }

    @Override
    public void displayListMenu(List<MenuModel> menuModels) {
        // A null or empty result leaves the current list and current menu as they were.
        if (menuModels != null && menuModels.size() > 0) {
            if (menuModelList != null) {
                menuModelList.clear();
            } else {
                menuModelList = new ArrayList<>();
            }
            menuModelList.addAll(menuModels);
            // The first item becomes current, but mCurrentPosition keeps its previous value, e.g.
            // 2 after a click on the third item.
            mCurrentMenu = menuModelList.get(0);
            adapter.notifyDataSetChanged();
        }
    }
}
