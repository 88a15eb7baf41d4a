/*
 * Calls the news-detail presenter uses to hand its screen rendered HTML or an error.
 */
package milaza.hosco.com.milaza.ui.newsdetail;

import milaza.hosco.com.milaza.ui.base.MvpView;

public interface NewsDetailView extends MvpView {

    void showData(String contentHtml);

    void showError(String error);


}
