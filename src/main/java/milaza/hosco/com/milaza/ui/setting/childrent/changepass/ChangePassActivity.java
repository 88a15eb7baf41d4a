/*
 * Collects the current, new and repeated password, checks connectivity, and passes them to
 * ChangePassPresenter for validation and the server request. The presenter reports each validation
 * failure through its own callback, which shows a message and moves focus to the field to correct.
 * The request outcome comes back through the base view's loading, message and dialog methods.
 * onDestroy disposes the presenter's subscriptions so a pending request stops delivering results
 * to this screen.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.changepass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.changepass.model.PassModel;

public class ChangePassActivity extends BaseActivity implements ChangePassView{

    @BindView(R.id.tv_old_password)
    TextInputEditText tvOldPassword;
    @BindView(R.id.tv_new_password)
    TextInputEditText tvNewPassword;
    @BindView(R.id.tv_re_password)
    TextInputEditText tvRePassword;

    private ChangePassPresenter presenter;

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        presenter = new ChangePassPresenter(this, new DataManager(new SharedPrefsHelper(this)), new CompositeDisposable());
        presenter.onAttach(this);
        setToolbarTitle(getString(R.string.txt_change_pass));
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Disposing cancels an in-flight password request, since the presenter adds its
            // subscription to this same CompositeDisposable.
            presenter.getCompositeDisposable().dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentResource() {
        return R.layout.activity_change_pass;
    }

    @Override
    public void showErrorScreen() {

    }

    @OnClick(R.id.btnChange)
    public void onClick() {
        actionChangePassword();
    }

    /**
     * Action for change password
     */
    private void actionChangePassword(){
        // Without a connection only a message is shown and the presenter is never called.
        if (isNetworkConnected()){
            // get data
            PassModel passModel = new PassModel();
            passModel.setCurrentPass(tvOldPassword.getText().toString());
            passModel.setNewPass(tvNewPassword.getText().toString());
            passModel.setRePass(tvRePassword.getText().toString());
            // validate
            presenter.validateAndChange(passModel);
        }else{
            showMessage(R.string.no_internet);
            return;
        }
    }


    @Override
    public void setErrorCurrentPass() {
        showMessage(getString(R.string.alert_old_pass));
        tvOldPassword.requestFocus();
    }

    @Override
    public void setErrorNewPass() {
        showMessage(getString(R.string.alert_new_pass));
        tvNewPassword.requestFocus();
    }

    @Override
    public void setErrorRePass() {
        showMessage(getString(R.string.alert_re_pass));
        tvRePassword.requestFocus();
    }

    @Override
    public void setErrorNewRePass() {
        showMessage(getString(R.string.alert_re_new_pass));
        // Used when the new and repeated passwords differ; focus goes to the repeat field as the
        // one to retype.
        tvRePassword.requestFocus();
    }

    @Override
    public void showDialogSuccess() {
        showMsgDialog(getString(R.string.txt_change_pass_success));
    }
}
