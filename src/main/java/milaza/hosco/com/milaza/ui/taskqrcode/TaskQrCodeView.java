/*
 * View contract for the QR code screen, adding nothing to MvpView.
 */
package milaza.hosco.com.milaza.ui.taskqrcode;

import milaza.hosco.com.milaza.ui.base.MvpView;

public interface TaskQrCodeView extends MvpView {
}
