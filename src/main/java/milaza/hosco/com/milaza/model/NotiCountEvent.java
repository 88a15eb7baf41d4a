package milaza.hosco.com.milaza.model;

/**
 * EventBus event carrying the number of unread notifications, posted by MainActivity after the
 * count is loaded.
 */
public class NotiCountEvent {
    private final int count;

    public NotiCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
