/*
 * Screen for the SMS notification numbers. On start it asks the presenter for the registered
 * numbers and writes them into one text field as a comma-separated line. The update button sends
 * the field's trimmed text back to the presenter for validation and registration. The presenter's
 * requests are held in a CompositeDisposable, which onDestroy clears so late replies no longer
 * reach the screen.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.smsnoti;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.ui.base.BaseActivity;

public class SmsNotificationActivity extends BaseActivity implements SmsView{

    private static String TAG = "SmsNotificationActivity";

    @BindView(R.id.etInputSmsNumber)
    EditText etInputSmsNumber;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.button_update)
    Button btn_add;

    private SmsPresenter presenter;

    @Override
    protected int getContentResource() {
        return R.layout.activity_sms_notification;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The presenter gets a DataManager over this activity's shared preferences and a fresh
        // CompositeDisposable. It is attached before getListSms so the reply has a view to reach.
        presenter = new SmsPresenter(this, new DataManager(new SharedPrefsHelper(this)), new CompositeDisposable());
        presenter.onAttach(this);
        presenter.getListSms();
        setToolbarTitle(getString(R.string.txt_sms_noti));
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // clear disposes every pending request before teardown, so their callbacks no longer
            // run against destroyed views.
            presenter.getCompositeDisposable().clear();
        }
        super.onDestroy();
    }

    @Override
    public void showErrorScreen() {

    }

    @OnClick(R.id.button_update)
    public void onViewClicked() {
        // Only the outer spaces are trimmed here; the presenter trims the spaces around each
        // comma.
        String input = etInputSmsNumber.getText().toString().trim();
        presenter.validateAndCallRegister(input);
    }

    @Override
    public void setListSms(List<String> list) {
        // A null or empty list leaves the field unchanged; otherwise the field's current text is
        // replaced.
        if(list != null && list.size() > 0){
            StringBuilder sb = new StringBuilder();
            for (String s : list) {
                if(!TextUtils.isEmpty(s)){
                    // Every non-empty number is followed by ", ", the last one included, so
                    // ["0901", "", "0902"] becomes "0901, 0902, ".
                    sb.append(s).append(", ");
                }
            }
            etInputSmsNumber.setText(sb.toString());
        }
    }

    @Override
    public void setErrorInput() {
        // Marks the field with the format error and moves focus to it.
        etInputSmsNumber.setError(getString(R.string.err_input_format));
        etInputSmsNumber.requestFocus();
    }

    @Override
    public void clearInput() {

    }
}
