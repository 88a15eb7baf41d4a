/*
 * Callback by which the presenter delivers the language list; the activity ignores a null or empty
 * one.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.language;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.setting.childrent.language.model.LanguageModel;

public interface ChangeLanguageView extends MvpView {
    void setLanguageList(List<LanguageModel> list);
}
