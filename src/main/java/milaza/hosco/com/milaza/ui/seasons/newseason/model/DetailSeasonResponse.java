/*
 * Holds one season's detail read from the server. Gson fills each private field by reflection from
 * its @SerializedName key, and the class has getters only, so a parsed object is read and never
 * changed here.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One season as the detail screen shows it, under the keys NewSeasonRequest sends. Dates are
 * "yyyy-MM-dd"; the descriptions are HTML; status is the status value as text; images is a JSON
 * list of ImageCollection kept as a string; manufacturers and vendors are id/name pairs.
 */
public class DetailSeasonResponse {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A primitive int, so a missing or null key leaves it at 0, and 0 cannot be told apart from an
     * absent template; the same holds for cropId.
     */
    @SerializedName("season_template_id")
    @Expose
    private int seasonTemplateId;
    @SerializedName("crop_id")
    @Expose
    private int cropId;
    /**
     * Kept as text, so comparing it with a numeric status value needs that value turned into a
     * String first.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("full_description")
    @Expose
    private String fullDescription;
    /**
     * The whole list arrives as one string, so reading it needs a second Gson parse with a
     * TypeToken for List<ImageCollection>; for example, "[{\"url\":\"a.jpg\",\"status\":1}]"
     * yields one item.
     */
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("note_private")
    @Expose
    private String notePrivate;
    @SerializedName("warning_info")
    @Expose
    private String warningInfo;
    @SerializedName("promotion_info")
    @Expose
    private String promotionInfo;
    /**
     * Stays null, not empty, when the key is missing; vendors behaves the same, so check both for
     * null before iterating.
     */
    @SerializedName("manufacturers")
    @Expose
    private List<FocomboboxResponse> manufacturers;
    @SerializedName("vendors")
    @Expose
    private List<FocomboboxResponse> vendors;

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDescription() {
        return description;
    }

    public int getSeasonTemplateId() {
        return seasonTemplateId;
    }

    public int getCropId() {
        return cropId;
    }

    public String getStatus() {
        return status;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public String getImages() {
        return images;
    }

    public String getNotePrivate() {
        return notePrivate;
    }

    public String getWarningInfo() {
        return warningInfo;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public List<FocomboboxResponse> getManufacturers() {
        return manufacturers;
    }

    public List<FocomboboxResponse> getVendors() {
        return vendors;
    }
}
