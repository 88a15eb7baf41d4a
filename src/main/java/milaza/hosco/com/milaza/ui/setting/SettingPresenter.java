/*
 * Builds the fixed settings menu entries for SettingActivity. Each entry gets a localized name
 * from mContext, a numeric id and an icon resource. The activity switches on these ids when an
 * entry is tapped, so ids and the activity's cases must change together.
 */
package milaza.hosco.com.milaza.ui.setting;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.setting.model.SettingModel;

public class SettingPresenter extends BasePresenter<SettingView> {

    /**
     * Used only to resolve string resources for entry names.
     */
    private Context mContext;

    public SettingPresenter(Context context, DataManager manager, CompositeDisposable compositeDisposable){
        super(manager, compositeDisposable);
        this.mContext = context;
    }

    /**
     * Produces four entries in display order with ids 1 to 4 and hands them to the attached view
     * in a single call; nothing is loaded in the background. SettingActivity attaches itself
     * before calling this.
     */
    public void loadSettng(){
        // init data list setting
        List<SettingModel> listStetting = new ArrayList<>();
        // thong bao sms
        SettingModel notificationSms = new SettingModel();
        notificationSms.setName(mContext.getString(R.string.txt_sms_noti));
        notificationSms.setId(1);
        notificationSms.setIcon(R.drawable.ic_sms_notification2);

        // change language
        SettingModel language = new SettingModel();
        language.setName(mContext.getString(R.string.txt_language));
        language.setId(2);
        language.setIcon(R.drawable.ic_change_language2);

        // change password
        SettingModel changePass = new SettingModel();
        changePass.setName(mContext.getString(R.string.txt_change_pass));
        changePass.setId(3);
        changePass.setIcon(R.drawable.ic_change_pass2);

        // logout
        SettingModel logout = new SettingModel();
        logout.setName(mContext.getString(R.string.txt_logout));
        logout.setId(4);
        logout.setIcon(R.drawable.ic_logout2);

        // add to list
        listStetting.add(notificationSms);
        listStetting.add(language);
        listStetting.add(changePass);
        listStetting.add(logout);

        getMvpView().setListSetting(listStetting);
    }
}
