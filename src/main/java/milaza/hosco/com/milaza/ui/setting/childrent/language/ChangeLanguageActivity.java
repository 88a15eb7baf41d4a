/*
 * Shows a single-choice list of languages and applies the one picked. init builds and attaches the
 * presenter, sets up the RecyclerView and then asks for the list. The list comes back through
 * setLanguageList into listSetting, which is the same list object the adapter draws from. A ticked
 * checkbox reaches onItemClick through the adapter's INavigation callback, and that row becomes
 * the only checked one. The change button reads the checked row back from the adapter and sets the
 * locale from its code.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.language;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.DividerItemDecoration;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.INavigation;
import milaza.hosco.com.milaza.ui.setting.childrent.language.adapter.ChangeLanguageAdapter;
import milaza.hosco.com.milaza.ui.setting.childrent.language.model.LanguageModel;
import milaza.hosco.com.milaza.utils.LocaleHelper;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class ChangeLanguageActivity extends BaseActivity implements ChangeLanguageView{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ChangeLanguagePresenter presenter;
    private ChangeLanguageAdapter adapter;
    /**
     * Shared with the adapter, which keeps this same reference, so it is changed in place and
     * never reassigned after setupRecyclerView.
     */
    private List<LanguageModel> listSetting;

    @Override
    protected int getContentResource() {
        return R.layout.activity_change_language;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        presenter = new ChangeLanguagePresenter(this);
        presenter.onAttach(this);
        // Must run before loadLanguage, because the presenter's reply lands in setLanguageList,
        // which would otherwise find listSetting and adapter still null.
        setupRecyclerView();
        presenter.loadLanguage();
        setToolbarTitle(getString(R.string.txt_change_language));
    }

    @Override
    public void showErrorScreen() {

    }

    private void setupRecyclerView(){
        listSetting = new ArrayList<>();
        adapter = new ChangeLanguageAdapter(listSetting, new INavigation() {
            @Override
            public void onViewClick(int pos) {
                onItemClick(pos);
            }

            @Override
            public void onIconClick(int pos) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps exactly one row checked by matching ids, so ids must be unique. Example: tapping
     * English (id 1) while Vietnamese (id 0) is checked sets id 0 to false and id 1 to true, then
     * redraws every row. A null item at pos leaves the flags unchanged but still redraws.
     */
    private void onItemClick(int pos) {
        if(listSetting != null){
            LanguageModel item = listSetting.get(pos);
            if(item != null){
                for(int i=0;i < listSetting.size();i++){
                    LanguageModel item2 = listSetting.get(i);
                    item2.setChecked(item.getId() == item2.getId());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLanguageList(List<LanguageModel> list) {
        // A null or empty reply is ignored, and the rows already on screen stay as they were.
        if(list != null && list.size()> 0){
            listSetting.clear();
            listSetting.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btnChange)
    public void changeLanguage(){
        if(adapter != null){
            // Nothing happens when no row is checked, as when the current locale matched none of
            // the entries and the user has not tapped one.
            LanguageModel language = adapter.getItemChecked();
            if(language != null){
                LocaleHelper.setLocale(this, language.getCode());
                PrefUtils.clearAll(this);
                openActivityOnTokenExpire();
            }
        }
    }
}
