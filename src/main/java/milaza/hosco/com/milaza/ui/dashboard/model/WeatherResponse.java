package milaza.hosco.com.milaza.ui.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Current weather at a farm: the place name, the temperature in degrees Celsius under "main",
 * one "weather" object with the description, and the URL of the weather icon.
 */
public class WeatherResponse {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("main")
    @Expose
    private Main main;
    @SerializedName("weather")
    @Expose
    private Weather weather;
    @SerializedName("icon")
    @Expose
    private String icon;

    public String getName() {
        return name;
    }

    public Main getMain() {
        return main;
    }

    public Weather getWeather() {
        return weather;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The measured values; only the temperature is read.
     */
    public static class Main {

        @SerializedName("temp")
        @Expose
        private double temp;

        public double getTemp() {
            return temp;
        }

    }

    /**
     * The condition in words, e.g. "light rain".
     */
    public static class Weather {

        @SerializedName("description")
        @Expose
        private String description;

        public String getDescription() {
            return description;
        }

    }

}
