/*
 * Loads the farm list from the API service and passes it to the attached NavigationView. The
 * request runs on the IO scheduler, and its result arrives on the Android main thread. The
 * subscription is added to the shared CompositeDisposable, so it is disposed together with the
 * presenter's other subscriptions. On failure the view is still called, with null, so displayFarm
 * must accept a null list.
 */
package milaza.hosco.com.milaza.ui.nextfarm;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class NavigationPresenter extends BasePresenter<NavigationView> {

    public NavigationPresenter(Context context, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(context, dataManager, compositeDisposable);
    }

    public void getAllSeason() {

        // subscribeOn sets the thread the request runs on, and observeOn sets the thread for
        // onSuccess and onError, whatever order the two calls appear in.
        getCompositeDisposable().add(getApiService().getAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<List<FarmModel>>() {
                    @Override
                    public void onSuccess(List<FarmModel> farmModels) {
                        getMvpView().displayFarm(farmModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().displayFarm(null);
                        e.printStackTrace();
                    }
                }));
    }
}
