/*
 * Three hooks with no parameters: show the error state, hide it, and handle a retry click.
 */
package milaza.hosco.com.milaza.ui.error;

public interface IDataError {
    void onErrorShow();

    void onErrorHide();

    void onTryAgainClick();
}
