/*
 * Connects DevicesFragment's annotated view fields and its two click methods to views found under
 * a given root, and removes that link on unbind. A missing or wrongly typed view makes the
 * constructor fail. The scan icon and the register button are looked up only to attach debounced
 * listeners that call onViewClicked and registerDeviceClick.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.devices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class DevicesFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private DevicesFragment target;

  private View scanQrCodeView;
  private View registerDeviceView;

  /**
   * The only constructor; every id is searched for under source.
   */
  @UiThread
  public DevicesFragment_ViewBinding(final DevicesFragment target, View source) {
    this.target = target;

    View view;
    target.tvDeviceControl = Utils.findRequiredViewAsType(source, R.id.tvDeviceControl, "field 'tvDeviceControl'", TextView.class);
    target.tvDeviceSensor = Utils.findRequiredViewAsType(source, R.id.tvDeviceSensor, "field 'tvDeviceSensor'", TextView.class);
    target.tvNodataControl = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNodataControl'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNodataSensor = Utils.findRequiredViewAsType(source, R.id.tvNoDataSensor, "field 'tvNodataSensor'", TextView.class);
    target.recyclerViewSensor = Utils.findRequiredViewAsType(source, R.id.recyclerViewSensor, "field 'recyclerViewSensor'", RecyclerView.class);
    target.etDeviceCode = Utils.findRequiredViewAsType(source, R.id.etDeviceCode, "field 'etDeviceCode'", EditText.class);
    // No field is stored for this view; the lookup exists only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_scan_qr_code, "method 'onViewClicked'");
    scanQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegisterDevice, "method 'registerDeviceClick'");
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
    DevicesFragment target = this.target;
    // Calling unbind a second time fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceControl = null;
    target.tvDeviceSensor = null;
    target.tvNodataControl = null;
    target.recyclerView = null;
    target.tvNodataSensor = null;
    target.recyclerViewSensor = null;
    target.etDeviceCode = null;

    // The listener views are held in this class, not in the fragment, so their listeners can still
    // be removed after the fragment's fields are nulled.
    scanQrCodeView.setOnClickListener(null);
    scanQrCodeView = null;
    registerDeviceView.setOnClickListener(null);
    registerDeviceView = null;
  }
}
