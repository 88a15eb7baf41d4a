/*
 * Gson model of a pest record that pest screens read from the server and then edit in place
 * through its setters. The id is the only field without a setter, so an edited record keeps the
 * identity it was loaded with.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A pest record of /api/pest/pest. type and crop are the display names of typeId and cropId;
 * description is HTML; images is a JSON list of images ([{"url": ...}]) that may arrive with
 * escaping backslashes. Travels in intents, hence Serializable.
 */
public class Pests implements Serializable {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("active_substances")
    @Expose
    private String activeSubstances;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Kept beside the display name in type. setTypeId changes only this id and never type, so a
     * caller that changes one must also set the other to keep them in step; crop and cropId work
     * the same way.
     */
    @SerializedName("type_id")
    @Expose
    private long typeId;
    @SerializedName("crop")
    @Expose
    private String crop;
    @SerializedName("crop_id")
    @Expose
    private long cropId;
    /**
     * Stored raw, exactly as received. Nothing here parses the list or strips its backslashes, so
     * readers must do both before treating it as JSON.
     */
    @SerializedName("images")
    @Expose
    private String images;

    /**
     * Only Gson deserialization fills this value, since the class has no matching setter.
     */
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActiveSubstances() {
        return activeSubstances;
    }

    public void setActiveSubstances(String activeSubstances) {
        this.activeSubstances = activeSubstances;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public long getCropId() {
        return cropId;
    }

    public void setCropId(long cropId) {
        this.cropId = cropId;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
