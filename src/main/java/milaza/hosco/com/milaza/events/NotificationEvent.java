/*
 * Event that carries one NotificationModel, filled through setData after construction and read
 * back with getData; it is null until set.
 */
package milaza.hosco.com.milaza.events;

import milaza.hosco.com.milaza.ui.notifications.model.NotificationModel;

public class NotificationEvent {
    private NotificationModel model;

    public void setData(NotificationModel model) {
        this.model = model;
    }

    public NotificationModel getData() {
        return model;
    }
}
