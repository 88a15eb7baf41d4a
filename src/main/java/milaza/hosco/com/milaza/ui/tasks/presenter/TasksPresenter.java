/*
 * Loads a season's task list through the remote data source, sorts it by category id, and pushes
 * the rows and their count to the attached TasksView. Each request's disposable joins the shared
 * composite held by the base presenter, and a retry re-enters loadData with the same arguments.
 */
package milaza.hosco.com.milaza.ui.tasks.presenter;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.tasks.TasksView;

public class TasksPresenter extends BasePresenter<TasksView> {
    private IServiceV2RemoteDataSource repository;

    public TasksPresenter(Context context, IServiceV2RemoteDataSource repository, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = context;
        this.repository = repository;
    }

    /**
     * Every callback and the loading dialog go through getMvpView(), so a view must be attached.
     * The date range and status are passed to the repository unchanged.
     */
    public void loadData(final String seasonId, final String fromDate, final String todate, final String status) {
        // A null or empty season id returns before any dialog opens, so nothing is left to
        // dismiss.
        if (TextUtils.isEmpty(seasonId)) {
            return;
        }

        getMvpView().showDialogLoading(R.string.txt_waiting);

        Disposable disposable = repository.getTaskList(seasonId, fromDate, todate, status)
                .subscribeWith(new BaseSubscribe<List<Task>>() {
                    @Override
                    public void onSuccess(List<Task> data) {
                        if (data != null && data.size() > 0) {

                            // Sorts ascending by category id. Collections.sort is stable, so tasks
                            // in the same category keep the order the server sent, e.g. category
                            // ids 3,1,3 become 1,3,3 with the two 3s in their original order.
                            Collections.sort(data, new Comparator<Task>() {
                                @Override
                                public int compare(Task t1, Task t2) {
                                    return Long.compare(t1.getCategoryId(), t2.getCategoryId());
                                }
                            });

                            getMvpView().showData(data);
                            getMvpView().showTotal(data.size());
                        } else {
                            // A null list and an empty list both end here and report a total of 0.
                            getMvpView().showTotal(0);
                            getMvpView().showNoData();
                        }
                        // The dialog opened by showDialogLoading is closed on both branches and in
                        // onError.
                        getMvpView().dismissProgressDialog();
                    }

                    @Override
                    public void onError(BaseException ex) {
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(R.string.common_error);
                    }

                    @Override
                    public void onRetry() {
                        // Runs the whole request again with the captured arguments and adds a new
                        // disposable to the composite.
                        loadData(seasonId, fromDate, todate, status);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
