/*
 * Holds one related-app entry as Gson reads it from JSON with capitalized keys such as Name, Icon
 * and DisplayOrder. The presenter sorts a list of these by display order. The adapter shows the
 * name and icon, and the fragment uses the application id and API link when an entry is tapped.
 */
package milaza.hosco.com.milaza.ui.apps;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppModel {
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("LinkIos")
    @Expose
    private String linkIos;
    @SerializedName("Icon")
    @Expose
    private String icon;
    @SerializedName("Schema")
    @Expose
    private String schema;
    @SerializedName("ApplicationId")
    @Expose
    private String applicationId;
    /**
     * Boxed Integer, so a missing DisplayOrder key stays null; the presenter's comparator compares
     * these values directly to order the grid.
     */
    @SerializedName("DisplayOrder")
    @Expose
    private Integer displayOrder;

    /**
     * Base URL that the fragment passes to the presenter on a tap; the presenter appends the
     * current farm id as a path segment before calling it.
     */
    @SerializedName("LinkApi")
    @Expose
    private String linkApi;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkIos() {
        return linkIos;
    }

    public void setLinkIos(String linkIos) {
        this.linkIos = linkIos;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getLinkApi() {
        return linkApi;
    }

    public void setLinkApi(String linkApi) {
        this.linkApi = linkApi;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a one-line debug string of the fields, which the adapter logs on each bind; a
        // null field prints as the text null.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Name: ").append(name);
        stringBuilder.append("ApplicationID: ").append(applicationId);
        stringBuilder.append("LinkIOS: ").append(linkIos);
        stringBuilder.append("Display Order: ").append(displayOrder);
        stringBuilder.append("Schema: ").append(schema);
        stringBuilder.append("Link API: ").append(linkApi);
        return stringBuilder.toString();
    }
}
