package milaza.hosco.com.milaza.ui.qa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.model.User;

/**
 * A question of the Q&A list, also posted on the EventBus after a new one is created. description
 * is HTML, images a JSON list of ImageCollection kept as a string, user the author. categories is
 * an empty list when the key is missing, as the list row reads its size directly.
 */
public class QuestionQAResponse {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = new ArrayList<>();
    @SerializedName("count_liked")
    @Expose
    private int countLiked;
    @SerializedName("liked")
    @Expose
    private boolean liked;
    @SerializedName("answers_count")
    @Expose
    private int answersCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public User getUser() {
        return user;
    }

    public String getImages() {
        return images;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public int getCountLiked() {
        return countLiked;
    }

    public void setCountLiked(int countLiked) {
        this.countLiked = countLiked;
    }

    public boolean getLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getAnswersCount() {
        return answersCount;
    }

    public void setAnswersCount(int answersCount) {
        this.answersCount = answersCount;
    }
}
