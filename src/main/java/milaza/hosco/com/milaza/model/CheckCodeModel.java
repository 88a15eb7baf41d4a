package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of POST /api/auth/checkcode/{tenant_code}. result is true when the access code is already
 * taken, so sign-up may go on only when it is false.
 */
public class CheckCodeModel {
    @SerializedName("result")
    @Expose
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
