/*
 * Shows the paged season list with pull-to-refresh, endless scrolling and a total count, acting as
 * the SeasonView for a SeasonsPresenter it creates itself. setUp wires the list and asks for page
 * 1. The scroll listener asks for later pages, and the presenter answers through showData,
 * showNoData, onLoadMore, showTotal or showLoadError. Tapping a row opens NewSeasonActivity in
 * detail mode. The menu opens it in add mode, and a matching result triggers a reload from page 1.
 */
package milaza.hosco.com.milaza.ui.seasons;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import milaza.hosco.com.milaza.model.Season;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseSearchFragment;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;
import milaza.hosco.com.milaza.ui.seasons.newseason.NewSeasonActivity;
import milaza.hosco.com.milaza.ui.widget.EndlessRecyclerOnScrollListener;
import milaza.hosco.com.milaza.utils.NetworkUtils;

public class SeasonsFragment extends BaseSearchFragment implements SeasonView {

    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_no_data)
    View viewNodata;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;

    private SeasonsAdapter adapter;
    private SeasonsPresenter mPresenter;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;


    @Override
    protected int getContentResource() {
        return R.layout.fragment_seasons;
    }

    @Override
    protected void setUp(View view) {
        // The presenter is attached before any loadData call, because loadData reports straight
        // back to the attached view. A new presenter and disposable set are built each time the
        // view is set up.
        mPresenter = new SeasonsPresenter(getContext(), ApiServiceV2Respository.getInstance(), new DataManager(new SharedPrefsHelper(getActivity())), new CompositeDisposable());
        mPresenter.onAttach(this);
        setToolbarTitle(getString(R.string.txt_seasons_title));
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network, the spinner is stopped at once so it does not keep spinning
                // with no request behind it.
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
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // The listener tracks the page number itself. It calls back with the next page when the
        // list nears its end, and it resets to the start on refresh.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (mPresenter != null) {
                    mPresenter.loadData(current_page);
                }
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        adapter = new SeasonsAdapter(getContext(), new IOnItemClick<Season>() {
            @Override
            public void onItemClick(Season seasonItem, int position) {
                Intent viewSeasonIntent = new Intent(getContext(), NewSeasonActivity.class);
                // Detail mode is chosen by the "type" extra, and the season id is passed as a
                // string under "DATA".
                viewSeasonIntent.putExtra("type", "type_detail");
                viewSeasonIntent.putExtra("DATA", String.valueOf(seasonItem.getId()));
                Log.d("SeasonsFragment", seasonItem.getId() + "");
                startActivity(viewSeasonIntent);
            }

        });

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // Page 1 shows the loading dialog and replaces the list; later pages only append.
        mPresenter.loadData(1);
    }

    @Override
    public void onDestroyView() {
        // Disposing every pending request stops responses from reaching views that are being torn
        // down.
        if (mPresenter != null) {
            mPresenter.getCompositeDisposable().dispose();
        }
        super.onDestroyView();
    }

    public void refeshData() {
        if (mPresenter != null) {
            // The scroll listener is reset before page 1 is requested, so its page count starts
            // over along with the list.
            endlessRecyclerOnScrollListener.reset();
            mPresenter.loadData(1);
        }
    }

    @Override
    public void showData(List<Season> data) {
        recyclerView.setVisibility(View.VISIBLE);
        viewNodata.setVisibility(View.GONE);
        // The list is replaced, not appended, since showData is only used for page 1.
        adapter.updateListItem(data);
        if (swRefresh != null) {
            swRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showNoData() {
        recyclerView.setVisibility(View.GONE);
        viewNodata.setVisibility(View.VISIBLE);
        if (swRefresh != null) {
            swRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore(List<Season> data) {
        // An empty or null page is ignored and leaves the listener's loading flag untouched.
        if (data != null && data.size() > 0) {
            adapter.addMore(data);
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
    public void showTotal(int total) {
        // The total is put into a localised format string, so the string resource must take one
        // integer argument.
        tvTotal.setText(String.format(getString(R.string.txt_format_total_season), total));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_add_season, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns true for every item, so any menu item counts as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_menu_add_season) {
            Intent viewSeasonIntent = new Intent(getContext(), NewSeasonActivity.class);
            viewSeasonIntent.putExtra("type", "TYPE_ADD");
            // Request code 147 links this launch to the check in onActivityResult.
            startActivityForResult(viewSeasonIntent, 147);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for request 147 with RESULT_OK and a "strem" extra equal to
        // "onback" in any case. Even then it is skipped when offline.
        if(requestCode == 147 && resultCode == Activity.RESULT_OK && data.getStringExtra("strem").equalsIgnoreCase("onback")) {
            if(NetworkUtils.isNetworkConnected(getContext())) {
                refeshData();
            }
        }
    }
}
