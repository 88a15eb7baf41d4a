package milaza.hosco.com.milaza.ui.newtimeline.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One picture picked for a new diary post. It is written into the post in the same JSON shape
 * as ImageCollection, which is how the timeline reads it back.
 */
public class ImageCollectionNewTimeline {
    /**
     * Local file path before the upload, the server link after it.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("des")
    @Expose
    private String des;
    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("order")
    @Expose
    private int order;
    /**
     * "TYPE_ADD" marks the add-picture tile, which is never saved.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("server")
    @Expose
    private boolean server;
    /**
     * -1 pending upload (every new item starts so), 0 upload failed, 1 uploaded.
     */
    @SerializedName("status")
    @Expose
    private int status = -1;
    /**
     * The picked content Uri, for the preview only; transient, so Gson never writes or reads it.
     */
    private transient Uri uri;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isServer() {
        return server;
    }

    public void setServer(boolean server) {
        this.server = server;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
