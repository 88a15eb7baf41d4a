/*
 * Holds the server's error text, read from the JSON key "Error".
 */
package milaza.hosco.com.milaza.network.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("Error")
    private String error;

    public String getError() {
        return error;
    }
}
