/*
 * Base RxJava observer for API calls: it keeps the last item emitted and hands it to onSuccess on
 * completion, or sorts the error on failure. A network failure shows the error screen of a held
 * view. An HTTP 401 goes to the shared TryRequest for a re-login, after which the subclass's
 * onRetry re-issues the call. Any other error reaches onError(BaseException). onRequestFinish runs
 * before either outcome callback.
 */
package milaza.hosco.com.milaza.network.base.rx;

import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import milaza.hosco.com.milaza.app.NextFarmApplication;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.response.LoginResponseV2;
import milaza.hosco.com.milaza.network.source.AuthRepository;
import milaza.hosco.com.milaza.ui.base.BaseView;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.PrefUtils;

public abstract class BaseSubscribe<T> extends DisposableObserver<T> {
    /**
     * Re-login counter; sharing it across retries of one request keeps the attempt limit in
     * TryRequest.
     */
    private TryRequest tryRequest;
    /**
     * Set only by the BaseView constructor, so only those subscribers can show the error screen;
     * weak, so the subscriber does not keep the view reachable.
     */
    private WeakReference<BaseView> weakReference;
    /**
     * Last onNext value; stays null if the stream completes without emitting.
     */
    private T object;

    public BaseSubscribe(BaseView baseView) {
        weakReference = new WeakReference<>(baseView);
        tryRequest = new TryRequest();
    }

    /**
     * Shares an existing count; no view is held, so network errors show no error screen.
     */
    public BaseSubscribe(TryRequest baseSubscribe) {
        this.tryRequest = baseSubscribe;
    }

    /**
     * Built inside a retry (see TryRequest), the subscriber shares that request's retry count;
     * otherwise it starts a count of its own.
     */
    public BaseSubscribe() {
        tryRequest = TryRequest.retrying != null ? TryRequest.retrying : new TryRequest();
    }

    @Override
    public void onComplete() {
        // onSuccess receives null when the stream was empty, as with a "0" status and null data
        // from SchedulerUtils.
        onRequestFinish();
        onSuccess(object);
    }

    @Override
    public void onError(Throwable e) {
        onRequestFinish();
        BaseView baseView = null;

        if (weakReference != null) {
            baseView = weakReference.get();
        }

        // Timeouts, refused connections and every HTTP error status, 401 included, show the error
        // screen; the error is still passed on below.
        if (e != null && (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof HttpException)) {
            handleNetworkError(e, baseView);
        }

        pushError(e);
    }

    /**
     * Anything not already a BaseException is wrapped as an unexpected error. A 401 goes only to
     * TryRequest, so the subclass's onError(BaseException) is not called for it.
     */
    private synchronized void pushError(Throwable throwable) {
        BaseException baseException;
        if (throwable instanceof BaseException) {
            baseException = (BaseException) throwable;
        } else {
            baseException = BaseException.toUnexpectedError(throwable);
        }
        if (isLogout(throwable)) {
            AppLogger.d("Logout now");
            if (tryRequest != null) {
                tryRequest.logout(this, throwable);
            }
        } else {
            // The static type BaseException selects the abstract overload, so this does not
            // re-enter onError(Throwable).
            onError(baseException);
        }
    }

    private void tryLogin() {
        DisposableObserver<LoginResponseV2> tr02 = new BaseSubscribe<LoginResponseV2>() {

            @Override
            public void onSuccess(LoginResponseV2 result) {
                if (result != null && !TextUtils.isEmpty(result.getToken())) {
                    PrefUtils.saveUser(NextFarmApplication.getAppContext(), result.getUser());
                    PrefUtils.storeApiKey(NextFarmApplication.getAppContext(), result.getToken());
                    onRetry();
                }
            }

            @Override
            public void onRetry() {
                CommonUtils.gotoLogin();
            }

            @Override
            public void onError(BaseException baseException) {
                CommonUtils.gotoLogin();
            }
        };

        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(AuthRepository.getInstance().login(null)
                .subscribeWith(tr02));
    }

    private void handleNetworkError(Throwable e, BaseView baseView) {
        if (baseView != null) {
            baseView.showErrorScreen();
        }
    }

    /**
     * True only for an HttpException with status 401; a 500, for example, gives false and reaches
     * onError.
     */
    private synchronized boolean isLogout(Throwable e) {
        if (e instanceof HttpException) {
            return "401".equals(String.valueOf(((HttpException) e).response().code()));
        }
        return false;
    }

    @Override
    public void onNext(T o) {
        // Only the latest item is kept; earlier ones are overwritten.
        this.object = o;
    }


    public abstract void onSuccess(T t);

    public abstract void onError(BaseException e);

    /**
     * Called by TryRequest after a new token is stored, to re-issue the failed request.
     */
    public abstract void onRetry();

    /**
     * Hook run first in both onComplete and onError; it does nothing by default.
     */
    public void onRequestFinish() {

    }


    public TryRequest getTryRequest() {
        return tryRequest;
    }
}
