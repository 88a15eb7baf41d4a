/*
 * Opens the app: after a two-second delay it either retries the saved login or goes to the login
 * screen, and otherwise serves as the view that SplashPresenter drives. Both a saved user and a
 * saved login request must exist for checkLogin to run. The presenter then calls back navToHome,
 * navToLogin or loadConfig, and loadConfig hands the message straight back to the presenter's
 * getConfig. onDestroy clears the handler and the presenter's disposables so pending posts and
 * requests stop with the screen.
 */
package milaza.hosco.com.milaza.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.disposables.CompositeDisposable;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.response.SystemMessage;
import milaza.hosco.com.milaza.network.source.AuthRepository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.login.LoginActivity;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class SplashActivity extends BaseActivity implements SplashView {

    @BindView(R.id.iv_splash)
    SimpleDraweeView ivView;

    private SplashPresenter presenter;

    /**
     * Main-thread handler that holds the delayed start posts, which onDestroy clears.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getContentResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        presenter = new SplashPresenter(this, AuthRepository.getInstance(), new DataManager(new SharedPrefsHelper(this)), new CompositeDisposable());
        presenter.onAttach(this);

        try {
            ivView.setImageResource(R.drawable.img_login);
        } catch (Exception e) {

        }
        // Both values are read before clearAllV1 runs below, so the delayed check works on these
        // local copies.
        User loginUser = PrefUtils.getCurrentUser(this);
        LoginRequest loginRequest = PrefUtils.getLoginRequest(this);

        LoginActivity.getStartIntent(this);
        PrefUtils.clearAllV1(this);
        // A missing user or a missing request alone is enough to go to login after the same 2000
        // ms delay.
        if (loginUser != null && loginRequest != null) {
            handler.postDelayed(() -> {
                checkLogin(loginRequest);
            }, 2000);
        } else {
            handler.postDelayed(this::navToLogin, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so a splash closed within two
        // seconds does not navigate.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            // Stops any login or config request still running, so it cannot call back into a
            // destroyed screen.
            presenter.getCompositeDisposable().dispose();
        }
        super.onDestroy();
    }

    @Override
    public void showErrorScreen() {

    }

    @Override
    public void navToLogin() {
        PrefUtils.clearAllV1(this);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void navToHome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void loadConfig(SystemMessage body) {
        presenter.getConfig(body);
    }

    @Override
    public void checkLogin(LoginRequest loginRequest) {
        presenter.doLogin(loginRequest);
    }
}
