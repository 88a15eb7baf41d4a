/*
 * Shows a web page in a WebView, with a toolbar title chosen by the launching intent's "type"
 * extra and a progress bar that tracks the load. For "normal_type" it opens the terms-of-use
 * address from the stored configuration, keeping a fixed default if reading that address throws.
 * Any other type opens the address passed as "link_data". The page client hides the bar when a
 * page finishes, and the chrome client shows it again while progress is below 100.
 */
package milaza.hosco.com.milaza.ui.rule;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class DieuKhoanActivity extends BaseActivity {
    private static final String TAG = "DieuKhoanActivity: ";
    @BindView(R.id.webviewDieuKhoan)
    WebView webView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    /**
     * Both start empty, so with no intent an empty link is loaded.
     */
    private String mType = "";
    private String link = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getStringExtra("type");
            if (mType.equalsIgnoreCase("normal_type")) {
                setToolbarTitle(getString(R.string.menu_dieukhoan));

                link = "https://www.vendor.example/";
                try {
                    // An exception from the lookup, including one caused by a null config, is
                    // swallowed and the default address stays.
                    link = PrefUtils.getMqttConfig(this).getTermsOfUseUrl();
                }
                catch (Exception e){
                }
            } else {
                setToolbarTitle(getResources().getString(R.string.menu_news));
                link = intent.getStringExtra("link_data");
            }

        }
        //Bắt đầu load trang
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(link);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default result lets the WebView itself load links tapped inside
                // the page.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    if (progressBar != null) {
                        // Shows the bar again for a new load after an earlier finish hid it; for
                        // example, a tapped link reporting 10 makes it visible again at 10.
                        if (newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        progressBar.setProgress(newProgress);
                        // At 100 the bar is hidden here as well as in onPageFinished, whichever
                        // callback comes first.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.d(TAG + e.getMessage());
                }
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    @Override
    protected void onDestroy() {
        // Stopping before destroying halts a load still in progress, and the null check skips the
        // block when the field holds no view.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void showErrorScreen() {

    }

    @Override
    protected int getContentResource() {
        return R.layout.activity_dieu_khoan;
    }
}
