package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One point of a sensor report (an item of ChartModel's "Data"). Label is "HH:mm" in a day report
 * and starts with the day or month number followed by "-" in month and year reports. Value is the
 * reading of a day report; MaxValue and MinValue are the range of a month or year bucket.
 */
public class ChartCellModel implements Serializable {
    @SerializedName("Label")
    @Expose
    private String label;
    @SerializedName("Value")
    @Expose
    private float value;
    @SerializedName("MaxValue")
    @Expose
    private float maxValue;
    @SerializedName("MinValue")
    @Expose
    private float minValue;

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }
}
