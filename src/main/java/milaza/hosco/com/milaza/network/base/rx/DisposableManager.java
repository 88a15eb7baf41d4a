package milaza.hosco.com.milaza.network.base.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * App-wide holder for subscriptions that belong to no screen, such as the silent re-login in
 * TryRequest. Each one disposes itself when its request ends, and add() then drops it.
 */
public final class DisposableManager {

    private static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    private static final List<Disposable> TRACKED = new ArrayList<>();

    private DisposableManager() {
    }

    public static void add(Disposable disposable) {
        synchronized (TRACKED) {
            for (Iterator<Disposable> it = TRACKED.iterator(); it.hasNext(); ) {
                Disposable tracked = it.next();
                if (tracked.isDisposed()) {
                    DISPOSABLES.delete(tracked);
                    it.remove();
                }
            }
            TRACKED.add(disposable);
        }
        DISPOSABLES.add(disposable);
    }
}
