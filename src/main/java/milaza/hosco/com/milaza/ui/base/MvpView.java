package milaza.hosco.com.milaza.ui.base;

import android.support.annotation.StringRes;

/**
 * What a presenter may call on any screen. BaseActivity and BaseFragment implement all of it;
 * each screen's own view interface adds its specific methods.
 */
public interface MvpView extends BaseView {

    /**
     * Shows the modal progress dialog with the default waiting text.
     */
    void showLoading();

    /**
     * Closes the progress dialog opened by showLoading or showDialogLoading.
     */
    void hideLoading();

    void onError(@StringRes int resId);

    void onError(String message);

    void showMessage(String message);

    void showMessage(@StringRes int resId);

    boolean isNetworkConnected();

    void hideKeyboard();

    /**
     * Leaves the current screen for the login screen, clearing the back stack.
     */
    void openActivityOnTokenExpire();

    /**
     * Shows the modal progress dialog with the given text. It is the same dialog as showLoading,
     * so hideLoading and dismissProgressDialog both close it.
     */
    void showDialogLoading(@StringRes int resId);

    void dismissProgressDialog();

    /**
     * Shows the message in a dialog with a single OK button.
     */
    void showMsgDialog(String message);
}
