/*
 * Loads the list of industries from the remote data source and hands it to the attached view. Each
 * call subscribes anew and adds that subscription to the shared disposable container, which the
 * activity disposes on destroy.
 */
package milaza.hosco.com.milaza.ui.register.chooseplant;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.Industry;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV4RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class ChoosePlantPresenter extends BasePresenter<ChoosePlantView>{

    private IServiceV4RemoteDataSource repository;

    public ChoosePlantPresenter(Context mContext, IServiceV4RemoteDataSource repository, DataManager dataManager, CompositeDisposable mCompositeDisposable) {
        super(dataManager, mCompositeDisposable);
        // mContext belongs to the base presenter and is set here, because the base constructor
        // takes only the data manager and the container.
        this.mContext = mContext;
        this.repository = repository;
    }

    public void getListIndustry() {
        Disposable disposable = repository.getListIndustry()
                .subscribeWith(new BaseSubscribe<List<Industry>>() {
                    @Override
                    public void onSuccess(List<Industry> list) {
                        getMvpView().showListIndustry(list);
                    }

                    @Override
                    public void onError(BaseException e) {

                    }

                    @Override
                    public void onRetry() {
                        // A retry issues a fresh request, which adds another subscription to the
                        // container instead of reusing the old one.
                        getListIndustry();
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
