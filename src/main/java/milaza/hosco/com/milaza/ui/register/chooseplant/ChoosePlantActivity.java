/*
 * Shows a two-column grid of industries fetched by the presenter, and opens the registration
 * screen for the one tapped. init builds the presenter, attaches this activity as its view, sets
 * up the grid and only then asks for the list, so the adapter exists before showListIndustry can
 * run. The adapter and showListIndustry share one list instance. The presenter's disposable
 * container is disposed when the activity is destroyed.
 */
package milaza.hosco.com.milaza.ui.register.chooseplant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.SpacesGridItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.Industry;
import milaza.hosco.com.milaza.network.source.ApiServiceV4Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;
import milaza.hosco.com.milaza.ui.register.RegisterActivity;
import milaza.hosco.com.milaza.ui.register.chooseplant.adapter.AdapterListPlant;

public class ChoosePlantActivity extends BaseActivity<ChoosePlantPresenter> implements ChoosePlantView{

    @BindView(R.id.rcv_list_choose_plant_choose_plant)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list, so it must be refilled in place rather than replaced, or
     * the adapter keeps showing the old entries.
     */
    private List<Industry> listIndustry = new ArrayList<>();
    private AdapterListPlant adapter;
    private ChoosePlantPresenter presenter;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        presenter = new ChoosePlantPresenter(this, ApiServiceV4Respository.getInstance(),
                new DataManager(new SharedPrefsHelper(this)), new CompositeDisposable());
        presenter.onAttach(this);
        setUpRecyclerView();

        presenter.getListIndustry();
    }

    private void setUpRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new AdapterListPlant(this, listIndustry, new IOnItemClick<Industry>() {
            @Override
            public void onItemClick(Industry industry, final int position) {
                if (industry != null) {
                    Intent intent = new Intent(ChoosePlantActivity.this, RegisterActivity.class);
                    // The chosen industry's id reaches RegisterActivity under the extra key "id".
                    intent.putExtra("id", industry.getId());
                    startActivityWithAnimation(intent);
                }
            }
        });

        // The span count given to the decoration matches the layout manager's two columns, with
        // dp_16 converted to pixels as the spacing.
        SpacesGridItemDecoration decoration = new SpacesGridItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_16), false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Disposes the presenter's container, which holds the industry request's subscription,
        // before the activity is torn down.
        presenter.getCompositeDisposable().dispose();
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected int getContentResource() {
        return R.layout.activity_choose_plant;
    }

    @Override
    public void showErrorScreen() {
    }

    @Override
    public void showListIndustry(List<Industry> list) {
        // Clearing and then adding into the same list keeps the adapter's reference valid; an
        // empty result leaves the grid empty.
        listIndustry.clear();
        listIndustry.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
