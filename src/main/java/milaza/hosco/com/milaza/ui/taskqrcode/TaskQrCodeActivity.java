package milaza.hosco.com.milaza.ui.taskqrcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.zxing.Result;

import io.reactivex.disposables.CompositeDisposable;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.tasklist.TaskListActivity;

/**
 * Scans a task QR code with the camera (the caller has checked the CAMERA permission). The first
 * non-empty code opens TaskListActivity with the code as the String extra "DATA" and closes this
 * screen. The camera runs only while the screen is in the foreground.
 */
public class TaskQrCodeActivity extends BaseActivity<TaskQrCodePresenter>
    implements TaskQrCodeView, ZXingScannerView.ResultHandler {

  @BindView(R.id.scanner)
  ZXingScannerView mScannerView;

  @Override
  protected int getContentResource() {
    return R.layout.activity_task_qr_code;
  }

  @Override
  protected void init(@Nullable Bundle savedInstanceState) {
    mPresenter = new TaskQrCodePresenter(this, new DataManager(new SharedPrefsHelper(this)),
        new CompositeDisposable());
    mPresenter.onAttach(this);
    setToolbarTitle(getString(R.string.txt_scan_qr));
  }

  @Override
  protected void onResume() {
    super.onResume();
    mScannerView.setResultHandler(this);
    mScannerView.startCamera();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mScannerView.stopCamera();
  }

  /**
   * An empty result resumes scanning; any other text is handed to the task list.
   */
  @Override
  public void handleResult(Result result) {
    String code = result != null ? result.getText() : null;
    if (TextUtils.isEmpty(code)) {
      mScannerView.resumeCameraPreview(this);
      return;
    }
    Intent intent = new Intent(this, TaskListActivity.class);
    intent.putExtra("DATA", code);
    startActivityWithAnimation(intent);
    finish();
  }

  @Override
  public void showErrorScreen() {

  }
}
