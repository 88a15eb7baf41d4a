package milaza.hosco.com.milaza.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import milaza.hosco.com.milaza.model.User;

/**
 * Data of a successful POST /api/auth/login: the API token, the signed-in user and an optional
 * system message to show before the app opens.
 */
public class LoginResponseV2 {
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * Null when the server has nothing to announce.
     */
    @SerializedName("system_message")
    @Expose
    private SystemMessage systemMessage;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public SystemMessage getSystemMessage() {
        return systemMessage;
    }
}
