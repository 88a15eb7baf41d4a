package milaza.hosco.com.milaza.ui.setting.childrent.devices;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.base.BaseActivity;

/**
 * Scans a device QR code with the camera (the caller has checked the CAMERA permission) and
 * returns RESULT_OK with the scanned text as the String extra "DATA". Back returns
 * RESULT_CANCELED. The camera runs only while the screen is in the foreground.
 */
public class QRScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    @Override
    protected int getContentResource() {
        return R.layout.activity_qr_scan;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        setToolbarTitle(getString(R.string.txt_scan_qr));
        scannerView = findViewById(R.id.qrScanner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    /**
     * An empty result resumes scanning; any other text closes the screen with it.
     */
    @Override
    public void handleResult(Result result) {
        String text = result != null ? result.getText() : null;
        if (TextUtils.isEmpty(text)) {
            scannerView.resumeCameraPreview(this);
            return;
        }
        Intent data = new Intent();
        data.putExtra("DATA", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showErrorScreen() {

    }
}
