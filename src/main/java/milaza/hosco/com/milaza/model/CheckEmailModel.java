package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of POST /api/auth/checkemail/{email}. result is true when the email is already registered,
 * so sign-up may go on only when it is false.
 */
public class CheckEmailModel {
    @SerializedName("result")
    @Expose
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
