package milaza.hosco.com.milaza.model.type;

public enum TaskType {
    CRITICAL("Critical"),
    NORMAL("Normal"),
    HIGH("High"),
    MINIOR("Minor"),
    
    TODO("to_do"),
    IN_PROGRESS("in_progress"),
    COMPLETED("completed");

    private final String name;

    TaskType(String name) {
        this.name = name;
    }

    public String getValue() {
        return name;
    }
}
