/*
 * Gives each screen fragment one path from layout id to bound view, and forwards the
 * presenter-facing MvpView calls to whatever activity hosts it at that moment. The host is looked
 * up again on every call and never cached, so a call made after the fragment detaches finds no
 * BaseActivity and is dropped, not queued. isNetworkConnected is the only call with a result; it
 * answers false when there is no host. Subclasses supply only the layout id and the setUp step.
 */
package milaza.hosco.com.milaza.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the screen fragments, hosted by a BaseActivity. onCreateView inflates
 * getContentResource(), binds the @BindView fields and calls setUp. The MvpView methods and
 * setToolbarTitle go to the host activity, so its toolbar and its one progress dialog serve the
 * fragment; while no BaseActivity hosts the fragment they do nothing.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    /**
     * Layout id inflated by onCreateView each time the fragment builds its view.
     */
    @LayoutRes
    protected abstract int getContentResource();

    /**
     * Runs in onCreateView, once the views are bound.
     */
    protected abstract void setUp(View view);

    /**
     * Turns on the options menu, so a fragment's onCreateOptionsMenu is called.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once here, so every subclass takes part in the options menu even if it adds no items
        // of its own.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container only supplies layout params and the fragment
        // manager adds the returned view itself. Adding it here as well would give the view a
        // parent twice.
        View view = inflater.inflate(getContentResource(), container, false);
        // Binding must come before setUp. If the order were swapped, the @BindView fields would
        // still be null or point to an older view when setUp reads them.
        ButterKnife.bind(this, view);
        setUp(view);
        return view;
    }

    /**
     * The host activity, or null when the fragment is not attached to a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        // instanceof is also false for null. So a detached fragment (getActivity returns null) and
        // a host of another activity type both give null here.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    /**
     * A title set while no BaseActivity hosts the fragment is lost. The later delegates follow the
     * same rule.
     */
    public void setToolbarTitle(String title) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.setToolbarTitle(title);
        }
    }

    @Override
    public void showErrorScreen() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showErrorScreen();
        }
    }

    @Override
    public void showLoading() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    @Override
    public void showDialogLoading(@StringRes int resId) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showDialogLoading(resId);
        }
    }

    @Override
    public void dismissProgressDialog() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void onError(@StringRes int resId) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.onError(resId);
        }
    }

    @Override
    public void onError(String message) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.onError(message);
        }
    }

    @Override
    public void showMessage(String message) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showMessage(message);
        }
    }

    @Override
    public void showMessage(@StringRes int resId) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showMessage(resId);
        }
    }

    @Override
    public void showMsgDialog(String message) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showMsgDialog(message);
        }
    }

    @Override
    public boolean isNetworkConnected() {
        BaseActivity activity = getBaseActivity();
        // The && short-circuits, so with no host the fragment reports itself as offline and the
        // activity is never asked.
        return activity != null && activity.isNetworkConnected();
    }

    @Override
    public void hideKeyboard() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideKeyboard();
        }
    }

    @Override
    public void openActivityOnTokenExpire() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.openActivityOnTokenExpire();
        }
    }
}
