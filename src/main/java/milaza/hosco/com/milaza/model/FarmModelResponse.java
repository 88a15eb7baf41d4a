/*
 * Unwraps a JSON reply whose payload sits under the key data, mapping it to a FarmModel that
 * getFarmModel returns.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.SerializedName;

public class FarmModelResponse {
    @SerializedName("data")
    private FarmModel farmModel;

    public FarmModel getFarmModel() {
        return farmModel;
    }

    public void setFarmModel(FarmModel farmModel) {
        this.farmModel = farmModel;
    }
}
