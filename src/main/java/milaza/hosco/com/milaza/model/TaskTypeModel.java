package milaza.hosco.com.milaza.model;

/**
 * A choice of the task status spinner, built locally: id orders the statuses, status is the
 * TaskType value sent to the server and type is the label, which toString returns.
 */
public class TaskTypeModel {
    private int id;
    private String status;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type == null ? "" : type;
    }
}
