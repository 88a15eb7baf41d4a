/*
 * Gson-mapped body that AuthRepository.login sends: tenant code, user name, password and language,
 * each a string. The Java fields are capitalized, but the JSON keys come from @SerializedName and
 * are all lowercase. Renaming a field therefore leaves the JSON unchanged, while editing an
 * annotation changes what the server receives.
 */
package milaza.hosco.com.milaza.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("tenantcode")
    @Expose
    private String TenantCode;
    @SerializedName("username")
    @Expose
    private String UserName;
    @SerializedName("password")
    @Expose
    private String Password;
    @SerializedName("language")
    @Expose
    private String Language;

    public String getTenantCode() {
        return TenantCode;
    }

    public void setTenantCode(String tenantCode) {
        TenantCode = tenantCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }
}
