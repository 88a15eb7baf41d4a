/*
 * Gson-mapped holder for a like count, read from the JSON field count_liked into an int that stays
 * zero when the field is absent.
 */
package milaza.hosco.com.milaza.ui.timeline.comments.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountLikeResponse {
    @SerializedName("count_liked")
    @Expose
    private int countLiked;

    public int getCountLiked() {
        return countLiked;
    }

    public void setCountLiked(int countLiked) {
        this.countLiked = countLiked;
    }
}
