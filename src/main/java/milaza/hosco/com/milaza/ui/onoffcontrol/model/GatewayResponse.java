package milaza.hosco.com.milaza.ui.onoffcontrol.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A gateway entry of the picker: its code (what the spinner hands back as the selected item) and
 * its name. The season screen reuses it for its status picker, with the numeric status value as
 * the code.
 */
public class GatewayResponse {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Wraps a numeric value and its label; the value is kept as its decimal text, so getCode()
     * of a status 2 is "2", the same text the season request and detail compare.
     */
    public GatewayResponse(int code, String name) {
        this.code = String.valueOf(code);
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
