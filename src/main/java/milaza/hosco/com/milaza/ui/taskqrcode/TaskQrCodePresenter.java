/*
 * Presenter for the QR code screen with no behaviour of its own; it only hands the context, data
 * manager and disposable container to BasePresenter.
 */
package milaza.hosco.com.milaza.ui.taskqrcode;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class TaskQrCodePresenter extends BasePresenter<TaskQrCodeView> {
  public TaskQrCodePresenter(Context context,
      DataManager dataManager,
      CompositeDisposable compositeDisposable) {
    super(context, dataManager, compositeDisposable);
  }
}
