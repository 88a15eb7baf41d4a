package milaza.hosco.com.milaza.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;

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
     * The farm's photos as a JSON list of images ([{"url": ...}]), as the farm screen writes it.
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
     * The link of the first photo in the avatar list (backslashes stripped, as the farm screen
     * reads it), or null when there is none or the list cannot be read.
     */
    public String getFirstImageUrl() {
        if (avatar == null || avatar.isEmpty()) {
            return null;
        }
        try {
            List<ImageCollection> images = new Gson().fromJson(avatar.replace("\\", ""),
                    new TypeToken<List<ImageCollection>>() {
                    }.getType());
            return images == null || images.isEmpty() ? null : images.get(0).getUrl();
        } catch (JsonParseException e) {
            return null;
        }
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
