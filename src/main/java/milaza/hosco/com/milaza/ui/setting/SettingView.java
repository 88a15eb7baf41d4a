/*
 * Callback through which a presenter delivers the settings entries to show.
 */
package milaza.hosco.com.milaza.ui.setting;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.setting.model.SettingModel;

public interface SettingView extends MvpView {

    void setListSetting(List<SettingModel> listSetting);

}
