package milaza.hosco.com.milaza.ui.timeline.comments.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.network.response.CommentRespone;

/**
 * A top-level comment of a post: a CommentRespone plus its latest replies in "subs" and the full
 * reply count in "total_sub" (subs may hold fewer). subs is an empty list when the key is missing,
 * as the row reads its size directly.
 */
public class CommentResponse extends CommentRespone {

    @SerializedName("subs")
    @Expose
    private List<Sub> subs = new ArrayList<>();
    @SerializedName("total_sub")
    @Expose
    private int totalSub;

    public List<Sub> getSubs() {
        return subs;
    }

    public int getTotalSub() {
        return totalSub;
    }
}
