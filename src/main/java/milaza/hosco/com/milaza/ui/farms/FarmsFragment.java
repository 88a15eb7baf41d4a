/*
 * Shows the paged farm list. setUp builds a FarmsPresenter, attaches this fragment as its
 * FarmsView and asks for page 1; the presenter then calls back into displayListSeason, showTotal,
 * showNoData, onLoadMore or showLoadError. Pull-to-refresh, AddFarmEvent and DeleteFarmEvent all
 * go through refeshData, which resets the scroll listener before reloading page 1; scrolling
 * through the scroll listener asks for later pages. Tapping a row opens FarmInformationActivity in
 * view mode; the add menu item, present only with the farm-create permission, opens it in add
 * mode. EventBus registration starts in onStart and ends in onDestroy, where the presenter's
 * subscriptions are also disposed.
 */
package milaza.hosco.com.milaza.ui.farms;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.AddFarmEvent;
import milaza.hosco.com.milaza.events.DeleteFarmEvent;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseSearchFragment;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.FarmInformationActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.FarmScreenType;
import milaza.hosco.com.milaza.ui.widget.EndlessRecyclerOnScrollListener;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FarmsFragment extends BaseSearchFragment implements FarmsView {
    private static final String TAG = "FarmsFragment: ";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    private FarmsAdapter adapter;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private FarmsPresenter presenter;
    /**
     * Set by the permission check in setUp. onCreateOptionsMenu reads it to decide whether the add
     * item exists.
     */
    private boolean canAddFarm = false;

    @Override
    protected int getContentResource() {
        return R.layout.fragment_farms_list;
    }

    @Override
    protected void setUp(View view) {
        // The presenter gets a fresh CompositeDisposable, and onDestroy disposes it, which cancels
        // any request still running.
        presenter = new FarmsPresenter(getContext(), ApiServiceV2Respository.getInstance(), new DataManager(new SharedPrefsHelper(getContext())), new CompositeDisposable());
        // Attaching must come before loadData, because the presenter calls getMvpView() at once
        // when it asks for page 1.
        presenter.onAttach(this);
        canAddFarm = CommonUtils.checkPermission("category.farm.create");
        setToolbarTitle(getString(R.string.txt_farm_list_title));
        initRecyclerView();
        // Runs after initRecyclerView, so the adapter and the scroll listener exist before any
        // result comes back.
        loadData();
    }

    private void initRecyclerView() {
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, no request is made and the spinner is stopped here. Otherwise
                // nothing would ever answer to stop it.
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    refeshData();
                } else {
                    Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    if (swRefresh != null) {
                        swRefresh.setRefreshing(false);
                    }
                }

            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The page number comes from the listener. The presenter treats any value other than 1 as
        // a page to append.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (presenter != null) {
                    presenter.loadData(current_page);
                }
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        adapter = new FarmsAdapter(getContext(), new IOnItemClick<FarmModel>() {
            @Override
            public void onItemClick(FarmModel obj, int position) {
                Intent intent = new Intent(getContext(), FarmInformationActivity.class);
                // The keys "mode" and "DATA" must match the ones FarmInformationActivity reads.
                // Putting obj as an extra needs FarmModel to be Parcelable or Serializable.
                intent.putExtra("mode", FarmScreenType.VIEW_INFO.getValue());
                intent.putExtra("DATA", obj);
                startActivity(intent);
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void refeshData() {
        // The presenter is null until setUp has built it; in that case the call does nothing.
        if (presenter != null) {
            // The scroll listener is reset before page 1 is requested, so its paging state fits
            // the list that is about to be replaced.
            endlessRecyclerOnScrollListener.reset();
            presenter.loadData(1);
        }
    }

    @Override
    public void displayListSeason(List<FarmModel> listItem) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            // A null list keeps the previous rows but still makes the list visible.
            if (listItem != null) {
                adapter.updateListItem(listItem);
            }
            if (swRefresh != null) {
                swRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            AppLogger.d(TAG + e.getMessage());
        }
    }

    @Override
    public void showNoData() {
        try {
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            if (swRefresh != null) {
                swRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            AppLogger.d(TAG + e.getMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without the create permission no menu is inflated, so the add item never appears.
        if (canAddFarm) {
            inflater.inflate(R.menu.menu_farm, menu);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.icon_add_farm:
                Intent intent = new Intent(getContext(), FarmInformationActivity.class);
                intent.putExtra("mode", FarmScreenType.ADD_NEW.getValue());
                startActivity(intent);
                return true;
            default:
                break;
        }
        // Any other item goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showTotal(int total) {
        tvTotal.setText(String.format(getString(R.string.txt_format_total_farm), total));
    }

    @Override
    public void onLoadMore(List<FarmModel> listPaging) {
        // Only a non-empty page is appended and clears the listener's loading flag. A null or
        // empty page leaves that flag untouched.
        if (listPaging != null && listPaging.size() > 0) {
            adapter.addMore(listPaging);
            endlessRecyclerOnScrollListener.setLoading(false);
        }
    }

    @Override
    public void showLoadError() {
        // A failed load ends the refresh, and a failed later page is asked for again on the next
        // scroll.
        if (swRefresh != null) {
            swRefresh.setRefreshing(false);
        }
        endlessRecyclerOnScrollListener.loadFailed();
    }

    @Override
    public void onDestroy() {
        // Unregistering matches the registration in onStart. Disposing the presenter's
        // subscriptions stops callbacks from reaching a destroyed view.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.getCompositeDisposable().dispose();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids the exception EventBus throws on double registration when onStart runs
        // again before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread because refeshData changes the scroll listener and leads to UI
     * updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AddFarmEvent event) {
        AppLogger.d(TAG + "Event: " + event);
        if (event != null) {
            refeshData();
        }
    }

    private void loadData() {
        // The first load. Unlike refeshData it doesn't reset the scroll listener, which
        // initRecyclerView has only just created.
        presenter.loadData(1);

    }

    /**
     * Deleting a farm resets paging and reloads page 1, as adding one does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DeleteFarmEvent event) {
        AppLogger.d(TAG + "Event: " + event);
        if (event != null) {
            refeshData();
        }
    }

}
