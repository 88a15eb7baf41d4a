package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One permission of the signed-in user, identified by its slug such as "crop.season.view" or
 * "category.farm.delete".
 */
public class Permission implements Serializable {
    @SerializedName("slug")
    @Expose
    private String slug;

    public String getSlug() {
        return slug;
    }
}
