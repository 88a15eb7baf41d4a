/*
 * Request body that the sign-up flow builds field by field and that Gson sends as JSON. Only the
 * tenant code and the email have getters. These are the two values that the checkcode and
 * checkemail answers report as taken or free.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the trial sign-up (register). tenantcode, username and password use the same keys as
 * LoginRequest; description carries the farm name and city the province id.
 */
public class RegisterModel {
    @SerializedName("tenantcode")
    @Expose
    private String tenantCode;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Kept as plain text in this object until Gson writes it into the body.
     */
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("tel")
    @Expose
    private String tel;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Because this is a primitive long, a body where setCity was never called sends 0 as the city.
     */
    @SerializedName("city")
    @Expose
    private long city;

    /**
     * Returns the value last passed to setTenantCode, or null if it was never called.
     */
    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(long city) {
        this.city = city;
    }
}
