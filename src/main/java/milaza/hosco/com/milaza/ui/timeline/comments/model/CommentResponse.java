package milaza.hosco.com.milaza.ui.timeline.comments.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level comment of a post, under the keys of CommentRespone, plus its latest replies in
 * "subs" and the full reply count in "total_sub" (subs may hold fewer). subs is an empty list when
 * the key is missing, as the row reads its size directly.
 */
public class CommentResponse {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("create_time")
    @Expose
    private String createTime;
    @SerializedName("liked")
    @Expose
    private boolean liked;
    @SerializedName("count_liked")
    @Expose
    private int countLiked;
    @SerializedName("subs")
    @Expose
    private List<Sub> subs = new ArrayList<>();
    @SerializedName("total_sub")
    @Expose
    private int totalSub;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPicture() {
        return picture;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getCountLiked() {
        return countLiked;
    }

    public void setCountLiked(int countLiked) {
        this.countLiked = countLiked;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    public int getTotalSub() {
        return totalSub;
    }
}
