package milaza.hosco.com.milaza.network.base.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * App-wide holder for subscriptions that belong to no screen, such as the silent re-login in
 * TryRequest. Nothing disposes them; they end when their request ends.
 */
public final class DisposableManager {

    private static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    private DisposableManager() {
    }

    public static void add(Disposable disposable) {
        DISPOSABLES.add(disposable);
    }
}
