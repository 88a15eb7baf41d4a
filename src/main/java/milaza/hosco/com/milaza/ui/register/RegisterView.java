/*
 * Callbacks through which RegisterPresenter reports the loaded lists and the outcome of each
 * sign-up step back to the register screen.
 */
package milaza.hosco.com.milaza.ui.register;

import java.util.List;

import milaza.hosco.com.milaza.model.Industry;
import milaza.hosco.com.milaza.model.Province;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface RegisterView extends MvpView {

    void showListProvince(List<Province> provinces);

    void showListIndustry(List<Industry> industries);

    void checkCodeOk();

    void showCheckCodeError();

    void checkEmailError();

    void checkEmailOk();

    void signUpSuccess(String s);

    void signUpError(String s);

}
