/*
 * Loads the tasks linked to a QR code and tells the view whether there is anything to show.
 * loadData opens a waiting dialog, then sends the code to the repository. Success with at least
 * one task leads to showData. An empty or null result, or an error, leads to showNoData. Each
 * request's disposable goes into the composite given to the constructor.
 */
package milaza.hosco.com.milaza.ui.tasklist;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.utils.AppLogger;

public class TaskListPresenter extends BasePresenter<TaskListView> {

    /**
     * Prefix placed before the logged task list.
     */
    private static final String TAG = "TaskListPresenter: ";

    private IServiceV2RemoteDataSource repository;

    public TaskListPresenter(Context mContext, IServiceV2RemoteDataSource repository, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = mContext;
        this.repository = repository;
    }

    public void loadData(String qrCode) {
        // Both outcomes below dismiss this dialog before updating the list.
        getMvpView().showDialogLoading(R.string.txt_waiting);
        Disposable disposable = repository.getTaskFromQrCode(qrCode).subscribeWith(new BaseSubscribe<List<Task>>() {
            @Override
            public void onSuccess(List<Task> task) {
                getMvpView().dismissProgressDialog();
                AppLogger.d(TAG + task);
                // An empty list counts as no data, the same as null, so showData never receives an
                // empty list.
                if(task != null && task.size() > 0) {
                    getMvpView().showData(task);
                } else {
                    getMvpView().showNoData();
                }
            }

            @Override
            public void onError(BaseException e) {
                getMvpView().dismissProgressDialog();
                // Errors show only a generic message and not the exception's text.
                getMvpView().showMessage(R.string.common_error);
                getMvpView().showNoData();
            }

            // Retry sends the load again with the same code.
            @Override
            public void onRetry() {
                loadData(qrCode);
            }
        });
        getCompositeDisposable().add(disposable);
    }
}
