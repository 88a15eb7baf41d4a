package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A news item of the news list and detail. Items built from the external feed get type
 * "nextfarm_type" and open their link instead of the detail screen; type defaults to "" so server
 * items that omit it still compare safely.
 */
public class News implements Serializable {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("type")
    @Expose
    private String type = "";
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("short_des")
    @Expose
    private String shortDes;
    /**
     * HTML body shown by the detail screen.
     */
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("picture")
    @Expose
    private String picture;
    /**
     * Shown as sent, without parsing.
     */
    @SerializedName("create_date")
    @Expose
    private String createDate;
    @SerializedName("link")
    @Expose
    private String link;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortDes() {
        return shortDes;
    }

    public void setShortDes(String shortDes) {
        this.shortDes = shortDes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
