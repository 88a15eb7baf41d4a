/*
 * Butter Knife binding that assigns the activity's scanner view from its layout and clears that
 * field when unbound.
 */
package milaza.hosco.com.milaza.ui.taskqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class TaskQrCodeActivity_ViewBinding implements Unbinder {
  private TaskQrCodeActivity target;

  @UiThread
  public TaskQrCodeActivity_ViewBinding(TaskQrCodeActivity target) {
    // The window's decor view is the root searched for views, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskQrCodeActivity_ViewBinding(TaskQrCodeActivity target, View source) {
    this.target = target;

    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'mScannerView'", ZXingScannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskQrCodeActivity target = this.target;
    // The target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
  }
}
