/*
 * Shows the related apps in a four-column grid and handles taps on them. setUp builds the
 * presenter, attaches this view, wires the adapter to listApp and starts the first load. The
 * presenter answers through the AppsView methods with a sorted list or an empty state. While
 * started, the fragment listens on the default EventBus for farm switches and reloads the list.
 */
package milaza.hosco.com.milaza.ui.apps;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.SpacesGridItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.SwitchFarmEvent;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.ui.apps.adapter.AppAdapter;
import milaza.hosco.com.milaza.ui.base.BaseSearchFragment;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppsFragment extends BaseSearchFragment implements AppsView {

    private static final String TAG = "AppsFragment";

    public static Fragment newInstance() {
        Fragment fragment = new AppsFragment();
        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvNoData)
    TextView tvNodata;

    /**
     * Shared by reference with the adapter, so filling or clearing it here changes what the grid
     * shows once the adapter is notified.
     */
    private List<AppModel> listApp = new ArrayList<>();
    private AppAdapter adapter;
    private AppsPresenter presenter;

    @Override
    protected int getContentResource() {
        return R.layout.fragment_apps;
    }

    @Override
    protected void setUp(View view) {
        // Order matters: the presenter must be attached before loadData, and the adapter must
        // exist before any result reaches setListApp.
        presenter = new AppsPresenter(getContext(), new DataManager(new SharedPrefsHelper(getBaseActivity())),
                new CompositeDisposable());
        presenter.onAttach(this);
        setUpRecycleView();
        loadData();
    }

    private void loadData() {
        presenter.loadApps();
    }

    private void setUpRecycleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(4, 20, false));
        adapter = new AppAdapter(getContext(), listApp);
        recyclerView.setAdapter(adapter);

        // When both the application id and the link are empty, an alert is shown and nothing else
        // happens. Otherwise an app with an id is opened or offered for download. The link API is
        // also called when there is a current farm and a link, so one tap can do both.
        adapter.setCallback(model -> {
            String schema = model.getApplicationId();
            if (TextUtils.isEmpty(schema) && TextUtils.isEmpty(model.getLinkApi())) {
                showMsgDialog(getString(R.string.alert_app));
                return;
            }

            if (!TextUtils.isEmpty(schema)) {
                CommonUtils.openAppOrDownload(getBaseActivity(), schema);
            }

            FarmModel farmModel = PrefUtils.getCurrentFarmModel(getContext());
            if (farmModel != null && !TextUtils.isEmpty(model.getLinkApi())) {
                presenter.callApi(model.getLinkApi(), farmModel);
            }

        });
    }

    @Override
    public void setListApp(List<AppModel> listApps) {
        recyclerView.setVisibility(View.VISIBLE);
        tvNodata.setVisibility(View.GONE);
        listApp.clear();
        listApp.addAll(listApps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoData() {
        recyclerView.setVisibility(View.GONE);
        tvNodata.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter calls this from the OkHttp callback thread, so the dialog is posted to the
     * main looper.
     */
    @Override
    public void showSendLinkOK() {
        new Handler(Looper.getMainLooper()).post(() -> showMsgDialog(getString(R.string.alert_send_link)));
    }

    @Override
    public void showSendLinkNG() {
        new Handler(Looper.getMainLooper()).post(() -> showMsgDialog(getString(R.string.common_error)));
    }

    /**
     * Only switch events that carry data trigger a reload; the list is emptied first so the
     * previous farm's apps are not shown while loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchFarmEvent event) {
        AppLogger.d(TAG + "Event: " + event);
        if (event.getData() != null)
            reloadData();
    }

    private void reloadData() {
        adapter.clearAll();
        presenter.loadApps();
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop keeps events from reaching the
        // fragment while it is stopped.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Disposing drops a pending loadApps result so it never reaches views being destroyed;
            // a recreated view gets a new presenter and disposable from setUp.
            presenter.getCompositeDisposable().dispose();
        }
        super.onDestroyView();
    }
}
