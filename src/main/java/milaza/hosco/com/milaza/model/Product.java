/*
 * Read-only Gson model of one product. Every field is filled from the JSON keys and the class
 * offers only getters, so an item cannot be changed after loading.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product (crop variety) of the paged product list.
 */
public class Product {
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("sku")
    @Expose
    private String sku;
    /**
     * Image reference kept as the server sent it, with no parsing here.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSku() {
        return sku;
    }

    public String getImage() {
        return image;
    }
}
