/*
 * Finds the five views of a tree list row inside the row view and stores them on
 * TreeAdapter.ViewHolder. The lookup fails if any view is missing or has the wrong type. unbind
 * sets them back to null and may run only once.
 */
package milaza.hosco.com.milaza.ui.trees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class TreeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TreeAdapter.ViewHolder target;

  @UiThread
  public TreeAdapter$ViewHolder_ViewBinding(TreeAdapter.ViewHolder target, View source) {
    this.target = target;

    // The icon is the view with id imageView2, and it must be a SimpleDraweeView for the typed
    // lookup to succeed.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'iv_icon'", SimpleDraweeView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTypeTree = Utils.findRequiredViewAsType(source, R.id.tv_type_tree, "field 'tvTypeTree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreeAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tvId = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTypeTree = null;
  }
}
