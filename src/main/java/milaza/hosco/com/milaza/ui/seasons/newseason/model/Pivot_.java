/*
 * Gson model linking a season to a vendor, mapped to the JSON keys season_id and vendor_id. The
 * Integer fields stay null when a key is absent from the JSON.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot_ {

    @SerializedName("season_id")
    @Expose
    private Integer seasonId;
    @SerializedName("vendor_id")
    @Expose
    private Integer vendorId;

    public Integer getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(Integer seasonId) {
        this.seasonId = seasonId;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }
}
