package milaza.hosco.com.milaza.ui.seasons.newseason.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A season status the server offers: its numeric value and the label to show. A season's own
 * status holds the value as text, so the screen compares String.valueOf(getValue()).
 */
public class StatusSeasonResponse {
    @SerializedName("value")
    @Expose
    private int value;
    @SerializedName("text")
    @Expose
    private String text;

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
