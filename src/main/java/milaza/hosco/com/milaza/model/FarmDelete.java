/*
 * Gson target for a reply whose only mapped field is its message string.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FarmDelete {
    @SerializedName("message")
    @Expose
    private String message;
}
