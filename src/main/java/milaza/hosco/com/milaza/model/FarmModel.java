package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A farm as listed, shown, added and updated through the farm APIs, and kept in the preferences as
 * the current farm. It travels in intents and bundles, hence Serializable. drawableId is only the
 * icon of the farm drawer and is not part of the JSON.
 */
public class FarmModel implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("ownership")
    @Expose
    private String ownership;
    /**
     * Kept as the server sends it. The farm screen reads and writes it as a JSON list of images
     * ([{"url": ...}]), the farm list shows it as one image URL.
     */
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * The surface is a number in the JSON; null when the farm has none.
     */
    @SerializedName("surface_value")
    @Expose
    private Double surfaceValue;
    private transient int drawableId;

    public int getId() {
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the surface as text: "" when unset, without a fraction when it is whole (12.0 gives
     * "12").
     */
    public String getSurfaceValue() {
        if (surfaceValue == null) {
            return "";
        }
        if (surfaceValue == Math.rint(surfaceValue) && !Double.isInfinite(surfaceValue)) {
            return String.valueOf(surfaceValue.longValue());
        }
        return String.valueOf(surfaceValue);
    }

    /**
     * Parses the typed surface. Throws NumberFormatException (and keeps the old value) when the
     * text is empty or not a number.
     */
    public void setSurfaceValue(String surfaceValue) {
        this.surfaceValue = Double.valueOf(surfaceValue.trim());
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
