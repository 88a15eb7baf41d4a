package milaza.hosco.com.milaza.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /api/like/liked and /api/like/unLiked: the id of the liked item and its type
 * (5 timeline post, 6 question, 7 comment or reply, 8 answer), both sent as strings.
 */
public class LikeRequest {
    @SerializedName("refer_id")
    @Expose
    private String referId;
    @SerializedName("type_id")
    @Expose
    private String typeId;

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
