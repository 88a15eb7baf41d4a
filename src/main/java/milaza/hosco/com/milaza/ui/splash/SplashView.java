/*
 * Callbacks through which SplashPresenter moves the splash screen on to login, home, config
 * loading or a login retry.
 */
package milaza.hosco.com.milaza.ui.splash;

import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.response.SystemMessage;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface SplashView extends MvpView {
    void navToLogin();

    void navToHome();

    void loadConfig(SystemMessage body);

    void checkLogin(LoginRequest loginRequest);
}
