package milaza.hosco.com.milaza.network.base.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * App-wide holder for subscriptions that belong to no screen, such as the silent re-login in
 * TryRequest. Each one is removed when its request ends.
 */
public final class DisposableManager {

    private static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    private DisposableManager() {
    }

    public static void add(Disposable disposable) {
        DISPOSABLES.add(disposable);
    }

    /**
     * Drops a finished subscription from the holder.
     */
    public static void remove(Disposable disposable) {
        DISPOSABLES.delete(disposable);
    }
}
