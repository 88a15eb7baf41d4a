package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of getLastDataSensorValueBySensorIds: the ids of the sensors whose latest values are asked.
 */
public class IdsModel {
    @SerializedName("Ids")
    @Expose
    private List<Integer> ids;

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
