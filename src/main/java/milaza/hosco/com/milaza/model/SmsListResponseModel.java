package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getListSms: the phone numbers registered for SMS alerts, under the same "Tel" key that
 * TelRegisterModel sends.
 */
public class SmsListResponseModel {
    @SerializedName("Tel")
    @Expose
    private List<String> tel;

    public List<String> getTel() {
        return tel;
    }
}
