package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user, as returned by the login and kept in the preferences. permissions is filled
 * later from the permission list (MainPresenter), so it is null until then.
 */
public class User implements Serializable {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    /**
     * Avatar URL; null when the user has none.
     */
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("permissions")
    @Expose
    private List<Permission> permissions;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPicture() {
        return picture;
    }

    public String getDesignation() {
        return designation;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
    }
}
