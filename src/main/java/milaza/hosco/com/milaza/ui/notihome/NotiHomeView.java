/*
 * View contract for the notification home screen, adding no calls to MvpView.
 */
package milaza.hosco.com.milaza.ui.notihome;

import milaza.hosco.com.milaza.ui.base.MvpView;

public interface NotiHomeView extends MvpView {
}
