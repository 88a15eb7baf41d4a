/*
 * Looks up the four views of a banner row by resource id and stores them in the holder's fields,
 * then nulls them again in unbind. The constructor runs against the inflated row layout. unbind
 * works only once: it clears the holder reference first, so a second call throws.
 */
package milaza.hosco.com.milaza.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class NewsAdapter$ViewHolderBanner_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolderBanner target;

  @UiThread
  public NewsAdapter$ViewHolderBanner_ViewBinding(NewsAdapter.ViewHolderBanner target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type, so a layout change breaks at bind time rather than later.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", SimpleDraweeView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.ViewHolderBanner target = this.target;
    // A second unbind finds target already null and stops here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
    target.image = null;
    target.tvDate = null;
  }
}
