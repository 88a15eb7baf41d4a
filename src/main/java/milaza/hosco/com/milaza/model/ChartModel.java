/*
 * Holds one chart report as Gson maps it from JSON: its name, type, sensor node, unit, a threshold
 * range with on and off flags, a scope value and a list of data cells. The SerializedName keys
 * must match the capitalised JSON names exactly. getMaxItem and getMinItem scan the cell list for
 * the extreme cells and return null when there is no list or it is empty. Serializable lets a
 * whole instance travel, for example inside ChartDataModel.
 */
package milaza.hosco.com.milaza.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChartModel implements Serializable {
    /**
     * Defaults to an empty string when the JSON has no ReportName key.
     */
    @SerializedName("ReportName")
    @Expose
    private String reportName = "";
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("SensorNodeCode")
    @Expose
    private String sensorNodeCode;

    /**
     * Primitive floats, so a missing key leaves each bound at 0; they are paired with the
     * EnableThreshold flags below, which default to false.
     */
    @SerializedName("ThresholdMin")
    @Expose
    private float thresholdMin;
    @SerializedName("ThresholdMax")
    @Expose
    private float thresholdMax;

    @SerializedName("Scope")
    @Expose
    private float scope;

    @SerializedName("EnableThresholdMin")
    @Expose
    private boolean enableThresholdMin;
    @SerializedName("EnableThresholdMax")
    @Expose
    private boolean enableThresholdMax;

    /**
     * Null until the JSON supplies Data or setData is called; both extreme-value helpers check for
     * this before reading.
     */
    @SerializedName("Data")
    @Expose
    private List<ChartCellModel> data = null;
    /**
     * Defaults to an empty string when Unit is absent.
     */
    @SerializedName("Unit")
    @Expose
    private String unit = "";

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSensorNodeCode() {
        return sensorNodeCode;
    }

    public void setSensorNodeCode(String sensorNodeCode) {
        this.sensorNodeCode = sensorNodeCode;
    }

    public float getThresholdMin() {
        return thresholdMin;
    }

    public void setThresholdMin(float thresholdMin) {
        this.thresholdMin = thresholdMin;
    }

    public float getThresholdMax() {
        return thresholdMax;
    }

    public void setThresholdMax(float thresholdMax) {
        this.thresholdMax = thresholdMax;
    }

    public float getScope() {
        return scope;
    }

    public void setScope(float scope) {
        this.scope = scope;
    }

    public boolean getEnableThresholdMin() {
        return enableThresholdMin;
    }

    public void setEnableThresholdMin(boolean enableThresholdMin) {
        this.enableThresholdMin = enableThresholdMin;
    }

    public boolean getEnableThresholdMax() {
        return enableThresholdMax;
    }

    public void setEnableThresholdMax(boolean enableThresholdMax) {
        this.enableThresholdMax = enableThresholdMax;
    }

    public List<ChartCellModel> getData() {
        return data;
    }

    public void setData(List<ChartCellModel> data) {
        this.data = data;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the cell with the largest getMaxValue, or null when the list is null or empty. With
     * two or more cells it starts from the first and compares with >=, so on ties the last equal
     * cell wins: maxima 3, 7, 7 return the third cell. Null cells are passed over.
     */
    public ChartCellModel getMaxItem() {
        if (data != null) {
            if (data.size() > 1) {
                ChartCellModel maxItem = data.get(0);
                for (ChartCellModel item : data) {
                    if (item != null && item.getMaxValue() >= maxItem.getMaxValue()) {
                        maxItem = item;
                    }
                }
                return maxItem;
            } else {
                // Reached for sizes 0 and 1; with one cell get(0) returns it, and with none get(0)
                // throws IndexOutOfBoundsException, which the catch turns into null.
                try {
                    return data.get(0);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Mirrors getMaxItem using getMinValue and <=, so on ties the last equal cell is returned:
     * minima 2, 5, 2 give the third cell. Null cells are passed over.
     */
    public ChartCellModel getMinItem() {
        if (data != null) {
            if (data.size() > 1) {
                ChartCellModel minItem = data.get(0);
                for (ChartCellModel item : data) {
                    if (item != null && item.getMinValue() <= minItem.getMinValue()) {
                        minItem = item;
                    }
                }
                return minItem;
            } else if (!data.isEmpty()) {
                return data.get(0);
            }
        }
        return null;
    }

    /**
     * Debug text of the thresholds and type, joined with no separators between the parts.
     */
    @Override
    @NonNull
    public String toString() {
        return "Thresol Max: " + thresholdMax + "Thresol Min: " + thresholdMin + "Type: " + type;
    }
}
