package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A task of a season, as listed by the task list and QR-code APIs. status holds a TaskType value
 * ("to_do", "in_progress", "completed"); end is the due date as sent. Travels in intents, hence
 * Serializable.
 */
public class Task implements Serializable {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("task")
    @Expose
    private String task;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("category_id")
    @Expose
    private long categoryId;
    @SerializedName("end")
    @Expose
    private String end;
    @SerializedName("assigned_name")
    @Expose
    private String assignedName;
    @SerializedName("assigned_avatar")
    @Expose
    private String assignedAvatar;

    public long getId() {
        return id;
    }

    public String getTask() {
        return task;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getCategory() {
        return category;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getEnd() {
        return end;
    }

    public String getAssignedName() {
        return assignedName;
    }

    public String getAssignedAvatar() {
        return assignedAvatar;
    }
}
