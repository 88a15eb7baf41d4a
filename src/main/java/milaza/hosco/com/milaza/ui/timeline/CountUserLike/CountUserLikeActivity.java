/*
 * Shows the users returned for one item, identified by the typeId and referId intent extras, in a
 * vertical list with dividers. init builds and attaches a CountUserLikePresenter, sets up the
 * list, reads the extras and asks the presenter for the data. The presenter answers through
 * showData or showNoData, which switch between the list and a no-data text. A swipe refresh clears
 * the list and asks again with the same ids, and onDestroy clears the presenter's pending
 * requests.
 */
package milaza.hosco.com.milaza.ui.timeline.CountUserLike;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.network.response.UserLikeResponse;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.timeline.CountUserLike.adapter.CountUserLikeAdapter;

public class CountUserLikeActivity extends BaseActivity<CountUserLikePresenter> implements CountUserLikeView {
    @BindView(R.id.rcv_list_user_like)
    RecyclerView rcvListUserLike;
    @BindView(R.id.tv_no_data_count_user_like)
    TextView tvNoDataCountUserLike;
    @BindView(R.id.toolbar_tvTitle_count_like_user)
    TextView toolbarTvTitleCountLikeUser;
    @BindView(R.id.sw_refresh_list_count_like_user)
    SwipeRefreshLayout swRefreshListCountLikeUser;
    private CountUserLikeAdapter adapter;
    private CountUserLikePresenter presenter;
    private List<UserLikeResponse> userLikeList = new ArrayList<>();
    /**
     * Parsed from the typeId extra in init and kept so each swipe refresh reuses it; it holds -1
     * only before init runs.
     */
    public int TYPE_ID = -1;
    String refer_id = "";

    @Override
    protected int getContentResource() {
        return R.layout.activity_count_user_like;
    }


    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The presenter is attached before any fetch so its callbacks have a view to call.
        presenter = new CountUserLikePresenter(getApplicationContext(), ApiServiceV3Respository.getInstance(), new DataManager(new SharedPrefsHelper(this)), new CompositeDisposable());
        presenter.onAttach(this);
        toolbarTvTitleCountLikeUser.setText(getResources().getString(R.string.txt_label_count_user_like));
        initRecycleView();
        Intent intent = getIntent();
        // Both extras must be decimal strings: a missing or non-numeric typeId here, or referId at
        // the parseLong calls below, throws NumberFormatException and init fails.
        int type_id = Integer.parseInt(intent.getStringExtra("typeId"));
        TYPE_ID = type_id;
        refer_id = intent.getStringExtra("referId");
        swRefreshListCountLikeUser.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows are cleared and the spinner is stopped before the reload, so the spinner
                // does not wait for the response. The same ids are then requested again.
                adapter.clearList();
                rcvListUserLike.removeAllViewsInLayout();
                swRefreshListCountLikeUser.setRefreshing(false);
                presenter.getCountUserLike(TYPE_ID,Long.parseLong(refer_id));
            }
        });

        presenter.getCountUserLike(TYPE_ID, Long.parseLong(refer_id));
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcvListUserLike.setLayoutManager(linearLayoutManager);
        adapter = new CountUserLikeAdapter();
        // The divider follows the layout manager's orientation, vertical by default, so one line
        // separates each row.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rcvListUserLike.getContext(), linearLayoutManager.getOrientation());
        rcvListUserLike.addItemDecoration(dividerItemDecoration);
        rcvListUserLike.setAdapter(adapter);
    }

    @Override
    public void showData(List<UserLikeResponse> list) {
        tvNoDataCountUserLike.setVisibility(View.GONE);
        rcvListUserLike.setVisibility(View.VISIBLE);
        adapter.updateData(list);
    }

    @Override
    public void showNoData() {
        tvNoDataCountUserLike.setVisibility(View.VISIBLE);
        rcvListUserLike.setVisibility(View.GONE);
    }

    @Override
    public void showErrorScreen() {

    }

    @Override
    protected void onDestroy() {
        // Clearing the shared CompositeDisposable disposes every subscription the presenter added,
        // so no response reaches this view after it is destroyed. clear leaves the container
        // usable.
        presenter.getCompositeDisposable().clear();
        super.onDestroy();
    }
}
