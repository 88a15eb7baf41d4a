package milaza.hosco.com.milaza.ui.qa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a new question: its title, text, the ids of the chosen categories and the uploaded
 * images as a JSON list of ImageCollection ("" when there are none).
 */
public class NewQARequest {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("categories")
    @Expose
    private int[] categories;
    @SerializedName("images")
    @Expose
    private String images;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategories(int[] categories) {
        this.categories = categories;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
