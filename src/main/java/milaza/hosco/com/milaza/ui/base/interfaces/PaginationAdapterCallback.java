/*
 * Declares one no-argument callback, retryPageLoad, for implementers to receive retry requests.
 */
package milaza.hosco.com.milaza.ui.base.interfaces;

public interface PaginationAdapterCallback {
    void retryPageLoad();
}
