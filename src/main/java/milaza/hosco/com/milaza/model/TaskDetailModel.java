package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Detail of one task. priority holds a TaskType priority ("Critical", "High", "Normal", "Minor")
 * and status a TaskType status value; start and end are dates as sent.
 */
public class TaskDetailModel {
    @SerializedName("task")
    @Expose
    private String task;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("end")
    @Expose
    private String end;
    @SerializedName("priority")
    @Expose
    private String priority;
    @SerializedName("status")
    @Expose
    private String status;

    public String getTask() {
        return task;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getPriority() {
        return priority;
    }

    public String getStatus() {
        return status;
    }
}
