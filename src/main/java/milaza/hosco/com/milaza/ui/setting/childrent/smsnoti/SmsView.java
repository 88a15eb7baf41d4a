/*
 * Presenter callbacks for the loaded numbers, rejected input and a successful registration.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.smsnoti;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;

public interface SmsView extends MvpView {
    void setListSms(List<String> list);
    void setErrorInput();
    void clearInput();
}
