/*
 * Plain holder for a list of phone numbers, set once through setTel.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.smsnoti.model;

import java.util.List;

public class TelRegisterModel {

    private List<String> Tel;

    public void setTel(List<String> tel) {
        Tel = tel;
    }
}
