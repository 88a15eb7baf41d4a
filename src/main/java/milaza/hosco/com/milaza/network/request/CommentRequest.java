/*
 * Gson-mapped data holder that ApiServiceV3Respository.insertComment takes as its body. It has
 * five string fields, each serialized under a snake_case key such as parent_id. Callers fill it
 * through the setters. Every field starts null and stays null unless it is set.
 */
package milaza.hosco.com.milaza.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentRequest {
    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("parent_id")
    @Expose
    private String parentId;

    @SerializedName("refer_id")
    @Expose
    private String referId;

    @SerializedName("sender_id")
    @Expose
    private String senderId;

    @SerializedName("type_id")
    @Expose
    private String typeId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
