/*
 * Describes one season record that Gson maps from JSON keys such as SeasonName, FarmId, LinkDate
 * and Id, plus two fields kept only on the client side. Each mapped number is a boxed Integer, so
 * it is null when its key is missing, and callers that unbox one must check it first. Dates stay
 * as the raw strings the JSON provides, since nothing here parses them. Serializable lets a whole
 * instance travel between components.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeasonModel implements Serializable {
    @SerializedName("SeasonName")
    @Expose
    private String seasonName;
    @SerializedName("FarmId")
    @Expose
    private Integer farmId;
    @SerializedName("SeasonId")
    @Expose
    private Integer seasonId;
    @SerializedName("LinkDate")
    @Expose
    private String linkDate;
    @SerializedName("UnlinkDate")
    @Expose
    private String unlinkDate;
    @SerializedName("SurfaceValue")
    @Expose
    private Integer surfaceValue;
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Carries no annotation, so Gson fills it only if the JSON has a key named exactly isSelected.
     * Otherwise it starts false and changes only through setSelected.
     */
    private boolean isSelected = false;
    /**
     * Plain int with no JSON key of its own, left at 0 until setDrawableId is called.
     */
    private int drawableId;

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public Integer getFarmId() {
        return farmId;
    }

    public void setFarmId(Integer farmId) {
        this.farmId = farmId;
    }

    public Integer getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(Integer seasonId) {
        this.seasonId = seasonId;
    }

    public String getLinkDate() {
        return linkDate;
    }

    public void setLinkDate(String linkDate) {
        this.linkDate = linkDate;
    }

    public String getUnlinkDate() {
        return unlinkDate;
    }

    public void setUnlinkDate(String unlinkDate) {
        this.unlinkDate = unlinkDate;
    }

    public Integer getSurfaceValue() {
        return surfaceValue;
    }

    public void setSurfaceValue(Integer surfaceValue) {
        this.surfaceValue = surfaceValue;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
