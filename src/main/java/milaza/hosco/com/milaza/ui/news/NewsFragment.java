/*
 * Shows a paged, pull-to-refresh news list built from two sources: a feed fetched by
 * getNewsNextfarm and pages of News fetched by loadData. setUp wires the presenter, adapter and
 * endless-scroll listener, then starts both fetches, whose replies may arrive in either order.
 * isAdd and feedItems make either order end with the feed rows above page 1. Later pages are
 * appended through onLoadMore. A tap opens DieuKhoanActivity with the link for feed rows, or
 * NewsDetailActivity with the whole News for other rows.
 */
package milaza.hosco.com.milaza.ui.news;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.News;
import milaza.hosco.com.milaza.model.NewsNextfarm;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseSearchFragment;
import milaza.hosco.com.milaza.ui.newsdetail.NewsDetailActivity;
import milaza.hosco.com.milaza.ui.rule.DieuKhoanActivity;
import milaza.hosco.com.milaza.ui.widget.EndlessRecyclerOnScrollListener;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.NetworkUtils;

public class NewsFragment extends BaseSearchFragment implements NewsView
{

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.tv_no_data)
	View viewNodata;
	@BindView(R.id.swRefresh)
	SwipeRefreshLayout swRefresh;
	private NewsAdapter adapter;
	/**
	 * True once page 1 has been shown; tells insertData whether to insert above the existing rows
	 * or become the whole list.
	 */
	private boolean isAdd = false;
	/**
	 * Feed items that arrived before page 1; showData keeps them on top.
	 */
	private List<News> feedItems = new ArrayList<>();
	/**
	 * Calls loadData with the next page number as the list is scrolled; refeshData resets it, and
	 * onLoadMore and showLoadError end its loading state.
	 */
	private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
	private NewsPresenter mPresenter;
	@Override
	protected void setUp(View v)
	{
		mPresenter = new NewsPresenter(getContext(), ApiServiceV2Respository.getInstance(),new DataManager(new SharedPrefsHelper(getActivity())),new CompositeDisposable());
		mPresenter.onAttach(this);
		setToolbarTitle(getString(R.string.title_news));
		swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// With no network no reply will come to stop the spinner, so it is stopped here.
				if(NetworkUtils.isNetworkConnected(getContext()))
				{
					refeshData();
				}else{
					Toast.makeText(getContext(),getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
					if(swRefresh != null)
					{
						swRefresh.setRefreshing(false);
					}
				}
			}
		});
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(linearLayoutManager);
		endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
			@Override
			public void onLoadMore(int current_page) {
				if(mPresenter != null){
					mPresenter.loadData(current_page);
				}
			}
		};
		recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
		adapter = new NewsAdapter(getContext(), news ->
		{
			if(news != null)
			{
				// Rows built in insertData carry this type; every other item opens the detail
				// screen with the whole News.
				if(news.getType().equalsIgnoreCase("nextfarm_type")){
					Intent intent = new Intent(getContext(), DieuKhoanActivity.class);
					intent.putExtra("type", "nextfarm_type");
					intent.putExtra("link_data", news.getLink());
					startActivity(intent);
				}else {
					Intent intent = new Intent(getContext(), NewsDetailActivity.class);
					intent.putExtra("data", news);
					startActivity(intent);
				}
			}
		});

		DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
		recyclerView.addItemDecoration(itemDecoration);

		recyclerView.setAdapter(adapter);

		// Both requests start together; whichever reply arrives second merges with the first
		// through isAdd and feedItems.
		mPresenter.getNewsNextfarm();
		mPresenter.loadData(1);
	}

	public void refeshData(){
		if(mPresenter != null) {
			// Clearing both state fields makes the next replies rebuild the list as on first load.
			isAdd = false;
			feedItems = new ArrayList<>();
			endlessRecyclerOnScrollListener.reset();
			mPresenter.getNewsNextfarm();
			mPresenter.loadData(1);
		}
	}

	@Override
	public void onDestroyView() {
		if (mPresenter != null) {
			// Disposing drops pending replies, so no callback reaches the views after the view is
			// destroyed.
			mPresenter.getCompositeDisposable().dispose();
		}
		super.onDestroyView();
	}

	@Override
	protected int getContentResource()
	{
		return R.layout.fragment_news;
	}

	@Override
	public void showData(List<News> newsList) {
		recyclerView.setVisibility(View.VISIBLE);
		viewNodata.setVisibility(View.GONE);
		isAdd = true;
		// A copy keeps feedItems from growing with page items: with 3 feed rows and 10 news the
		// adapter gets 13 rows, feed first.
		List<News> listData = new ArrayList<>(feedItems);
		if (newsList != null) {
			listData.addAll(newsList);
		}
		adapter.updateListItem(listData);
		recyclerView.setVisibility(View.VISIBLE);

		if(swRefresh != null)
		{
			swRefresh.setRefreshing(false);
		}
	}

	@Override
	public void showNoData() {
		recyclerView.setVisibility(View.GONE);
		viewNodata.setVisibility(View.VISIBLE);
		if(swRefresh != null)
		{
			swRefresh.setRefreshing(false);
		}
	}

	@Override
	public void onLoadMore(List<News> newsList) {
		// An empty page does not call setLoading(false), so the listener's loading state is left
		// as it was.
		if(newsList != null && newsList.size() > 0){
			adapter.addMore(newsList);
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
	public void insertData(List<NewsNextfarm> newsList) {
		if(recyclerView != null) {
			recyclerView.setVisibility(View.VISIBLE);
			viewNodata.setVisibility(View.GONE);
			List<News> listData = new ArrayList<>();
			// Each feed entry becomes a News whose id is its index, so ids restart at 0 on every
			// fetch.
			for (int i = 0; i < newsList.size(); i++) {
				News news = new News();
				news.setId(i);
				news.setType("nextfarm_type");

				if (newsList.get(i).getDate() != null) {
					// The feed's date, in an RFC 822 style pattern, is converted by CommonUtils
					// into the pattern shown on rows.
					news.setCreateDate(CommonUtils.getTimeFromStringwithPattern(newsList.get(i).getDate(), "E, dd MMM yyyy HH:mm:ss Z", "yyyy-MM-dd hh:mm a"));
				}
				if (newsList.get(i).getDesc() != null) {
					// HTML is reduced to plain text and its newlines removed; the same text is
					// stored as both short description and content.
					news.setShortDes(Html.fromHtml(newsList.get(i).getDesc()).toString().replaceAll("\n", "").trim());
					news.setContent(Html.fromHtml(newsList.get(i).getDesc()).toString().replaceAll("\n", "").trim());
				} else {
					news.setShortDes("");
					news.setContent("");
				}
				news.setPicture(newsList.get(i).getImage());
				news.setTitle(newsList.get(i).getTitle());
				news.setLink(newsList.get(i).getLink());

				listData.add(news);
			}
			if (isAdd) {
				// Inserting at j counting up from 0 keeps feed order at the top: feed A, B above
				// news N gives rows A, B, N. insertItem sends no notification, so the full refresh
				// below is needed.
				for (int j = 0; j < listData.size(); j++) {
					adapter.insertItem(j, listData.get(j));
				}
				adapter.notifyDataSetChanged();
			} else {
				// Stored so that showData, if it arrives later, puts these rows ahead of page 1.
				feedItems = listData;
				adapter.updateListItem(listData);
			}
		}
	}

	/**
	 * An empty or failed feed leaves the list as it is.
	 */
	@Override
	public void showNoDataInsert() {

	}
}
