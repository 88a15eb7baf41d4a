/*
 * Shows a paged list of Q&A questions with a filter spinner, pull-to-refresh and end-of-list
 * paging, and sends row actions (answer, like, liker list, details) to a dialog, activities or the
 * presenter. The spinner position kept in valueSpn picks which presenter query runs: the spinner
 * listener, refresh and the scroll listener each branch on it and share current_page, dateFrom and
 * dateTo. The presenter reports back through the ListQuestionQAView callbacks: showData replaces
 * the list, onLoadmore appends to it and showNoData swaps in the empty label. New questions posted
 * on the EventBus are put into the adapter and the list jumps to the top, while the fragment is
 * registered between onAttach and onDetach.
 */
package milaza.hosco.com.milaza.ui.qa.listquestion;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.app.Const;
import milaza.hosco.com.milaza.common.Constants;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.network.source.ApiServiceV4Respository;
import milaza.hosco.com.milaza.ui.base.BaseFragment;
import milaza.hosco.com.milaza.ui.qa.answer.AnswerFragment;
import milaza.hosco.com.milaza.ui.qa.listquestion.adapter.AdapterSpinnerFillter;
import milaza.hosco.com.milaza.ui.qa.listquestion.adapter.ListQuestionQAAdapter;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;
import milaza.hosco.com.milaza.ui.qa.newqa.NewQAActivity;
import milaza.hosco.com.milaza.ui.timeline.DetailContentTimeline;
import milaza.hosco.com.milaza.ui.timeline.CountUserLike.CountUserLikeActivity;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ListQuestionQAFragment extends BaseFragment implements ListQuestionQAView{
	@BindView(R.id.swrefresh_list_qa) SwipeRefreshLayout swrefreshListQa;
	@BindView(R.id.rcv_list_question_qa) RecyclerView rcvListQuestionQa;
	@BindView(R.id.spn_qa) Spinner spnQa;
	@BindView(R.id.tv_no_data_list_qa) TextView tvNoDataListQa;
	private ListQuestionQAAdapter qaAdapter;
	private ListQuestionQAPresenter mPresenter;
	int lastVisibleItem,totalItemCount;
	/**
	 * Page number for the next request: it is reset to 1 whenever the list is cleared and raised
	 * by one each time the list is at its bottom and idle.
	 */
	int current_page = 1;
	/**
	 * Date range for filters 2 to 4. It is set when one of them is selected, then reused by
	 * refresh and paging.
	 */
	String dateFrom ="";
	String dateTo ="";
	/**
	 * Selected spinner position, -1 until the first selection. While it is -1, no branch in
	 * refresh or paging matches, so nothing is requested.
	 */
	int valueSpn = -1;

	@Override
	protected int getContentResource() {
		return R.layout.fragment_list_question_qa;
	}
	public static ListQuestionQAFragment newInstance() {
		ListQuestionQAFragment fragment = new ListQuestionQAFragment();
		return fragment;
	}

	@Override
	protected void setUp(View view) {
		// The presenter is built with both API repositories, a prefs-backed DataManager and a new
		// CompositeDisposable. onAttach(this) must run before any query so that results reach this
		// view.
		mPresenter = new ListQuestionQAPresenter(getContext(),
				ApiServiceV4Respository.getInstance(),
				ApiServiceV3Respository.getInstance(),
				new DataManager(new SharedPrefsHelper(getActivity())),
				new CompositeDisposable());
		mPresenter.onAttach(this);
		setToolbarTitle(getString(R.string.txt_label_qa));
        // Creates qaAdapter, so it must run before the adapter listeners below are set.
        initRecycleView();

		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// No query is made here: the first load comes through the spinner listener set at the end
		// of setUp.
		setAdapterSpinner();
		// One AnswerFragment instance is reused for every answer tap.
		AnswerFragment answerFragment = AnswerFragment.newInstance();

		swrefreshListQa.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_dark,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		swrefreshListQa.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Without a network the list is kept and only the refresh indicator is stopped.
				if (NetworkUtils.isNetworkConnected(getContext())) {
					refeshData();
				} else {
					Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
					if (swrefreshListQa != null)
						swrefreshListQa.setRefreshing(false);
				}
			}
		});
		qaAdapter.setCommentClickListennerTimeline(new ListQuestionQAAdapter.CommentClickListennerTimeline() {
			@Override
			public void onClick(int position,QuestionQAResponse questionQAResponse) {
				// Ignores the tap while the dialog is already showing.
				if (answerFragment.isAdded()) return;
				answerFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
				answerFragment.setQuestion(questionQAResponse);
				if (getFragmentManager()!=null) {
				answerFragment.show(getFragmentManager(), answerFragment.getTag());
				// Runs the show transaction right away, so a quick second tap already sees
				// isAdded() as true.
				getFragmentManager().executePendingTransactions();
				}
				// The callback is set again on each tap so that it captures this tap's question
				// and row. The returned answer count is written into the item and that row is
				// redrawn.
				answerFragment.setAnswerCallback(new AnswerFragment.IAnswerCallback() {
					@Override
					public void onAnswerCallback(int answersCount) {
						questionQAResponse.setAnswersCount(answersCount);
						qaAdapter.notifyItemChanged(position);
					}
				});
			}
		});

		qaAdapter.setLikeClickListennerTimeline(new ListQuestionQAAdapter.LikeClickListennerTimeline() {
			@Override
			public void onClick(QuestionQAResponse response, int position) {
				// The like is toggled in place before any server reply. For example, count 3 not
				// liked becomes 4 liked and setLike is sent; a second tap gives 3 not liked and
				// setDisLike. Type id 6 is also used for the liker list and the detail screen.
				int countLiked = response.getCountLiked();
				LikeRequest likeRequest = new LikeRequest();
				likeRequest.setReferId(response.getId()+"");
				likeRequest.setTypeId(String.valueOf(6));

				if (response.getLiked() == false) {
					countLiked++;
					response.setLiked(true);
					// set like
					mPresenter.setLike(likeRequest);
				}else{
					//set dis like
					countLiked--;
					response.setLiked(false);
					mPresenter.setDisLike(likeRequest);
				}
				response.setCountLiked(countLiked);
				// The UPDATE_LIKE payload lets the adapter redraw only the like part of the row.
				qaAdapter.notifyItemChanged(position, Constants.UPDATE_LIKE);
			}
		});
		qaAdapter.setShareClickListennerTimeline(new ListQuestionQAAdapter.ShareClickListennerTimeline() {
			@Override
			public void onClick(QuestionQAResponse response) {
				// Opens the list of users who liked this question, passing its id and type 6 as
				// string extras.
				Intent intent = new Intent(getContext(), CountUserLikeActivity.class);
				intent.putExtra("referId", String.valueOf(response.getId()));
				intent.putExtra("typeId", String.valueOf(6));
				startActivity(intent);
			}
		});
		qaAdapter.setDetailContentClickListenner(new ListQuestionQAAdapter.DetailContentClickListenner() {
			@Override
			public void onClick(QuestionQAResponse response) {
				// Opens the question in full. Type 6 selects the question layout and the answer
				// label there.
				Intent intent = DetailContentTimeline.newIntent(getContext(), 6, response.getUser(), response.getDescription(),
						response.getAnswersCount(), response.getCountLiked(), response.getCreatedAt(), response.getImages());
				intent.putExtra("question", response.getName());
				startActivity(intent);
			}
		});
		spnQa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions map to queries: 0 top questions with no page, 1 unanswered, 2 today to
				// today, 3 week start to today, 4 month start to today, 5 all. Each branch clears
				// the list and resets the page to 1 before requesting.
				valueSpn = spnQa.getSelectedItemPosition();
				if (valueSpn == 0) {
					refreshList();
					mPresenter.getListTopQuestion();
				}
				if (valueSpn == 1) {
					refreshList();
					mPresenter.getListQuestionnoData(current_page);
				}

				if (valueSpn == 2){
					refreshList();
					dateFrom = Const.CURRENTDATE;
					dateTo = Const.CURRENTDATE;
					mPresenter.getListQuestionbyDate(current_page,dateFrom,dateTo);
				}
				if (valueSpn == 3){
					refreshList();
					dateFrom = CommonUtils.getFirstDaythisWeek();
					dateTo = Const.CURRENTDATE;

					mPresenter.getListQuestionbyDate(current_page,dateFrom,dateTo);
				}
				if (valueSpn == 4){
					refreshList();
					dateFrom = CommonUtils.getFirstDaythisMonth();
					dateTo = Const.CURRENTDATE;
					mPresenter.getListQuestionbyDate(current_page,dateFrom,dateTo);
				}
				if (valueSpn == 5){
					refreshList();
					mPresenter.getListQuestion(current_page);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	private void setAdapterSpinner(){
        String mannycomment = getResources().getString(R.string.txt_many_comment_filter_qa);
        String notanswer = getResources().getString(R.string.txt_not_answer_filter_qa);
        String todayfill= getResources().getString(R.string.txt_today_filter_qa);
        String thisWeek = getResources().getString(R.string.txt_this_week_filter_qa);
        String thisMonth = getResources().getString(R.string.txt_this_month_filter_qa);
        String all = getResources().getString(R.string.txt_all_filter_qa);

        // The order of this array must match the positions tested against valueSpn.
        String[] array = {mannycomment, notanswer, todayfill, thisWeek, thisMonth, all};
		AdapterSpinnerFillter spinnerFillter = new AdapterSpinnerFillter(getContext(),array);
		spnQa.setAdapter(spinnerFillter);
		// Starts on position 2, the today filter.
		spnQa.setSelection(2);
	}
	/**
	 * Repeats the current filter from page 1, reusing the stored dateFrom and dateTo. The
	 * indicator is stopped right after the request is issued, not when data arrives.
	 */
	private void refeshData() {
		if (mPresenter != null) {
			// The adapter is emptied first, so the page-1 response fills an empty list.
			qaAdapter.clearData();rcvListQuestionQa.removeAllViewsInLayout();
			current_page = 1;
			if (valueSpn == 0) mPresenter.getListTopQuestion();
			if (valueSpn == 1) mPresenter.getListQuestionnoData(current_page);
			if (valueSpn== 2) mPresenter.getListQuestionbyDate(current_page,dateFrom,dateTo);
			if (valueSpn== 3) mPresenter.getListQuestionbyDate(current_page,dateFrom,dateTo);
			if (valueSpn== 4) mPresenter.getListQuestionbyDate(current_page,dateFrom,dateTo);
			if (valueSpn== 5) mPresenter.getListQuestion(current_page);
			swrefreshListQa.setRefreshing(false);
		}
	}
	private void initRecycleView(){
		qaAdapter = new ListQuestionQAAdapter(getContext());
		rcvListQuestionQa.setAdapter(qaAdapter);
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		rcvListQuestionQa.setLayoutManager(linearLayoutManager);
		rcvListQuestionQa.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (linearLayoutManager != null)
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
				// Reads the adapter's item count by converting it to a string and parsing it back.
				totalItemCount = Integer.parseInt(String.valueOf(rcvListQuestionQa.getAdapter().getItemCount()));

				// Requests the next page once the list cannot scroll further down and scrolling
				// has stopped, e.g. current_page goes from 1 to 2. Filter 0 has no branch here, so
				// top questions load only once.
				if (!rcvListQuestionQa.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
					current_page++;
					// The local copy shadows the field for the branches below.
					int valueSpn = ListQuestionQAFragment.this.valueSpn;

					if (valueSpn == 1) mPresenter.getListQuestionnoData(current_page);
					if (valueSpn == 2) mPresenter.getListQuestionbyDate(current_page,dateFrom,dateTo);
					if (valueSpn == 3) mPresenter.getListQuestionbyDate(current_page,dateFrom,dateTo);
					if (valueSpn == 4) mPresenter.getListQuestionbyDate(current_page,dateFrom,dateTo);
					if (valueSpn == 5) mPresenter.getListQuestion(current_page);
				}
			}
		});
	}
	@Override
	public void showData(List<QuestionQAResponse> list) {
		// Hides the empty label and replaces the adapter's items with this page.
		tvNoDataListQa.setVisibility(View.GONE);
		rcvListQuestionQa.setVisibility(View.VISIBLE);
		qaAdapter.updateListItem(list);
	}

	@Override
	public void onLoadmore(List<QuestionQAResponse> list) {
		// An empty page leaves the list as it is.
		if (list.size() != 0)
			qaAdapter.addMore(list);
	}

	@Override
	public void showNoData() {
		tvNoDataListQa.setVisibility(View.VISIBLE);
		rcvListQuestionQa.setVisibility(View.GONE);
	}

	@Override
	public void showDataTagQuestion(List<QuestionTagResponse> list) {
		// Only the number of tags is shown, as a toast.
		Toast.makeText(getContext(),list.size()+" ", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_new_qa, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The add icon opens NewQAActivity with a slide-in animation.
		if (id == R.id.icon_add_qa) {
			startActivity(new Intent(getContext(), NewQAActivity.class));
			getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Resets paging and clears the list. Callers then request page 1 themselves.
	 */
	public void refreshList(){
		current_page = 1;
		rcvListQuestionQa.removeAllViewsInLayout();
		qaAdapter.clearData();
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Paired with unregister in onDetach, so events arrive only while the fragment is
		// attached.
		EventBus.getDefault().register(ListQuestionQAFragment.this);
	}

	@Subscribe
	public void Receiver(QuestionQAResponse response) {
		if (response != null){
			qaAdapter.addMore1(response);
			rcvListQuestionQa.scrollToPosition(0); //move to first position newsfeed
			EventBus.getDefault().removeAllStickyEvents();
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(ListQuestionQAFragment.this);
	}

	/**
	 * No UI change is needed here, because the like was already shown when tapped.
	 */
	@Override
	public void setLikesuccess() {

	}
	@Override
	public void setDisLikesuccess() {

	}
}
