package milaza.hosco.com.milaza.ui.qa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import milaza.hosco.com.milaza.model.User;

/**
 * One answer to a question: the HTML text, its author, when it was written, and the like count and
 * whether the current user liked it.
 */
public class AnswerResponse {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("count_liked")
    @Expose
    private int countLiked;
    @SerializedName("liked")
    @Expose
    private boolean liked;

    public int getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public User getUser() {
        return user;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getCountLiked() {
        return countLiked;
    }

    public void setCountLiked(int countLiked) {
        this.countLiked = countLiked;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
