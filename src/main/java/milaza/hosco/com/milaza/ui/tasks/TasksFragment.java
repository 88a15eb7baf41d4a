/*
 * Shows one tab of the task list, filtered by the status taken from its "pos_tab" argument. Each
 * load calls TasksPresenter.loadData with the season id, date range and status, and the presenter
 * answers through showData, showNoData and showTotal. The season comes from the SwitchSeasonEvent
 * the parent posts. The date range comes from the filter spinner through Function, or, for a
 * custom range, from OptionActivity's static dates applied in onResume. Pull-to-refresh reloads
 * with the current values, and the bus subscription lasts from onStart to onStop.
 */
package milaza.hosco.com.milaza.ui.tasks;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.SwitchSeasonEvent;
import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.model.type.TaskType;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseFragment;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;
import milaza.hosco.com.milaza.ui.optiontime.OptionActivity;
import milaza.hosco.com.milaza.ui.tasks.presenter.TasksPresenter;
import milaza.hosco.com.milaza.ui.tasks.taskdetail.TaskDetailActivity;
import milaza.hosco.com.milaza.ui.widget.Function;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TasksFragment extends BaseFragment  implements TasksView {

    private static final String TAG = "TasksFragment: ";

    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    View viewNodata;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.fillterSpinner)
    Spinner fillterSpinner;
    private Function function;
    private TasksPresenter mPresenter;
    private TaskAdapter adapter;
    private String fromDate, toDate;
    /**
     * Null until the first SwitchSeasonEvent arrives; loads made before then pass null for the
     * season.
     */
    private String seasonId;
    private SeasonFarm mcurrentSeasonFarm;
    /**
     * Stays empty when the fragment has no arguments; otherwise holds the TaskType value passed by
     * the parent.
     */
    private String status="";
    @Override
    protected int getContentResource() {
        return R.layout.fragment_tasks;
    }

    @Override
    protected void setUp(View view) {
        function = new Function();
        mPresenter = new TasksPresenter(getContext(), ApiServiceV2Respository.getInstance(), new DataManager(new SharedPrefsHelper(getActivity())), new CompositeDisposable());
        mPresenter.onAttach(this);
        if(getArguments()!=null){
            status = getArguments().getString("pos_tab");
        }
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, no request is made, so the refresh indicator is stopped here or it
                // would keep spinning.
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    refeshData();
                } else {
                    Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT)
                            .show();
                    if (swRefresh != null) {
                        swRefresh.setRefreshing(false);
                    }
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TaskAdapter(getContext(), new IOnItemClick<Task>() {
            @Override
            public void onItemClick(Task item, int position) {
                Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                intent.putExtra("data",item);
                startActivity(intent);
            }
        });
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(mDividerItemDecoration);
        recyclerView.setAdapter(adapter);
        setupSpinnerFilter();
    }

    /**
     * The indicator is turned off right after the load starts instead of when showData or
     * showNoData runs.
     */
    public void refeshData() {

        if (mPresenter != null) {
            mPresenter.loadData(seasonId, fromDate, toDate,status);
        }
        if (swRefresh != null) {
            swRefresh.setRefreshing(false);
        }
    }

    private void setupSpinnerFilter() {
        function.setAdapterforSpinner(fillterSpinner);
        // checkSpinner runs before the dates are read, both here and in the selection listener.
        function.checkSpinner(fillterSpinner);
        fromDate = function.getDateFrom();
        toDate = function.getDateTo();
        fillterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                function.checkSpinner(fillterSpinner);
                // When isCheckTimeOption is true, the dates and the list are updated in onResume,
                // from OptionActivity.
                if (!function.isCheckTimeOption()) {
                    fromDate = function.getDateFrom();
                    toDate = function.getDateTo();
                    // Runs on every selection, including the spinner's initial one, using whatever
                    // seasonId is set at that moment.
                    mPresenter.loadData(seasonId, fromDate, toDate,status);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    public void showData(List<Task>   cropSyntheticsEntities) {
        recyclerView.setVisibility(View.VISIBLE);
        viewNodata.setVisibility(View.GONE);
        adapter.updateListItem(cropSyntheticsEntities);
        if(swRefresh != null) {
            swRefresh.setRefreshing(false);
        }
    }

    private void clearData(){
        if(TaskType.TODO.getValue().equalsIgnoreCase(status)){

        }else  if(TaskType.IN_PROGRESS.getValue().equalsIgnoreCase("status")){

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchSeasonEvent event) {
        AppLogger.d(TAG + "Event: " + event);
        if (event != null  ) {
            this.mcurrentSeasonFarm = event.getSeasonFarm();
            if(mcurrentSeasonFarm!=null){
                // The numeric id is sent as text, so id 12 becomes "12" for every later load from
                // this tab.
                this.seasonId = String.valueOf(mcurrentSeasonFarm.getId());
                mPresenter.loadData(seasonId, fromDate, toDate,status);
            }else{
                // A cleared season shows the empty view instead of leaving the previous season's
                // tasks.
                showNoData();
            }


        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because EventBus throws when the same subscriber registers twice,
        // and onStart can run again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Applies the range chosen in OptionActivity when this tab's spinner picked "custom": only
     * when the flag is set and both dates are non-empty; the flag is then cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (function != null && function.isCheckTimeOption() && !OptionActivity.dateTo.isEmpty() && !OptionActivity.dateFrom.isEmpty()) {
            fromDate = OptionActivity.dateFrom;
            toDate = OptionActivity.dateTo;
            // OptionActivity's dates are static and shared by all tabs; only a tab whose own
            // Function has the flag set applies them.
            mPresenter.loadData(seasonId, fromDate, toDate, status);
            function.setCheckTimeOption(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events posted while the tab is stopped are
        // missed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // Disposes in-flight loads so their results do not reach the view after it is
            // destroyed.
            mPresenter.getCompositeDisposable().clear();
        }
        super.onDestroyView();
    }

    @Override
    public void showTotal(int total) {
        // The total is put into the txt_format_total_task template as an integer.
        tvTotal.setText(String.format(getString(R.string.txt_format_total_task),total));
    }
}
