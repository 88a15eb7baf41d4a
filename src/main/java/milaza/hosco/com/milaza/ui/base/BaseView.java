package milaza.hosco.com.milaza.ui.base;

/**
 * The one thing BaseSubscribe asks of a screen: show the error page after a timeout, a refused
 * connection or an HTTP error.
 */
public interface BaseView {
    void showErrorScreen();
}
