/*
 * Callbacks LoginPresenter uses to drive the login screen: field errors, navigation, the config
 * hand-off, and the version, hotline and language labels.
 */
package milaza.hosco.com.milaza.ui.login;

import android.text.Spannable;

import milaza.hosco.com.milaza.network.response.SystemMessage;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface LoginView extends MvpView {
    void setErrorCodeUser();

    void setUsernameError();

    void setPasswordError();

    void navigateToHome();

    void navigateToLogin();

    void loadConfig(SystemMessage systemMessage);

    void setVersionCode(String version);

    void setHotline(String hotLine);

    void setLanguage(Spannable spannable);

    void setTextLanguage(Spannable spannable);
}
