/*
 * Holds one report row parsed by Gson from the server's JSON, one field per key. The class has
 * only getters, so values come only from parsing. A key missing from the JSON leaves its int field
 * at 0 and its String field at null. Callers must handle null text in any column.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One on/off report of a gateway, shown as a table row: the mode (id and name), zone, product,
 * the run length in minutes and seconds, nine free parameters and the time the report was made.
 */
public class GateWayReportResponse {

    @SerializedName("id_mode")
    @Expose
    private int idMode;
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("zone")
    @Expose
    private String zone;
    @SerializedName("product")
    @Expose
    private String product;
    /**
     * Minutes and seconds are two separate keys, and nothing here combines them into a single
     * duration.
     */
    @SerializedName("total_minute")
    @Expose
    private int totalMinute;
    @SerializedName("total_second")
    @Expose
    private int totalSecond;
    /**
     * Kept as raw text with no parsing; the nine params are passed on exactly as received.
     */
    @SerializedName("param1")
    @Expose
    private String param1;
    @SerializedName("param2")
    @Expose
    private String param2;
    @SerializedName("param3")
    @Expose
    private String param3;
    @SerializedName("param4")
    @Expose
    private String param4;
    @SerializedName("param5")
    @Expose
    private String param5;
    @SerializedName("param6")
    @Expose
    private String param6;
    @SerializedName("param7")
    @Expose
    private String param7;
    @SerializedName("param8")
    @Expose
    private String param8;
    @SerializedName("param9")
    @Expose
    private String param9;
    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public int getIdMode() {
        return idMode;
    }

    public String getMode() {
        return mode;
    }

    public String getZone() {
        return zone;
    }

    public String getProduct() {
        return product;
    }

    public int getTotalMinute() {
        return totalMinute;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getParam4() {
        return param4;
    }

    public String getParam5() {
        return param5;
    }

    public String getParam6() {
        return param6;
    }

    public String getParam7() {
        return param7;
    }

    public String getParam8() {
        return param8;
    }

    public String getParam9() {
        return param9;
    }

    public String getCreatedDate() {
        return createdDate;
    }

}
