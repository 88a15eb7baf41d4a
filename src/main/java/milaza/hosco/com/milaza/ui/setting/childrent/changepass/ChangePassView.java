/*
 * Callbacks the password presenter uses to flag each validation failure and a successful change.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.changepass;

import milaza.hosco.com.milaza.ui.base.MvpView;

public interface ChangePassView extends MvpView {
    void setErrorCurrentPass();
    void setErrorNewPass();
    void setErrorRePass();
    void setErrorNewRePass();
    void showDialogSuccess();
}
