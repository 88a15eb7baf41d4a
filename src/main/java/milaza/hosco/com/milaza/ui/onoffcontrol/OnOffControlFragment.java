/*
 * Shows a paged table of gateway reports, filtered by a gateway from one spinner and a date range
 * from a second spinner or from OptionActivity. setUp builds the presenter, the table and the time
 * filter, then asks for the gateway list. When that list arrives, showDropDown fills the gateway
 * spinner, and its selections call reloadData. reloadData resets the table and requests page 1,
 * and the table's load-more callback requests later pages with the same gateway and dates. The
 * presenter answers through showDataReport, updateDataReport and showNoDataReport, which switch
 * between the table and the no-data text.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.evrencoskun.tableview.TableView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.HistoryOnOffDevice;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseFarmSeasonFragment;
import milaza.hosco.com.milaza.ui.onoffcontrol.adapter.SpinnerAdapterGateway;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GateWayReportResponse;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GatewayResponse;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.ITableLoadmore;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.InjectorUtils;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.adapter.GatewayTableAdapter;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.adapter.GatewayTableViewListener;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.viewmodel.GatewayViewModel;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.viewmodel.GatewayViewModelFactory;
import milaza.hosco.com.milaza.ui.optiontime.OptionActivity;
import milaza.hosco.com.milaza.ui.widget.Function;

public class OnOffControlFragment extends BaseFarmSeasonFragment implements OnOffControlView {
    private static final String TAG = "OnOffControlFragment: ";
    private OnOffControlPresenter mPresenter;
    @BindView(R.id.sw_onoff)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.spn_gateway_onoff)
    Spinner spnGatewayOnoff;
    @BindView(R.id.spn_time_onoff)
    Spinner spnTimeOnoff;
    @BindView(R.id.tv_no_data_onoff)
    TextView tvNoDataOnoff;
    @BindView(R.id.table_onoff)
    TableView mTableOnoff;
    private SpinnerAdapterGateway mAdapterGateway;
    /**
     * Starts empty and is set from the gateway spinner's selection; every reload and page request
     * reads it.
     */
    private String mCodeGateway = "";
    private Function function;
    /**
     * The active date range, read from Function for spinner choices or from OptionActivity in
     * onResume; reloads and load-more both use it.
     */
    private String fromDate, toDate;

    private GatewayTableAdapter mTableAdapter;
    private GatewayViewModel mGatewayViewModel;
    private GatewayViewModelFactory mModelFactory;

    public static Fragment newInstance() {
        return new OnOffControlFragment();
    }

    @Override
    protected int getContentResource() {
        return R.layout.fragment_on_off_control;
    }

    @Override
    protected void setUp(View view) {
        super.setUp(view);
        function = new Function();
        mPresenter = new OnOffControlPresenter(getContext(), ApiServiceV2Respository.getInstance(), new DataManager(new SharedPrefsHelper(getActivity())), new CompositeDisposable());
        // Attaches before any request so the presenter's callbacks reach this fragment.
        mPresenter.onAttach(this);
        // initTable runs before setupSpinnerFilter because the time spinner's listener can call
        // reloadData, which needs mTableAdapter.
        initTable();
        setupSpinnerFilter();
        mPresenter.getListGatewayDropdown();
    }

    private void setupSpinnerFilter() {
        function.setAdapterforSpinner(spnTimeOnoff);
        function.checkSpinner(spnTimeOnoff);
        // The first range is read here, so a reload that runs before any time selection still has
        // dates.
        fromDate = function.getDateFrom();
        toDate = function.getDateTo();
        spnTimeOnoff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                function.checkSpinner(spnTimeOnoff);
                // A choice that sets the time option doesn't reload here; that range is applied in
                // onResume once OptionActivity holds both dates.
                if (!function.isCheckTimeOption()) {
                    fromDate = function.getDateFrom();
                    toDate = function.getDateTo();
                    reloadData(mCodeGateway, fromDate, toDate);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A custom range is applied only when the time option is set and both OptionActivity dates
        // are non-empty; clearing the flag afterward keeps later resumes from reloading the same
        // range.
        if (function != null && function.isCheckTimeOption() && !OptionActivity.dateTo.isEmpty() && !OptionActivity.dateFrom.isEmpty()) {

            fromDate = OptionActivity.dateFrom;
            toDate = OptionActivity.dateTo;

            reloadData(mCodeGateway, fromDate, toDate);
            function.setCheckTimeOption(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // clear cancels the pending requests but keeps the container usable, so their
            // callbacks no longer reach this fragment's views.
            mPresenter.getCompositeDisposable().clear();
        }
        super.onDestroyView();
    }

    private void refeshData() {
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showData(List<HistoryOnOffDevice> data) {
        if (swRefresh != null) {
            swRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showNoData() {
        if (swRefresh != null) {
            swRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showNoDataDropdown() {

    }

    @Override
    public void showDropDown(List<GatewayResponse> data) {
        mAdapterGateway = new SpinnerAdapterGateway(getContext(), data);
        spnGatewayOnoff.setAdapter(mAdapterGateway);
        spnGatewayOnoff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected item is cast to String, so SpinnerAdapterGateway's getItem has to
                // return the gateway code as a String or this throws ClassCastException.
                mCodeGateway = (String) spnGatewayOnoff.getSelectedItem();
                // The first selection comes from setting the adapter; every selection reloads
                reloadData(mCodeGateway, fromDate, toDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void showDataReport(List<GateWayReportResponse> listData) {


        if (mTableOnoff != null) {
            // Turns load-more back on, since an earlier empty result in showNoDataReport may have
            // switched it off.
            mTableAdapter.setLoadmore(true);
            mTableOnoff.setVisibility(View.VISIBLE);
            tvNoDataOnoff.setVisibility(View.GONE);
            mTableAdapter.setDataReports(listData);
        }
    }

    @Override
    public void showNoDataReport() {
        mTableAdapter.setLoadmore(false);
        tvNoDataOnoff.setVisibility(View.VISIBLE);
        mTableOnoff.setVisibility(View.GONE);
    }

    @Override
    public void updateDataReport(List<GateWayReportResponse> listData) {
        if (mTableOnoff != null) {
            // An empty later page ends paging: load-more is switched off and the rows already
            // shown stay in place.
            if (listData.size() > 0) {
                mTableAdapter.setLoadmore(true);
                mTableAdapter.loadMore(listData);
            } else {
                mTableAdapter.setLoadmore(false);
            }

        }
    }

    private void initTable() {
        mTableAdapter = new GatewayTableAdapter(getContext());
        mTableOnoff.setAdapter(mTableAdapter);
        mTableOnoff.setTableViewListener(new GatewayTableViewListener(mTableOnoff));

        mGatewayViewModel = ViewModelProviders.of(this, InjectorUtils.getMainViewModelFactory(getActivity().getApplicationContext())).get(GatewayViewModel.class);

        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe indicator at once, then reloads from page 1 with the current
                // gateway and range.
                swRefresh.setRefreshing(false);
                reloadData(mCodeGateway, fromDate, toDate);
            }
        });

        mTableAdapter.setiTableLoadmore(new ITableLoadmore() {
            @Override
            public void loadMore(int page) {
                // Receives the page number from the table adapter and reuses the current gateway
                // and dates, so appended rows match the filter of the rows already loaded.
                mPresenter.getGatewayReports(mCodeGateway, fromDate, toDate, page);
            }
        });
    }

    private void reloadData(String mCodeGateway, String fromDate, String toDate) {
        // Resets paging before the request so the first-page answer replaces the table: load-more
        // back on, current page set to 1 and old rows cleared.
        mTableAdapter.setLoadmore(true);
        mTableAdapter.setCurrentPage(1);
        mTableAdapter.clearData();
        mPresenter.getGatewayReports(mCodeGateway, fromDate, toDate, 1);
    }
}
