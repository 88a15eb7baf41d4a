/*
 * Shows one news item as HTML in a WebView. It builds its presenter, sets the toolbar title and
 * the WebView settings, then reads a News object from the intent extra "data" and asks the
 * presenter to load that item by id. The presenter later calls showData with the HTML it built.
 */
package milaza.hosco.com.milaza.ui.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.News;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;

public class NewsDetailActivity extends BaseActivity<NewsDetailPresenter> implements NewsDetailView {


    @BindView(R.id.webview)
    WebView webView;


    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The presenter gets this activity both as its Context and, through onAttach, as its view.
        // onAttach comes before loadDetailNews below, which calls getMvpView first thing.
        mPresenter = new NewsDetailPresenter(this, ApiServiceV2Respository.getInstance(), new DataManager(new SharedPrefsHelper(this)), new CompositeDisposable());
        mPresenter.onAttach(this);

        setToolbarTitle(getString(R.string.menu_news));
        initWebview();

        try {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("data")) {
                // A missing extra skips loading without any message. An extra that is not a News
                // fails the cast and lands in the catch below.
                News news = (News) intent.getExtras().get("data");
                if (news != null) {
                    mPresenter.loadDetailNews(news.getId());
                }
            }
        } catch (Exception e) {
            showError(getString(R.string.common_error));
        }


    }

    private void initWebview(){
        webView.setWebViewClient(new MyWebViewClient());
        // Scale 0 leaves the first zoom level to the WebView; with overview mode and a wide
        // viewport, the page is zoomed out to fit its content width.
        webView.setInitialScale(0);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
    }
    @Override
    public void showData(String contentHtml) {
        // Null or empty HTML is ignored, so the WebView keeps whatever it already shows.
        if (!TextUtils.isEmpty(contentHtml)) {
            webView.loadData(contentHtml, "text/html", "UTF-8");
        }
    }

    @Override
    public void showErrorScreen() {

    }

    @Override
    public void showError(String message) {

    }


    @Override
    protected int getContentResource() {
        return R.layout.activity_news_detail;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // getScale returns a factor while setInitialScale takes a percentage, so a page
            // finished at scale 1.5 keeps 150 as its starting scale.
            view.setInitialScale((int)(100 * view.getScale()));
        }

    }
}
