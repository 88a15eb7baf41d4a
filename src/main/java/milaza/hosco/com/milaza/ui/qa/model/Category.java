package milaza.hosco.com.milaza.ui.qa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category tag attached to a question; only its name is shown.
 */
public class Category {
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
