package milaza.hosco.com.milaza.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.karumi.dexter.PermissionToken;

import butterknife.ButterKnife;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.login.LoginActivity;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.LocaleHelper;
import milaza.hosco.com.milaza.utils.NetworkUtils;

/**
 * Base of every screen activity. onCreate sets the layout from getContentResource(), binds the
 * @BindView fields, makes the view with id "toolbar" (if the layout has one) the action bar, and
 * then calls init. It implements the MvpView methods except showErrorScreen, which each activity
 * supplies. The loading methods all work on one progress dialog.
 *
 * @param <P> type of the presenter kept in mPresenter; some activities keep their own field
 *            instead and leave mPresenter null.
 */
public abstract class BaseActivity<P> extends AppCompatActivity implements MvpView {

    protected P mPresenter;

    /**
     * The layout's support Toolbar with id "toolbar", set as the action bar; null when the
     * layout has none.
     */
    protected Toolbar toolbar;

    private MaterialDialog mProgressDialog;

    @LayoutRes
    protected abstract int getContentResource();

    /**
     * Runs at the end of onCreate, once the views are bound and the toolbar is set.
     */
    protected abstract void init(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The saved language (LocaleHelper) is applied before the layout is inflated.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
        super.onCreate(savedInstanceState);
        setContentView(getContentResource());
        ButterKnife.bind(this);
        View toolbarView = findViewById(R.id.toolbar);
        if (toolbarView instanceof Toolbar) {
            toolbar = (Toolbar) toolbarView;
            setSupportActionBar(toolbar);
        }
        init(savedInstanceState);
    }

    /**
     * Closes the progress dialog and, when mPresenter is a BasePresenter, detaches it so its
     * pending requests are disposed.
     */
    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).onDetach();
        }
        super.onDestroy();
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Makes the action bar (the toolbar) visible again.
     */
    public void showNavToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Starts the activity sliding in from the right while this one leaves to the left.
     */
    public void startActivityWithAnimation(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Explains why the camera/storage permissions are needed. OK asks again; Cancel, back or a
     * tap outside cancels the request.
     */
    public void showPermissionRationale(final PermissionToken token) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.txt_title_camera_permission)
                .setMessage(R.string.txt_alert_camera_permission)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    token.cancelPermissionRequest();
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    token.continuePermissionRequest();
                })
                .setOnDismissListener(dialog -> token.cancelPermissionRequest())
                .show();
    }

    @Override
    public void showLoading() {
        showDialogLoading(R.string.txt_waiting);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Shows the non-cancelable progress dialog with the given text, or changes the text if it is
     * already showing.
     */
    @Override
    public void showDialogLoading(@StringRes int resId) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(this)
                    .content(resId)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        } else {
            mProgressDialog.setContent(resId);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onError(@StringRes int resId) {
        showMessage(resId);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    /**
     * Shows the text in a short Toast; an empty text shows the common error instead.
     */
    @Override
    public void showMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.common_error);
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@StringRes int resId) {
        showMessage(getString(resId));
    }

    @Override
    public void showMsgDialog(String message) {
        if (isFinishing()) {
            return;
        }
        CommonUtils.showDialogMessage(this, message);
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Opens the login screen as a new task, clearing every screen, and closes this one. Saved
     * data is left as it is; callers that log out clear it themselves.
     */
    @Override
    public void openActivityOnTokenExpire() {
        startActivity(LoginActivity.getStartIntent(this));
        finish();
    }
}
