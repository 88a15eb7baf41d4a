/*
 * Carries one task update: a status, comment, image and coordinates as strings, and five arrays of
 * integer tag ids that Gson writes under snake_case keys such as "pest_tags". The string fields
 * carry no @Expose or @SerializedName, so Gson names them by the field name and, when set to
 * honour only @Expose, leaves them out.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskUpdateModel {
    /**
     * Each of the five strings starts as "" so its getter gives an empty string, not null, until
     * set. Latitude and longitude are kept as text, not as numbers.
     */
    private String status = "";
    private String comment = "";
    private String image = "";
    private String latitude = "";
    private String longitude = "";

    /**
     * The tag arrays have no default and stay null until set; setters keep the caller's array
     * itself and getters hand it back, so a later change to that array shows here too.
     */
    @Expose
    @SerializedName("pest_tags")
    private int[] pestTags;
    @Expose
    @SerializedName("fertilizer_tags")
    private int[] fertilizerTags;
    @Expose
    @SerializedName("product_tags")
    private int[] productTags;
    @Expose
    @SerializedName("transporter_tags")
    private int[] transporterTags;
    @Expose
    @SerializedName("packaged_tags")
    private int[] packagedTags;

    /**
     * getter and setter
     */

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int[] getPestTags() {
        return pestTags;
    }

    public void setPestTags(int[] pestTags) {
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
