/*
 * Carries one diary post between Gson and the timeline screens. Gson fills each field from its
 * @SerializedName key and leaves defaults for missing keys. The setters let a parsed post be
 * changed in place, and each setter touches only its own field.
 */
package milaza.hosco.com.milaza.ui.timeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import milaza.hosco.com.milaza.model.User;

/**
 * One diary post of the timeline: its author, HTML content, creation time, the images as a JSON
 * list of {"url": ...} kept as a string, the like and comment counts, whether the current user
 * liked it, and the tags (pests, fertilizers, products, transporters, packages) it carries.
 */
public class Timeline {

  /**
   * An Integer, so a missing or null id stays null rather than 0, and unboxing it into an int
   * without a check throws NullPointerException.
   */
  @SerializedName("id")
  @Expose
  private Integer id;
  @SerializedName("content")
  @Expose
  private String content;
  /**
   * Parse this one string again, for example with a TypeToken for a list, before its urls can be
   * read.
   */
  @SerializedName("image")
  @Expose
  private String image;
  @SerializedName("created_date")
  @Expose
  private String createdDate;
  @SerializedName("user")
  @Expose
  private User user;
  /**
   * A primitive, so a missing key reads as not liked.
   */
  @SerializedName("liked")
  @Expose
  private boolean liked;
  /**
   * Independent of liked, so flipping liked leaves this count alone. For example, liked false with
   * count 4 becomes liked true with count 4 unless setCountLiked(5) is also called.
   */
  @SerializedName("count_liked")
  @Expose
  private int countLiked;
  @SerializedName("count_comments")
  @Expose
  private int countComments;
  /**
   * Each of the five tag lists stays null, not empty, when its key is missing, so check for null
   * before iterating.
   */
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
  /**
   * Package here means this package's class, because a same-package type shadows
   * java.lang.Package, which is imported on demand.
   */
  @SerializedName("packages")
  @Expose
  private List<Package> packages;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getCreatedDate() {
    return createdDate;
  }

  public void setCreatedDate(String createdDate) {
    this.createdDate = createdDate;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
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

  public int getCountComments() {
    return countComments;
  }

  public void setCountComments(int countComments) {
    this.countComments = countComments;
  }

  public List<Pest> getPests() {
    return pests;
  }

  public void setPests(List<Pest> pests) {
    this.pests = pests;
  }

  public List<Fertilizer> getFertilizers() {
    return fertilizers;
  }

  public void setFertilizers(List<Fertilizer> fertilizers) {
    this.fertilizers = fertilizers;
  }

  public List<Product> getProducts() {
    return products;
  }

  public void setProducts(List<Product> products) {
    this.products = products;
  }

  public List<Transporter> getTransporters() {
    return transporters;
  }

  public void setTransporters(List<Transporter> transporters) {
    this.transporters = transporters;
  }

  public List<Package> getPackages() {
    return packages;
  }

  public void setPackages(List<Package> packages) {
    this.packages = packages;
  }

}
