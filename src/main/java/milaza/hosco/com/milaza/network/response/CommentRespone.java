package milaza.hosco.com.milaza.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment or reply as returned by POST api/comment/comment and
 * GET /api/comment/getListByParent/{parent_id}. liked and countLiked are changed locally when the
 * user taps like, before the server confirms.
 */
public class CommentRespone {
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
    /**
     * Avatar URL of the author; null when the author has none.
     */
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
}
