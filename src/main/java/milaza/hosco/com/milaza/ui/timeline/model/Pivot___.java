/*
 * Gson model pairing a diary id with a transporter id under the diary_id and transporter_id JSON
 * keys. A field stays null when its key is absent.
 */
package milaza.hosco.com.milaza.ui.timeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot___ {

  @SerializedName("diary_id")
  @Expose
  private Integer diaryId;
  @SerializedName("transporter_id")
  @Expose
  private Integer transporterId;

  public Integer getDiaryId() {
    return diaryId;
  }

  public void setDiaryId(Integer diaryId) {
    this.diaryId = diaryId;
  }

  public Integer getTransporterId() {
    return transporterId;
  }

  public void setTransporterId(Integer transporterId) {
    this.transporterId = transporterId;
  }

}
