/*
 * Login screen that collects tenant code, user name and password, and hands every decision to
 * LoginPresenter, acting as its LoginView. init builds the presenter, attaches it and asks it to
 * fill the version, hotline and language labels. Clicks and the keyboard's done action then call
 * presenter methods, which report back through the view callbacks here. After a successful login
 * the presenter calls loadConfig, which this class passes straight back to presenter.getConfig;
 * that ends in navigateToHome or navigateToLogin. The presenter is attached in init and detached
 * in onDestroy.
 */
package milaza.hosco.com.milaza.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;

import java.text.MessageFormat;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.response.SystemMessage;
import milaza.hosco.com.milaza.network.source.AuthRepository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.register.chooseplant.ChoosePlantActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.changepass.model.ResetPasswordModel;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class LoginActivity extends BaseActivity implements LoginView {
    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etPass)
    EditText etPass;
    @BindView(R.id.tvHotline)
    TextView tvHotline;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvLanguage)
    TextView tvLanguage;
    @BindView(R.id.ic_show_hide_pass)
    ImageView img_hide_pass;
    /**
     * Created in init; every click handler and view callback goes through it, so they all assume
     * init has already run.
     */
    private LoginPresenter presenter;

    /**
     * The existing task is cleared so login becomes its root, and Back returns to no earlier
     * screen. FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK,
     * which is why both are added.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected int getContentResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The activity itself is the presenter's Context, used for preferences, resources, locale
        // and the API client.
        presenter = new LoginPresenter(this, AuthRepository.getInstance(),
                new DataManager(
                        new SharedPrefsHelper(this)),
                new CompositeDisposable());
        // Attaching must come before setUpdata, because genData reports its values through the
        // attached view.
        presenter.onAttach(this);
        setUpdata();
        // The keyboard's done action on the password field submits like the login button.
        // Returning true marks the event handled; any other action is left to the default
        // behaviour.
        etPass.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                doLogin();
                return true;
            }
            return false;
        });
    }

    private void setUpdata() {
        presenter.genData();
    }

    @Override
    public void setErrorCodeUser() {
        etCode.requestFocus();
        etCode.setError(getString(R.string.txt_alert_code));
    }

    @Override
    public void setUsernameError() {
        etUserName.requestFocus();
        etUserName.setError(getString(R.string.txt_alert_user));
    }

    @Override
    public void setPasswordError() {
        etPass.requestFocus();
        etPass.setError(getString(R.string.txt_alert_password));
    }

    @Override
    public void navigateToHome() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen, so Back from home does not return here.
        finish();
    }

    @Override
    public void navigateToLogin() {
        // Only clears stored preferences; the presenter reaches it from the system-message dialog
        // when allowedClose is not 1.
        PrefUtils.clearAllV1(this);
    }

    @Override
    public void loadConfig(SystemMessage systemMessage) {
        // Forwards to the presenter, which loads the remote config and then picks the next screen.
        presenter.getConfig(systemMessage);
    }


    @Override
    public void setVersionCode(String versionCode) {
        tvVersion.setText(MessageFormat.format(getString(R.string.txt_version), versionCode));
    }

    @Override
    public void setHotline(String hotLine) {
        tvHotline.setText(MessageFormat.format(getString(R.string.txt_hotline), hotLine));
    }

    @Override
    public void setLanguage(Spannable spannableString) {
        tvLanguage.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void setTextLanguage(Spannable spannableString) {
        tvLanguage.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void showErrorScreen() {

    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @OnClick({R.id.tvHotline, R.id.tvMissPass, R.id.btnLogin,
            R.id.tvLanguage, R.id.ic_show_hide_pass, R.id.tv_try_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Fields are trimmed before the presenter checks them, so a name made only of spaces
            // counts as empty.
            case R.id.tvMissPass:
                ResetPasswordModel resetPasswordModel = new ResetPasswordModel();
                resetPasswordModel.setUserName(etUserName.getText().toString().trim());
                resetPasswordModel.setTenantCode(etCode.getText().toString().trim());
                presenter.gotoMissPass(resetPasswordModel);
                break;
            case R.id.tvHotline:
                presenter.gotoHotline();
                break;
            case R.id.btnLogin:
                doLogin();
                break;
            // The presenter switches the locale and relabels the toggle; recreate() then rebuilds
            // the activity so its views are redrawn under the new locale.
            case R.id.tvLanguage:
                presenter.swapLanguage();
                recreate();
                break;
            case R.id.ic_show_hide_pass:
                showHidePass();
                break;
            case R.id.tv_try_use:
               gotoRegisterScreen();
        }
    }

    private void gotoRegisterScreen() {
        startActivityWithAnimation(new Intent(this, ChoosePlantActivity.class));
    }

    private void tryToUse() {
        Intent intent = new Intent(getApplicationContext(), ChoosePlantActivity.class);
        startActivity(intent);
    }

    /**
     * With no connection it only shows a message and sends nothing. The password is trimmed too,
     * so leading or trailing spaces never reach the server, and a password of only spaces fails
     * validation.
     */
    private void doLogin() {
        if (isNetworkConnected()) {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setTenantCode(etCode.getText().toString().trim());
            loginRequest.setUserName(etUserName.getText().toString().trim());
            loginRequest.setPassword(etPass.getText().toString().trim());
            presenter.validateAndLogin(loginRequest);
        } else {
            showMessage(R.string.no_internet);
        }
    }

    /**
     * Toggles the password field between two input types and swaps the eye icon to match. The test
     * compares only with 144, so any other current type takes the else branch and switches to 144.
     */
    private void showHidePass() {
        if (etPass.getInputType() == 144) {
            etPass.setInputType(129);
            img_hide_pass.setImageResource(R.drawable.ic_no_hide_pass);
        } else {
            img_hide_pass.setImageResource(R.drawable.ic_hide_pass);
            etPass.setInputType(144);
        }
        // Moves the cursor after the last character, so typing continues at the end after the type
        // change.
        etPass.setSelection(etPass.getText().length());
    }
}
