/*
 * Keeps a farm drawer list that the user can refresh by swiping, reloading farms through a
 * NavigationPresenter. onCreate takes the list from the "DATA" argument, and setUp creates and
 * attaches a presenter, wires the swipe listener and rebuilds the adapter. displayFarm takes a
 * reloaded list, keeps the selected farm's row and calls setUp again. Row clicks save the farm as
 * current and post a SwitchFarmEvent before the drawer closes, while the row already selected only
 * closes the drawer.
 */
package milaza.hosco.com.milaza.ui.nextfarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.SwitchFarmEvent;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.ui.base.BaseFragment;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.INavigation;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.NavigationAdapter;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

public class NavigationFragmentBackup extends BaseFragment implements NavigationView, INavigation,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "NavigationFragmentBackup";

    @BindView(R.id.rvNavigation)
    RecyclerView rvNavigation;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeLayout;

    private NavigationAdapter adapter;
    private NavigationPresenter presenter;
    private List<FarmModel> seasonModels;
    private int mCurrentPosition = 0;

    public NavigationFragmentBackup() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            seasonModels = (List<FarmModel>) getArguments().getSerializable("DATA");
        }
    }

    /**
     * Asks the presenter for the farm list; displayFarm is the NavigationView callback here that
     * takes a new list and stops the spinner.
     */
    private void loadFarms() {
        presenter.getAllSeason();
    }

    private void setUpSwipe() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    protected void setUp(View view) {
        // A new presenter with its own CompositeDisposable is made and attached on every setUp,
        // and setUp reruns after each reload, so every refresh builds a fresh presenter and
        // adapter.
        presenter = new NavigationPresenter(this.getContext(), new DataManager(new SharedPrefsHelper(this.getContext())), new CompositeDisposable());
        presenter.onAttach(this);
        setUpSwipe();
        setAdapter();
        // displayFarm moves mCurrentPosition to the selected farm's row in a reloaded list, or to
        // row 0 when that farm is gone.
        adapter.setSelected(mCurrentPosition);

    }

    public static NavigationFragmentBackup newInstance(Serializable object) {
        NavigationFragmentBackup leftFragment = new NavigationFragmentBackup();
        Bundle args = new Bundle();
        args.putSerializable("DATA", object);
        leftFragment.setArguments(args);
        return leftFragment;
    }

    /**
     * Besides setting icons, this saves the farm at mCurrentPosition as current, so every refresh
     * rewrites the saved farm. displayFarm keeps mCurrentPosition within a reloaded list.
     */
    private List<FarmModel> fillData() {
        if (seasonModels != null && seasonModels.size() > 0) {
            for (int i = 0; i < seasonModels.size(); i++) {
                seasonModels.get(i).setDrawableId(R.drawable.ic_image_farm);
            }
            PrefUtils.saveFarmModel(getBaseActivity(), seasonModels.get(mCurrentPosition));
        }

        return seasonModels;
    }

    private void setAdapter() {
        adapter = new NavigationAdapter(this);
        rvNavigation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNavigation.setAdapter(adapter);
        adapter.refreshAdapter(fillData());
    }


    @Override
    protected int getContentResource() {
        return R.layout.fragment_navigation_drawer;
    }

    /**
     * A row click saves the farm as current before switching; an icon click only switches.
     */
    @Override
    public void onViewClick(int position) {
        FarmModel mData = seasonModels.get(position);
        if (mData != null) {
            AppLogger.e(TAG + "View" + position);
            PrefUtils.saveFarmModel(getBaseActivity(), mData);
            replaceFragment(position);
        }

    }

    @Override
    public void onIconClick(int position) {
        AppLogger.e(TAG + "Icon" + position);
        replaceFragment(position);
    }

    /**
     * Posting SwitchFarmEvent and moving the selection happen only for a different row; the
     * current row only closes the drawer. mCurrentPosition is set before the try, so it keeps the
     * new row even if the lookup or cast throws.
     */
    private void replaceFragment(int position) {
        AppLogger.d(TAG + "Current Position Left: " + mCurrentPosition);

        if (mCurrentPosition != position) {
            mCurrentPosition = position;
            try {
                FarmModel model = seasonModels.get(position);

                MainActivity main = (MainActivity) getActivity();
                if (main != null) {
                    main.closeDrawer();
                    EventBus.getDefault().post(new SwitchFarmEvent(model));
                }
                adapter.setSelected(mCurrentPosition);
            } catch (Exception ex) {
                AppLogger.e(TAG + ex.getMessage());
            }
        } else {
            try {
                MainActivity main = (MainActivity) getActivity();
                if (main != null) {
                    main.closeDrawer();
                }
            } catch (Exception ex) {
                AppLogger.e(TAG + ex.getMessage());
            }
        }


    }

    @Override
    public void onRefresh() {
        loadFarms();
    }

    @Override
    public void displayFarm(List<FarmModel> models) {
        swipeLayout.setRefreshing(false);
        FarmModel selected = (seasonModels != null && mCurrentPosition < seasonModels.size())
                ? seasonModels.get(mCurrentPosition) : null;
        seasonModels = models;
        mCurrentPosition = 0;
        for (int i = 0; models != null && selected != null && i < models.size(); i++) {
            if (selected.getId() == models.get(i).getId()) {
                mCurrentPosition = i;
                break;
            }
        }
        // setUp does not use its view argument, so null is passed to rebuild the presenter, swipe
        // listener and adapter with the new list.
        setUp(null);
    }
}
