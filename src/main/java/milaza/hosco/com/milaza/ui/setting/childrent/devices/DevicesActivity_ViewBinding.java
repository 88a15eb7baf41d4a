/*
 * Connects DevicesActivity's annotated fields and click methods to the views of its layout, and
 * undoes that link on unbind. The constructor looks up each view by id under the given root and
 * fails when a required view is missing or of the wrong type. It then installs debounced click
 * listeners that call onViewClicked and registerDeviceClick. unbind nulls the target's view fields
 * and removes those listeners, and it may run only once per binding.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.devices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class DevicesActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private DevicesActivity target;

  /**
   * Kept separately so unbind can still remove the click listeners after the target's fields have
   * been nulled.
   */
  private View scanQrCodeView;
  private View registerDeviceView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public DevicesActivity_ViewBinding(DevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevicesActivity_ViewBinding(final DevicesActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeviceControl = Utils.findRequiredViewAsType(source, R.id.tvDeviceControl, "field 'tvDeviceControl'", TextView.class);
    target.tvDeviceSensor = Utils.findRequiredViewAsType(source, R.id.tvDeviceSensor, "field 'tvDeviceSensor'", TextView.class);
    target.tvNodataControl = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNodataControl'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNodataSensor = Utils.findRequiredViewAsType(source, R.id.tvNoDataSensor, "field 'tvNodataSensor'", TextView.class);
    target.recyclerViewSensor = Utils.findRequiredViewAsType(source, R.id.recyclerViewSensor, "field 'recyclerViewSensor'", RecyclerView.class);
    target.etDeviceCode = Utils.findRequiredViewAsType(source, R.id.etDeviceCode, "field 'etDeviceCode'", EditText.class);
    // One lookup serves both the field and the click binding; the view is then cast to ImageView
    // for the field.
    view = Utils.findRequiredView(source, R.id.iv_scan_qr_code, "field 'ivScanQrCode' and method 'onViewClicked'");
    target.ivScanQrCode = Utils.castView(view, R.id.iv_scan_qr_code, "field 'ivScanQrCode'", ImageView.class);
    scanQrCodeView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegisterDevice, "field 'btnRegisterDevice' and method 'registerDeviceClick'");
    target.btnRegisterDevice = view;
    registerDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerDeviceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesActivity target = this.target;
    // A second unbind call fails here with IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceControl = null;
    target.tvDeviceSensor = null;
    target.tvNodataControl = null;
    target.recyclerView = null;
    target.tvNodataSensor = null;
    target.recyclerViewSensor = null;
    target.etDeviceCode = null;
    target.ivScanQrCode = null;
    target.btnRegisterDevice = null;

    scanQrCodeView.setOnClickListener(null);
    scanQrCodeView = null;
    registerDeviceView.setOnClickListener(null);
    registerDeviceView = null;
  }
}
