/*
 * Shows the settings menu as a list and sends each tapped entry to its screen or to logout. init
 * builds a SettingPresenter, attaches this view, sets up the RecyclerView and then asks the
 * presenter for entries, which come back through setListSetting. The list handed to SettingAdapter
 * is the same instance this activity later refills. Refreshing therefore takes only a clear, an
 * addAll and notifyDataSetChanged. A tap reaches onItemClick with the entry's id, which picks the
 * target activity or opens the logout confirmation.
 */
package milaza.hosco.com.milaza.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.DividerItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.LogoutEvent;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.INavigation;
import milaza.hosco.com.milaza.ui.setting.adapter.SettingAdapter;
import milaza.hosco.com.milaza.ui.setting.childrent.changepass.ChangePassActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.devices.DevicesActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.FarmInformationActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.language.ChangeLanguageActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.smsnoti.SmsNotificationActivity;
import milaza.hosco.com.milaza.ui.setting.model.SettingModel;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements SettingView{

    private static String TAG = SettingActivity.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SettingPresenter presenter;
    private SettingAdapter adapter;
    /**
     * Shared with the adapter by reference; setListSetting changes it in place rather than
     * replacing it, so the adapter sees the new rows.
     */
    private List<SettingModel> listSetting;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        presenter = new SettingPresenter(this, new DataManager(new SharedPrefsHelper(this)), new CompositeDisposable());
        // Attach the view first, and keep settingAdapter ahead of loadSettng: the presenter
        // replies at once through setListSetting, which needs listSetting and adapter to exist
        // already.
        presenter.onAttach(SettingActivity.this);

        // set title toolbar
        setToolbarTitle(getString(R.string.txt_setting));

        // setting adapter
        settingAdapter();

        // load data
        presenter.loadSettng();
    }

    /**
     * Creates the empty backing list and the adapter, sends row taps to onItemClick and ignores
     * icon taps, then attaches a vertical layout with a divider between rows.
     */
    private void settingAdapter(){
        listSetting = new ArrayList<>();
        adapter = new SettingAdapter(listSetting, new INavigation(){
            @Override
            public void onViewClick(int position) {
                // The value passed is the row's id, read back from its tag by
                // SettingAdapter.ViewHolder, not its adapter position.
                onItemClick(position);
            }

            @Override
            public void onIconClick(int position) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Switches on the entry id set by SettingPresenter: for example the entry with id 3 opens
     * ChangePassActivity, and id 4 opens the logout confirmation; a value with no case does
     * nothing.
     */
    private void onItemClick(int position){
        switch (position){
            case 0:
                // navigate to screen thong tin farm
                navToScreen(new Intent(this, FarmInformationActivity.class));
                break;
            case 1:
                // navigate to screen thong bao tin nhan
                navToScreen(new Intent(this, SmsNotificationActivity.class));
                break;
            case 2:
                // navigate screen change language
                navToScreen(new Intent(this, ChangeLanguageActivity.class));
                break;
            case 3:
                // change password
                navToScreen(new Intent(this, ChangePassActivity.class));
                break;
            case 4:
                // logout and clear data
                showLogoutDialog();
                break;
            case 5:
                navToScreen(new Intent(this, DevicesActivity.class));
                break;
        }
    }

    /**
     * Asks for confirmation before logging out; only the positive button posts LogoutEvent, calls
     * openActivityOnTokenExpire and then clears all stored preferences, while cancel just closes
     * the dialog.
     */
    private void showLogoutDialog() {
        // okay clicked => logout
        MaterialDialog.SingleButtonCallback btnOkay = (dialog, which) -> {
            // logout
            EventBus.getDefault().post(new LogoutEvent());
            openActivityOnTokenExpire();

            // clear cache
            PrefUtils.clearAll(SettingActivity.this);
        };

        // cancel dialog
        MaterialDialog.SingleButtonCallback btnCancel = (dialog, which) -> {
            dialog.dismiss();
        };
        CommonUtils.showDialog(SettingActivity.this,
                getString(R.string.txt_alert),
                getString(R.string.msg_logout),
                btnOkay,
                btnCancel);
    }

    private void navToScreen(Intent intent){
        startActivityWithAnimation(intent);
    }

    @Override
    public void setListSetting(List<SettingModel> listSetting) {
        // A null or empty result is ignored, so the rows already shown stay in place.
        if (listSetting != null && listSetting.size() > 0){
            this.listSetting.clear();
            this.listSetting.addAll(listSetting);
            // A full refresh is needed because the shared list was cleared and refilled rather
            // than changed row by row.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentResource() {
        return R.layout.activity_setting;
    }

    @Override
    public void showErrorScreen() {

    }
}
