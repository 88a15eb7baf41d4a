package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * On/off history of one device over a date range: its runs per day and the total running time,
 * both as display text.
 */
public class HistoryOnOffDevice {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("total_time")
    @Expose
    private String totalTime;
    @SerializedName("data")
    @Expose
    private List<Data> data;

    public String getName() {
        return name;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One run: the day and the times the device was switched on and off.
     */
    public static class Data {
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("time_on")
        @Expose
        private String timeOn;
        @SerializedName("time_off")
        @Expose
        private String timeOff;

        public String getDate() {
            return date;
        }

        public String getTimeOn() {
            return timeOn;
        }

        public String getTimeOff() {
            return timeOff;
        }
    }
}
