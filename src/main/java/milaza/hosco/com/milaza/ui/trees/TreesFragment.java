/*
 * Screen that lists products with a total count, pull-to-refresh and endless paging. setUp builds
 * the presenter, attaches itself as its view, wires the refresh and scroll listeners and the
 * adapter, then asks for page 1. The presenter calls back into the TreesView methods here:
 * showData and showTotal for the first page, onLoadMore for later pages, and showNoData or
 * showLoadError otherwise. onDestroyView drops pending requests.
 */
package milaza.hosco.com.milaza.ui.trees;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.Product;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseSearchFragment;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;
import milaza.hosco.com.milaza.ui.widget.EndlessRecyclerOnScrollListener;
import milaza.hosco.com.milaza.utils.NetworkUtils;

public class TreesFragment extends BaseSearchFragment implements TreesView {

  @BindView(R.id.tv_total)
  TextView tvTotal;
  @BindView(R.id.tv_no_data)
  View viewNodata;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.swRefresh)
  SwipeRefreshLayout swRefresh;

  private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

  private TreePresenter mPresenter;
  private TreeAdapter adapter;

  @Override
  protected int getContentResource() {

    return R.layout.fragment_trees;
  }

  @Override
  protected void setUp(View view) {

    // The presenter gets its own CompositeDisposable, which onDestroyView clears.
    mPresenter = new TreePresenter(getContext(), ApiServiceV2Respository.getInstance(), new DataManager(new SharedPrefsHelper(getActivity())),
        new CompositeDisposable());
    mPresenter.onAttach(this);

    setToolbarTitle(getString(R.string.txt_trees_title));

    swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {

        // Without a connection no load is started, so the spinner is stopped here, since nothing
        // else would end it.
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

    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int current_page) {

        if (mPresenter != null) {
          mPresenter.loadData(current_page);
        }
      }
    };
    recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

    // Row clicks do nothing.
    adapter = new TreeAdapter(getContext(), new IOnItemClick<Product>() {
      @Override
      public void onItemClick(Product product, int position) {
      }
    });

    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
        layoutManager.getOrientation());
    recyclerView.addItemDecoration(dividerItemDecoration);

    recyclerView.setAdapter(adapter);

    // Page 1 also fills in the total and may show the empty view.
    mPresenter.loadData(1);

  }

  @Override
  public void onDestroyView() {

    if (mPresenter != null) {
      // clear disposes pending requests but, unlike dispose, leaves the container able to accept
      // new ones.
      mPresenter.getCompositeDisposable().clear();
    }
    super.onDestroyView();
  }

  public void refeshData() {

    if (mPresenter != null) {
      // The scroll listener is reset before page 1 is requested again, so paging restarts from the
      // fresh first page.
      endlessRecyclerOnScrollListener.reset();
      mPresenter.loadData(1);
    }
  }

  @Override
  public void showData(List<Product> products) {

    recyclerView.setVisibility(View.VISIBLE);
    viewNodata.setVisibility(View.GONE);
    // Replaces the rows rather than appending, because the presenter calls this only for page 1.
    adapter.updateListItem(products);

    if (swRefresh != null) {
      swRefresh.setRefreshing(false);
    }
  }

  @Override
  public void showTotal(int total) {
    tvTotal.setText(String.format(getString(R.string.txt_format_total_product), total));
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
  public void onLoadMore(List<Product> products) {

    // Only a non-empty page is appended and clears the listener's loading flag, which lets the
    // next scroll ask for another page.
    if (products != null && products.size() > 0) {
      adapter.addMore(products);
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
}
