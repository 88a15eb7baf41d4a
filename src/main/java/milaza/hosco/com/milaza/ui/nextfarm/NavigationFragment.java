/*
 * Shows the farm list handed in through arguments as a drawer list, marks the current farm's row
 * and switches farms on click. newInstance stores the list under "DATA" and the current farm under
 * "FARM", onCreate reads them back, and setUp builds the adapter and finds the current row by id.
 * A row click saves that farm as current, posts a farm event on the default EventBus and closes
 * the MainActivity drawer. Clicking the row that is already current only closes the drawer.
 */
package milaza.hosco.com.milaza.ui.nextfarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import java.io.Serializable;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.ui.base.BaseFarmSeasonFragment;
import milaza.hosco.com.milaza.ui.base.BaseFragment;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.INavigation;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.NavigationAdapter;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

public class NavigationFragment extends BaseFragment implements INavigation {

    public static final String TAG = "NavigationFragment";

    @BindView(R.id.rvNavigation)
    RecyclerView rvNavigation;

    private NavigationAdapter adapter;
    private List<FarmModel> seasonModels;
    private int mCurrentPosition = 0;
    private FarmModel mCurrentFarm;

    public NavigationFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed read or cast is swallowed, leaving the fields as they were, which is null on a
        // new instance.
        if (getArguments() != null) {
            try {
                seasonModels = (List<FarmModel>) getArguments().getSerializable("DATA");
                mCurrentFarm = (FarmModel) getArguments().getSerializable("FARM");

            } catch (Exception ex) {

            }
        }
    }

    @Override
    protected void setUp(View view) {
        setAdapter();
        // Matches by id rather than by object, since the saved farm and the list are read from
        // separate arguments. With no match, or no saved farm, the row stays 0.
        for (int i = 0; i < seasonModels.size(); i++) {
            if(mCurrentFarm != null && mCurrentFarm.getId() == seasonModels.get(i).getId()) {
                mCurrentPosition = i;
                break;
            }
        }
        adapter.setSelected(mCurrentPosition);
        // With no saved farm the first row is shown as current, so it is saved as the current farm.
        if (mCurrentFarm == null && !seasonModels.isEmpty()) {
            PrefUtils.saveFarmModel(getBaseActivity(), seasonModels.get(0));
        }
    }

    public static NavigationFragment newInstance(Serializable obj, FarmModel mCurrentFarm) {
        NavigationFragment leftFragment = new NavigationFragment();
        Bundle args = new Bundle();
        args.putSerializable("FARM", mCurrentFarm);
        args.putSerializable("DATA", obj);
        leftFragment.setArguments(args);
        return leftFragment;
    }

    /**
     * Sets the same farm icon on every model in place, so the list read from the arguments is
     * changed too.
     */
    private List<FarmModel> fillData() {
        for (int i = 0; i < seasonModels.size(); i++) {
            seasonModels.get(i).setDrawableId(R.drawable.ic_image_farm);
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
     * Only a row click saves the farm as current before switching; onIconClick switches without
     * saving.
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
     * mCurrentPosition is updated before the try, so if the lookup or the activity cast throws,
     * the new row is kept while the adapter selection does not move. The event is posted only when
     * the host activity exists, and it carries the farm at the clicked row.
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
                    EventBus.getDefault().post(BaseFarmSeasonFragment.toFarmEvent(model));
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


}
