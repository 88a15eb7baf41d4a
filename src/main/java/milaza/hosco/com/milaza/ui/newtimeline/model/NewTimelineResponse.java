package milaza.hosco.com.milaza.ui.newtimeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.ui.timeline.model.Fertilizer;
import milaza.hosco.com.milaza.ui.timeline.model.Pest;
import milaza.hosco.com.milaza.ui.timeline.model.Product;
import milaza.hosco.com.milaza.ui.timeline.model.Transporter;

/**
 * The diary post the server created from a NewTimelineRequest, in the same shape as a Timeline
 * entry. It is also posted on the EventBus so the timeline can put the new post on top.
 */
public class NewTimelineResponse {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("created_date")
    @Expose
    private String createdDate;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("liked")
    @Expose
    private boolean liked;
    @SerializedName("count_liked")
    @Expose
    private int countLiked;
    @SerializedName("count_comments")
    @Expose
    private int countComments;
    @SerializedName("pests")
    @Expose
    private List<Pest> pests;
    @SerializedName("fertilizers")
    @Expose
    private List<Fertilizer> fertilizers;
    @SerializedName("products")
    @Expose
    private List<Product> products;
    @SerializedName("transporters")
    @Expose
    private List<Transporter> transporters;
    @SerializedName("packages")
    @Expose
    private List<milaza.hosco.com.milaza.ui.timeline.model.Package> packages;

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public User getUser() {
        return user;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getCountLiked() {
        return countLiked;
    }

    public int getCountComments() {
        return countComments;
    }

    public List<Pest> getPests() {
        return pests;
    }

    public List<Fertilizer> getFertilizers() {
        return fertilizers;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<Transporter> getTransporters() {
        return transporters;
    }

    public List<milaza.hosco.com.milaza.ui.timeline.model.Package> getPackages() {
        return packages;
    }
}
