/*
 * Contract the presenter drives: page 1 goes to showData or showNoData, later pages to onLoadMore,
 * a failed load to showLoadError, and the feed to insertData or showNoDataInsert.
 */
package milaza.hosco.com.milaza.ui.news;

import java.util.List;

import milaza.hosco.com.milaza.model.News;
import milaza.hosco.com.milaza.model.NewsNextfarm;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface NewsView extends MvpView {
    void showData(List<News> data);

    void showNoData();

    void onLoadMore(List<News> newsList);
    /**
     * The page asked for did not load.
     */
    void showLoadError();

    void insertData(List<NewsNextfarm> newsList);

    void showNoDataInsert();
}
