/*
 * Request body that callers fill only through setters and that Gson reads through the fields,
 * which is why it has no getters.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /api/pest/pest and PUT /api/pest/pest/{id}: the editable fields of a pest, with
 * the same JSON names as Pests.
 */
public class PestsAddModel {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("active_substances")
    @Expose
    private String activeSubstances;
    /**
     * Because this is a primitive long, a body where setTypeId was never called still carries 0
     * rather than dropping the key. The same holds for crop_id.
     */
    @SerializedName("type_id")
    @Expose
    private long typeId;
    @SerializedName("crop_id")
    @Expose
    private long cropId;
    /**
     * Sent exactly as the caller gives it, as the text form of the image list.
     */
    @SerializedName("images")
    @Expose
    private String images;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActiveSubstances(String activeSubstances) {
        this.activeSubstances = activeSubstances;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void setCropId(long cropId) {
        this.cropId = cropId;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
