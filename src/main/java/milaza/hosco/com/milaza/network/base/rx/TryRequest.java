/*
 * Recovers from an HTTP 401 by blanking the stored token and logging in again with the saved
 * LoginRequest, then letting the failed request's subscriber retry. After two re-logins in one
 * request chain, a third 401 opens the login screen and resets the count. A missing user or
 * request, a failed or tokenless login, or any exception also ends at the login screen.
 */
package milaza.hosco.com.milaza.network.base.rx;

import android.text.TextUtils;

import milaza.hosco.com.milaza.app.NextFarmApplication;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.response.LoginResponseV2;
import milaza.hosco.com.milaza.network.source.AuthRepository;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.PrefUtils;

/**
 * Counts re-login attempts. It is shared through BaseSubscribe(TryRequest), and with every
 * BaseSubscribe built while a retry runs, so retries of one request add to a single count.
 */
public class TryRequest {
    /**
     * The TryRequest whose subscriber's onRetry is running; the no-arg BaseSubscribe takes it.
     */
    static TryRequest retrying;

    /**
     * Re-login attempts in the current request chain, from 0 to 2.
     */
    private int countTry;

    /**
     * Called from BaseSubscribe on a 401. The old token is blanked before the re-login starts, and
     * exceptions are only printed.
     */
    public void logout(BaseSubscribe tr02Subscribe, Throwable throwable) {
        try {
            PrefUtils.storeApiKey(NextFarmApplication.getAppContext(), "");
            tryAuthen(tr02Subscribe, throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A first 401 moves the count from 0 to 1 and logs in. The retried request's subscriber shares
     * this object, so a second 401 makes it 2. A third finds 2, opens login and resets to 0.
     */
    private synchronized void tryAuthen(BaseSubscribe tr02Subscribe, Throwable throwable) {
        try {
            // On the path from BaseSubscribe.pushError, the subscriber's TryRequest is this same
            // object.
            if (tr02Subscribe.getTryRequest().countTry == 2) {
                CommonUtils.gotoLogin();
                tr02Subscribe.getTryRequest().countTry = 0;
                return;
            }
            tr02Subscribe.getTryRequest().countTry++;

            if (PrefUtils.getCurrentUser(NextFarmApplication.getAppContext()) != null) {

                LoginRequest loginRequest = PrefUtils.getLoginRequest(NextFarmApplication.getAppContext());

                if (loginRequest != null) {
                    // It is built with the no-arg constructor, so outside a retry it starts its
                    // own count.
                    BaseSubscribe<LoginResponseV2> baseSubscribe = new BaseSubscribe<LoginResponseV2>() {
                        @Override
                        public void onSuccess(LoginResponseV2 result) {
                            // result is null if the login completes without emitting, which also
                            // leads to the login screen.
                            if (result != null && !TextUtils.isEmpty(result.getToken())) {
                                PrefUtils.saveUser(NextFarmApplication.getAppContext(), result.getUser());
                                PrefUtils.storeApiKey(NextFarmApplication.getAppContext(), result.getToken());
                                // The new token is stored before the original subscriber retries
                                // its request; the subscriber of the retried request keeps this count.
                                retrying = tr02Subscribe.getTryRequest();
                                try {
                                    tr02Subscribe.onRetry();
                                } finally {
                                    retrying = null;
                                }
                            } else {
                                CommonUtils.gotoLogin();
                            }
                        }

                        @Override
                        public void onRetry() {
                            tr02Subscribe.onRetry();
                        }

                        @Override
                        public void onError(BaseException baseException) {
                            CommonUtils.gotoLogin();
                        }

                        @Override
                        public void onRequestFinish() {
                            // Callbacks run on the main thread, after the add below.
                            DisposableManager.remove(this);
                        }
                    };
                    // DisposableManager holds the login subscription until onRequestFinish removes
                    // it.
                    DisposableManager.add(AuthRepository.getInstance().login(loginRequest)
                            .subscribeWith(baseSubscribe));
                } else {
                    CommonUtils.gotoLogin();
                }
            } else {
                CommonUtils.gotoLogin();
            }
        } catch (Exception e) {
            // Any exception while reading preferences or starting the login leads to the login
            // screen.
            CommonUtils.gotoLogin();
        }
    }
}
