package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An item of the season dropdown: a season and the farm it runs on. Spinners show it through
 * toString, which returns the season name.
 */
public class SeasonFarm implements Serializable {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("farm")
    @Expose
    private Farm farm;

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }

    /**
     * The farm of a season item; also what SwitchFarmEvent carries as the chosen farm.
     */
    public static class Farm implements Serializable {
        @SerializedName("id")
        @Expose
        private long id;
        @SerializedName("name")
        @Expose
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
