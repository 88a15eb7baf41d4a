/*
 * Holds the fields of a new timeline post as a Gson-mapped object: text content, an image string,
 * a season id, coordinates kept as strings, and five integer arrays of tag ids. Every field
 * carries @Expose and @SerializedName, so Gson writes it under the snake_case key named there,
 * such as pest_tags for pestTags, even when it is set to skip unexposed fields. The setters store
 * arrays by reference, so changing an array after setting it changes what is later serialized.
 */
package milaza.hosco.com.milaza.ui.newtimeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewTimelineRequest {

    @SerializedName("season_id")
    @Expose
    private String season_id;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Latitude and longitude are held as strings, so Gson writes them as JSON strings rather than
     * numbers.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    /**
     * Each tag array becomes a JSON array of numbers; with Gson's default settings a null array is
     * left out, while an empty one is written as [].
     */
    @SerializedName("pest_tags")
    @Expose
    private int[] pestTags;
    @SerializedName("fertilizer_tags")
    @Expose
    private int[] fertilizerTags;
    @SerializedName("product_tags")
    @Expose
    private int[] productTags;
    @SerializedName("transporter_tags")
    @Expose
    private int[] transporterTags;
    @SerializedName("packaged_tags")
    @Expose
    private int[] packagedTags;


    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int [] getPestTags() {
        return pestTags;
    }

    public void setPestTags(int [] pestTags) {
        this.pestTags = pestTags;
    }

    public int[] getFertilizerTags() {
        return fertilizerTags;
    }

    public void setFertilizerTags(int[] fertilizerTags) {
        this.fertilizerTags = fertilizerTags;
    }

    public int[] getProductTags() {
        return productTags;
    }

    public void setProductTags(int[] productTags) {
        this.productTags = productTags;
    }

    public int[] getTransporterTags() {
        return transporterTags;
    }

    public void setTransporterTags(int[] transporterTags) {
        this.transporterTags = transporterTags;
    }

    public int[] getPackagedTags() {
        return packagedTags;
    }

    public void setPackagedTags(int[] packagedTags) {
        this.packagedTags = packagedTags;
    }
}
