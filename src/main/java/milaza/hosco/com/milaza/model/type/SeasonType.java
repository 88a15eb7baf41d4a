/*
 * Three season states, each carrying the text getValue returns, such as "InProgress" for
 * IN_PROGRESS.
 */
package milaza.hosco.com.milaza.model.type;

public enum SeasonType {
    PENDING("Pending"),
    IN_PROGRESS("InProgress"),
    FINISHED("Finished");

    private final String name;

    SeasonType(String name) {
        this.name = name;
    }

    public String getValue() {
        return name;
    }
}
