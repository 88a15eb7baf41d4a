package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bare answer of POST /api/upload/image-upload (not wrapped in meta/data): the URL of the stored
 * image.
 */
public class UploadImageModel {
    @SerializedName("link")
    @Expose
    private String link;

    public String getLink() {
        return link;
    }
}
