/*
 * Request body for creating a season, serialized with Gson. Each field's SerializedName gives its
 * snake_case JSON key, and Expose includes the field when Gson is set to require that annotation.
 * Every value is a String except manufacturers and vendors, which are int arrays. Callers fill the
 * fields through the setters, and nothing here checks them.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewSeasonRequest  {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The dates are sent exactly as the text given to their setters, with no format check.
     */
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
     * The ids are held as Strings, so Gson writes them as JSON strings, e.g. "5" rather than 5.
     */
    @SerializedName("season_template_id")
    @Expose
    private String seasonTemplateId;
    @SerializedName("crop_id")
    @Expose
    private String cropId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("full_description")
    @Expose
    private String fullDescription;
    /**
     * A single String, so Gson writes it as one JSON string and not as an array.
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
     * Gson writes an int array as a JSON number array, so {1, 4} becomes [1,4]. A null array is
     * left out under Gson's default of skipping nulls.
     */
    @SerializedName("manufacturers")
    @Expose
    private int[] manufacturers;
    @SerializedName("vendors")
    @Expose
    private int[] vendors;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSeasonTemplateId() {
        return seasonTemplateId;
    }

    public void setSeasonTemplateId(String seasonTemplateId) {
        this.seasonTemplateId = seasonTemplateId;
    }

    public String getCropId() {
        return cropId;
    }

    public void setCropId(String cropId) {
        this.cropId = cropId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getNotePrivate() {
        return notePrivate;
    }

    public void setNotePrivate(String notePrivate) {
        this.notePrivate = notePrivate;
    }

    public String getWarningInfo() {
        return warningInfo;
    }

    public void setWarningInfo(String warningInfo) {
        this.warningInfo = warningInfo;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public int[] getManufacturers() {
        return manufacturers;
    }

    /**
     * The array is stored as given, so later changes to the caller's array change what is sent.
     */
    public void setManufacturers(int[] manufacturers) {
        this.manufacturers = manufacturers;
    }

    public int[] getVendors() {
        return vendors;
    }

    public void setVendors(int[] vendors) {
        this.vendors = vendors;
    }
}
