/*
 * Presenter for the tabbed main screen. It holds a context and a remote data source next to the
 * base presenter's data manager and disposables. Its one request asks the repository for the
 * season-farm dropdown and passes a non-null list to the view's showDropDownList. The subscription
 * is added to the base presenter's composite disposable.
 */
package milaza.hosco.com.milaza.ui.mmciot;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class MmcIotPresenter extends BasePresenter<MmcIotView> {

    protected Context mContext;
    private IServiceV2RemoteDataSource repository;

    public MmcIotPresenter(Context mContext,
                           IServiceV2RemoteDataSource repositoryV2,
                           DataManager mDataManager,
                           CompositeDisposable compositeDisposable) {
        // Only the data manager and disposables go to the base class; the context is kept here in
        // mContext.
        super(mDataManager, compositeDisposable);
        this.mContext = mContext;
        this.repository = repositoryV2;
    }

    /**
     * Results arrive through BaseSubscribe. A null list is dropped, and errors are silently
     * ignored, so the view is not told of a failure; a retry asks again.
     */
    public void getDropdownList() {
        Disposable disposable = repository.getSeasonFarmDropdown()
                .subscribeWith(new BaseSubscribe<List<SeasonFarm>>() {
                    @Override
                    public void onSuccess(List<SeasonFarm> seasonFarm) {
                        if (seasonFarm != null) {
                            getMvpView().showDropDownList(seasonFarm);
                        }
                    }

                    @Override
                    public void onError(BaseException exception) {

                    }

                    @Override
                    public void onRetry() {
                        // A retry re-enters the whole method, so each attempt adds another
                        // disposable to the composite.
                        getDropdownList();
                    }
                });
        // Tracked with the presenter's other subscriptions so it can be disposed together with
        // them.
        getCompositeDisposable().add(disposable);
    }
}
