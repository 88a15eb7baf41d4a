/*
 * Looks up the activity's web view and progress bar by id and stores them in the activity's
 * fields. unbind empties both fields again, so they are usable only between construction and
 * unbind.
 */
package milaza.hosco.com.milaza.ui.rule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

/**
 * Binds the web view and its progress bar of DieuKhoanActivity.
 * unbind clears the fields and may be called once.
 */
public class DieuKhoanActivity_ViewBinding implements Unbinder {
  private DieuKhoanActivity target;

  @UiThread
  public DieuKhoanActivity_ViewBinding(DieuKhoanActivity target) {
    // Searches from the window's decor view, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DieuKhoanActivity_ViewBinding(DieuKhoanActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type; binding stops at the
    // first failure.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webviewDieuKhoan, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DieuKhoanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind finds null and throws instead of running
    // again.
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
