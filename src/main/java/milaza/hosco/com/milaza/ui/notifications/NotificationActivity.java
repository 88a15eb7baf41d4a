/*
 * Shows a paged, pull-to-refresh list of notifications and opens a detail screen for a tapped
 * item. init builds the presenter with this activity as its view and the activity's
 * CompositeDisposable, then wires the swipe container, the retry button and the RecyclerView
 * before asking for page 1. The presenter calls back into showData for page 1 and showMoreData for
 * later pages, which the endless scroll listener requests as the user nears the end of the list.
 * The swipe gesture, the retry button and a SwitchFarmEvent from EventBus all restart from page 1,
 * and requests still open are cleared when the activity is destroyed.
 */
package milaza.hosco.com.milaza.ui.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeoutException;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.DividerItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.CountNotificationEvent;
import milaza.hosco.com.milaza.events.SwitchFarmEvent;
import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.network.ApiService;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.notifications.adapter.NotificationAdapterV2;
import milaza.hosco.com.milaza.ui.notifications.details.NotificationDetailActivity;
import milaza.hosco.com.milaza.ui.notifications.model.NotiModel;
import milaza.hosco.com.milaza.ui.widget.EndlessRecyclerOnScrollListener;
import milaza.hosco.com.milaza.utils.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationActivity extends BaseActivity<NotificationPresenter> implements NotificationView {

    /* For log */
    private static final String TAG = "NotificationActivity: ";

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.main_progress)
    ProgressBar progressBar;

    @BindView(R.id.error_layout)
    LinearLayout errorLayout;

    @BindView(R.id.error_btn_retry)
    Button btnRetry;

    @BindView(R.id.error_txt_cause)
    TextView txtError;
    @BindView(R.id.recyclerView)
    RecyclerView rv;

    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private NotificationAdapterV2 adapter;

    /**
     * Notification type read from the "type_noti" intent extra, 0 when the extra is absent; within
     * this class it is only stored.
     */
    private int type = 0;

    private ApiService apiService;

    private NotificationPresenter presenter;

    @Override
    protected int getContentResource() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {

        type = getIntent().getIntExtra("type_noti", 0);

        // The activity's own CompositeDisposable is shared with the presenter, so every request
        // the presenter adds to it is cleared in onDestroy.
        CompositeDisposable compositeDisposable = disposable;
        presenter = new NotificationPresenter(this, new DataManager(new SharedPrefsHelper(this))
                , compositeDisposable, ApiServiceV3Respository.getInstance());
        presenter.onAttach(this);

        setToolbarTitle(getString(R.string.title_notifications));

        apiService = ApiClient.getClient(this).create(ApiService.class);

        setUpSwipeRefresh();
        setUpRecycleView();
        // Must run after setUpRecycleView, because reloadData dereferences
        // endlessRecyclerOnScrollListener and adapter, which are only created there.
        reloadData();
    }

    private void setUpSwipeRefresh() {
        swipeContainer.setOnRefreshListener(this::reloadData);
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        btnRetry.setOnClickListener(v -> {
            reloadData();
        });
    }

    /**
     * Restarts the list from page 1: the scroll listener is reset so its paging starts over, page
     * 1 is requested, and the adapter is emptied so old rows do not mix with the new result. Used
     * by init, the swipe gesture, the retry button and farm switches.
     */
    private void reloadData() {
        if (presenter != null) {
            endlessRecyclerOnScrollListener.reset();
            presenter.getData(1);
        }
        adapter.clear();
    }

    private void setUpRecycleView() {
        // Reuses an existing adapter after emptying it, otherwise creates one.
        if (adapter == null) {
            adapter = new NotificationAdapterV2();
        } else {
            adapter.clear();
        }
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rv.setLayoutManager(manager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
        rv.setAdapter(adapter);
        // Hands the page index chosen by the listener straight to the presenter; showMoreData
        // later clears the listener's loading flag so it can ask for the next page.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int nextPageIndex) {
                if (presenter != null) {
                    presenter.getData(nextPageIndex);
                }
            }

        };
        rv.addOnScrollListener(endlessRecyclerOnScrollListener);
        adapter.setmCallBackClick(new NotificationAdapterV2.onClick() {
            @Override
            public void itemClick(NotiModel notiModel) {
                Intent intent = new Intent(getApplicationContext(), NotificationDetailActivity.class);
                intent.putExtra("DATA", notiModel);
                startActivityWithAnimation(intent);
                // Mark an unread notification as read once it is opened
                if (notiModel.getRead().intValue() == 0) {
                    notiModel.setRead(1);
                    // notifyDataSetChanged redraws every row so the tapped item's changed read
                    // flag is reflected at once.
                    adapter.notifyDataSetChanged();
                    // Takes one off the unread badge of the IoT screen.
                    EventBus.getDefault().post(new CountNotificationEvent());
                }
            }
        });
    }

    @Override
    public void showErrorView(Throwable throwable) {
        swipeContainer.setRefreshing(false);
        // Acts only while the error layout is hidden, so a second error while it is already shown
        // keeps the first message; the swipe spinner is stopped either way.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * Inverse of showErrorView: hides the error layout and brings back the progress bar, which
     * showData hides again once rows arrive.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the text for the error layout. Connectivity is checked before the exception type, so a
     * TimeoutException while offline still reads as no internet; a null throwable gives an empty
     * string and any other case the unknown-error text.
     */
    protected String fetchErrorMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String errorMsg = getResources().getString(R.string.error_msg_unknown);

        if (!isNetworkConnected()) {
            errorMsg = getResources().getString(R.string.no_internet);
        } else if (throwable instanceof TimeoutException) {
            errorMsg = getResources().getString(R.string.error_timeout);
        }

        return errorMsg;
    }

    /**
     * Reloads from page 1 when the farm is switched; events without a farm are only logged.
     * Delivered on the main thread because reloadData touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchFarmEvent event) {

        AppLogger.d(TAG + "Event: " + event);
        if (event != null && event.getFarm() != null) {

            reloadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so farm switches posted while this screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every request the presenter added, so no callback reaches the views after the
        // activity is gone.
        disposable.clear();
    }

    /**
     * Field initialisers run while the activity is constructed, before init, so the presenter
     * always receives a live container.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void showLoading1() {
        // The null check covers a call arriving after unbind has cleared the bound views.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(true);
        }
    }

    /**
     * Stops the pull-to-refresh spinner that showLoading1 started, also when page 1 is empty.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
    }

    /**
     * Left empty, so later pages show no separate loading indicator.
     */
    @Override
    public void showMoreLoading() {

    }

    @Override
    public void showData(List<NotiModel> list) {
        // Page 1 result: replaces the adapter contents rather than appending, and hides any error
        // view left from an earlier failure.
        if (rv != null) {

            swipeContainer.setRefreshing(false);
            hideErrorView();

            if (list != null && adapter != null) {
                Log.d(TAG, " " + list.size());
                progressBar.setVisibility(View.GONE);
                adapter.setData(list);
            }
        }
    }

    @Override
    public void showMoreData(List<NotiModel> list) {
        // Appends a later page and clears the scroll listener's loading flag so the next page can
        // be requested.
        if (rv != null && list != null && adapter != null) {
            adapter.addData(list);
            endlessRecyclerOnScrollListener.setLoading(false);
        }
    }

    /**
     * Left empty, so an empty first page only stops the spinner through hideLoading, and the list
     * keeps whatever the adapter holds.
     */
    @Override
    public void showNoData() {

    }

    /**
     * Left empty; errors reach the screen through showErrorView instead.
     */
    @Override
    public void showErrorScreen() {

    }
}
