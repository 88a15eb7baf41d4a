package milaza.hosco.com.milaza.ui.setting.childrent.changepass.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the forgotten-password request: the tenant (company) code and the user name, under the
 * keys the login request uses.
 */
public class ResetPasswordModel {
    @SerializedName("tenantcode")
    @Expose
    private String tenantCode;
    @SerializedName("username")
    @Expose
    private String userName;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
