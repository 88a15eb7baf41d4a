package milaza.hosco.com.milaza.ui.seasons.newseason.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An id and name pair of a season picker list (templates, crops, manufacturers, vendors).
 * ischecked marks the entries ticked in the choice dialog; it is transient, so Gson never sends
 * or reads it.
 */
public class FocomboboxResponse {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    private transient boolean ischecked;

    public FocomboboxResponse(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
