package milaza.hosco.com.milaza.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notice sent with the login answer. allowed_close 1 lets the user continue into the app after
 * reading body; any other value keeps them out.
 */
public class SystemMessage {
    @SerializedName("allowed_close")
    @Expose
    private int allowedClose;
    @SerializedName("body")
    @Expose
    private String body;

    public int getAllowedClose() {
        return allowedClose;
    }

    public String getBody() {
        return body;
    }
}
