package milaza.hosco.com.milaza.ui.timeline.comments.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply shown under a comment: its text and the replier's name and avatar URL (null when the
 * user has none).
 */
public class Sub {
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
}
