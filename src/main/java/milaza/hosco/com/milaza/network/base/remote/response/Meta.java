package milaza.hosco.com.milaza.network.base.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "meta" object of every wrapped REST answer. status_code "0" means success; any other code
 * is an error whose text is in status (and message, when the server adds one).
 */
public class Meta {
    @SerializedName("status_code")
    @Expose
    private String status_code;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus_code() {
        return status_code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
