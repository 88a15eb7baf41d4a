package milaza.hosco.com.milaza.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user in the lists of GET /api/like/listLiked and /api/like/listUnLiked.
 */
public class UserLikeResponse {
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    /**
     * Avatar URL; null when the user has none.
     */
    @SerializedName("avatar")
    @Expose
    private String avatar;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getAvatar() {
        return avatar;
    }
}
