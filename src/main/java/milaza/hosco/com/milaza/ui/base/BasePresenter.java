package milaza.hosco.com.milaza.ui.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.network.ApiService;

/**
 * Holds the attached view and the presenter's subscriptions. Presenters add each request's
 * Disposable to getCompositeDisposable(); onDetach disposes them all and drops the view.
 */
public class BasePresenter<V extends MvpView> {

    /**
     * Set by the Context constructors; presenters built with (DataManager, CompositeDisposable)
     * assign it themselves. getApiService needs it.
     */
    protected Context mContext;

    private final CompositeDisposable mCompositeDisposable;
    private V mMvpView;

    /**
     * The DataManager is not kept, as no presenter reads it.
     */
    public BasePresenter(DataManager dataManager, CompositeDisposable compositeDisposable) {
        this.mCompositeDisposable = compositeDisposable;
    }

    public BasePresenter(Context context, DataManager dataManager, CompositeDisposable compositeDisposable) {
        this(dataManager, compositeDisposable);
        this.mContext = context;
    }

    /**
     * For presenters without a DataManager; they get a CompositeDisposable of their own.
     */
    public BasePresenter(Context context) {
        this(context, null, new CompositeDisposable());
    }

    public void onAttach(V mvpView) {
        this.mMvpView = mvpView;
    }

    /**
     * Disposes every subscription added so far and drops the view. The CompositeDisposable
     * accepts nothing afterwards, so a detached presenter is not reused.
     */
    public void onDetach() {
        mCompositeDisposable.dispose();
        mMvpView = null;
    }

    /**
     * The attached view, or null before onAttach and after onDetach.
     */
    public V getMvpView() {
        return mMvpView;
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    /**
     * ApiService proxy on ApiClient's shared Retrofit, sending the saved token. Needs mContext.
     */
    public ApiService getApiService() {
        return ApiClient.getClient(mContext).create(ApiService.class);
    }
}
