/*
 * Shows a paged, filterable list of pests: a horizontal row of type tags, a search box in the
 * toolbar, and a swipe-to-refresh list that loads more rows as it scrolls. Every reload goes
 * through refeshData, which resets the scroll paging and asks PestsPresenter for page 1 using the
 * two shared filters mCurrentTypeId and mCurrentPestName. Later pages come from the scroll
 * listener with whatever filters are current. The presenter answers through the PestsView
 * callbacks, which switch between the list and the empty view and update the total. A
 * DeletePestsEvent on the EventBus also triggers a reload.
 */
package milaza.hosco.com.milaza.ui.pest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.DeletePestsEvent;
import milaza.hosco.com.milaza.model.PestTypeModel;
import milaza.hosco.com.milaza.model.Pests;
import milaza.hosco.com.milaza.network.source.ApiServiceV4Respository;
import milaza.hosco.com.milaza.ui.base.BaseSearchFragment;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;
import milaza.hosco.com.milaza.ui.pest.adapter.ListTagPestsAdapter;
import milaza.hosco.com.milaza.ui.pest.adapter.PestsAdapter;
import milaza.hosco.com.milaza.ui.pest.pestdetail.PestsDetailActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.FarmScreenType;
import milaza.hosco.com.milaza.ui.widget.EndlessRecyclerOnScrollListener;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PestsFragment extends BaseSearchFragment implements PestsView {
    private static final String TAG = "PestsFragment: ";
    @BindView(R.id.list_pest_type)
    RecyclerView recyclerViewPestType;
    @BindView(R.id.tv_no_data)
    View viewNodata;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;

    private PestsAdapter adapter;
    private ListTagPestsAdapter adapterPestType;
    private PestsPresenter mPresenter ;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Type filter sent with every page request; null means no type filter, otherwise it holds the
     * selected tag's id as a string.
     */
    private String mCurrentTypeId = null;
    /**
     * Name filter from a submitted search; it is cleared whenever a tag is picked or the search
     * box opens or closes.
     */
    private String mCurrentPestName = null;

    /**
     * Backing list shared with adapterPestType. updateListPestType refills it in place, so the
     * adapter keeps holding the same instance, and tag clicks flip its select flags directly.
     */
    private List<PestTypeModel> listPestType = new ArrayList<>();

    @Override
    protected int getContentResource() {
        return R.layout.fragment_pests;
    }

    @Override
    protected void setUp(View view) {
        mPresenter = new PestsPresenter(getContext(), ApiServiceV4Respository.getInstance(),
                new DataManager(new SharedPrefsHelper(getActivity())),
                new CompositeDisposable());
        // Attached before getPestType and loadData run at the end of setUp, since both report back
        // through the view.
        mPresenter.onAttach(this);
        setToolbarTitle(getString(R.string.title_pest));
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, only a toast is shown and no request is sent.
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    refeshData();
                    if (swRefresh != null) {
                        swRefresh.setRefreshing(false);
                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    if (swRefresh != null) {
                        swRefresh.setRefreshing(false);
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // Each scroll past the end asks for the next page number with the filters current at that
        // moment, so any filter change must go through refeshData to restart the page count.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (mPresenter != null) {
                    mPresenter.loadData(currentPage, mCurrentTypeId, mCurrentPestName);
                }
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        // Tapping a row opens the detail screen in view mode, with the tapped item as the DATA
        // extra; a null item is ignored.
        adapter = new PestsAdapter(getContext(), new PestsAdapter.IOnNewsClickListener() {
            @Override
            public void onClickItem(Pests news) {
                if (news != null) {
                    Intent intent = new Intent(getContext(), PestsDetailActivity.class);
                    intent.putExtra("mode", FarmScreenType.VIEW_INFO.getValue());
                    intent.putExtra("DATA", news);
                    startActivity(intent);
                }
            }
        });

        // The adapter reports its own filtered count through this callback, and that count
        // overwrites the total set by the presenter.
        adapter.setCallBackFilter((total) -> showTotal(total));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);

        // The tag list must exist before getPestType, because updateListPestType notifies
        // adapterPestType.
        setUpListPestType();

        mPresenter.getPestType();

        // Asks for the first page with both filters null, so no type or name restriction applies.
        loadData();
    }

    private void setUpListPestType() {
        recyclerViewPestType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapterPestType = new ListTagPestsAdapter(listPestType, getContext());
        recyclerViewPestType.setAdapter(adapterPestType);
        adapterPestType.setItemClickListener(new IOnItemClick<PestTypeModel>() {
            @Override
            public void onItemClick(PestTypeModel pestTypeModel, int position) {
                // Tapping the tag that is already selected does nothing, so it never reloads
                // twice. Otherwise every other selection is cleared, so exactly this tag stays
                // marked.
                if (!pestTypeModel.isSelect()) {
                    for (PestTypeModel t : listPestType) {
                        if (t.isSelect()) {
                            t.setSelect(false);
                        }
                    }
                    pestTypeModel.setSelect(true);
                    // Id -1 is the All entry the presenter puts first, and it drops the type
                    // filter. In both branches the name search is dropped, so a tag pick filters
                    // by type alone.
                    if (pestTypeModel.getId() == -1) {
                        mCurrentTypeId = null;
                        mCurrentPestName = null;
                    } else {
                        mCurrentPestName = null;
                        mCurrentTypeId = String.valueOf(pestTypeModel.getId());
                    }
                    adapterPestType.notifyDataSetChanged();
                    refeshData();
                }
            }
        });
    }

    /**
     * Resetting the scroll listener before asking for page 1 makes the next scroll ask for page 2
     * again instead of continuing the old count. Nothing happens before setUp has created the
     * presenter.
     */
    public void refeshData() {
        if (mPresenter != null) {
            endlessRecyclerOnScrollListener.reset();
            mPresenter.loadData(1, mCurrentTypeId, mCurrentPestName);
        }
    }

    @Override
    public void showData(List<Pests> data) {
        recyclerView.setVisibility(View.VISIBLE);
        viewNodata.setVisibility(View.GONE);
        // Page 1 replaces the whole list here; later pages arrive through onLoadMore and are
        // appended.
        adapter.updateListItem(data);
        recyclerView.setVisibility(View.VISIBLE);
        if (swRefresh != null) {
            swRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showTotal(int total) {
        // The format string takes the count as its only argument, for example 0 after an empty
        // result.
        tvTotal.setText(String.format(getString(R.string.txt_format_total_pest), total));
    }

    @Override
    public void updateListPestType(List<PestTypeModel> listTag) {
        // A null list leaves the current tags unchanged.
        if (listTag != null) {
            listPestType.clear();
            listPestType.addAll(listTag);
            adapterPestType.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoData() {
        recyclerView.setVisibility(View.GONE);
        showTotal(0);
        viewNodata.setVisibility(View.VISIBLE);
        if (swRefresh != null) {
            swRefresh.setRefreshing(false);
        }
    }

    @Override
    public void getPestTypeError() {

    }

    @Override
    public void onLoadMore(List<Pests> data) {
        if (data != null && data.size() > 0) {
            // New rows go after the existing ones, and clearing the loading flag lets the scroll
            // listener ask for the following page.
            adapter.addMore(data);
            endlessRecyclerOnScrollListener.setLoading(false);
        }
    }

    @Override
    public void showLoadError() {
        // A failed later page is asked for again on the next scroll. (The refresh spinner stops
        // as soon as a reload starts.)
        endlessRecyclerOnScrollListener.loadFailed();
    }

    // Hàm tạo menu tìm kiếm tên pest
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the items from menu_pests in this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_pests, menu);
        MenuItem searchItem = menu.findItem(R.id.icon_search);
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, mSearchView);
        // Opening the box clears the name filter without reloading. Closing it clears the filter
        // and reloads, so the list goes back to the type filter alone.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                mCurrentPestName = null;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                mCurrentPestName = null;
                refeshData();
                return true;
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only a submitted query reloads. The type filter is kept, so the name search runs
                // within the selected tag. Returning false leaves the SearchView's default submit
                // handling in place.
                mCurrentPestName = query;
                refeshData();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone sends no request.
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this flag, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.icon_add_pests) {
            // Opens the detail screen in add mode, with no DATA extra.
            Intent intent = new Intent(getContext(), PestsDetailActivity.class);
            intent.putExtra("mode", FarmScreenType.ADD_NEW.getValue());
            startActivity(intent);
            return true;
        } else if (id == R.id.icon_search) {
            // The search item is consumed here; its box expands through the action view set up in
            // onCreateOptionsMenu.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from the first onStart until here, so DeletePestsEvent still arrives
        // while the fragment is stopped. Disposing the presenter's subscriptions keeps pending
        // responses from calling back into a destroyed view.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.getCompositeDisposable().dispose();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen returns, so this check prevents a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void loadData() {
        mPresenter.loadData(1, mCurrentTypeId, mCurrentPestName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeletePestsEvent deletePestsEvent) {
        AppLogger.d(TAG + "Event: " + deletePestsEvent);
        if (deletePestsEvent != null) {
            refeshData();
        }
    }
}
