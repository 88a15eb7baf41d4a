/*
 * Ties the shared paged-response base type to NotiModel items.
 */
package milaza.hosco.com.milaza.ui.notifications.model;

import milaza.hosco.com.milaza.ui.base.interfaces.BaseRequestPageModelResponse;

public class NotificationResponse extends BaseRequestPageModelResponse<NotiModel> {
}
