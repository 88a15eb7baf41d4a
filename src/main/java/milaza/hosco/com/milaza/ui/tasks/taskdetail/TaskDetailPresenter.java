/*
 * Drives the task detail screen. It fetches one task's detail, supplies the three fixed status
 * choices, and sends a status change. Each network call subscribes with BaseSubscribe, reports
 * through the attached TaskDetailView, and adds its disposable to the shared composite. updateTask
 * screens out some status choices before doUpdateTask builds the request, so callers go through
 * updateTask.
 */
package milaza.hosco.com.milaza.ui.tasks.taskdetail;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.model.TaskDetailModel;
import milaza.hosco.com.milaza.model.TaskTypeModel;
import milaza.hosco.com.milaza.model.TaskUpdateModel;
import milaza.hosco.com.milaza.model.type.TaskType;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class TaskDetailPresenter extends BasePresenter<TaskDetailView> {
    private IServiceV2RemoteDataSource repository;

    public TaskDetailPresenter(Context context, IServiceV2RemoteDataSource repository, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = context;
        this.repository = repository;
    }

    /**
     * A null task does nothing, not even the loading indicator. On success the detail goes to
     * showDetailInfo. On error the view gets the generic message and showNoData.
     */
    public void loadDetail(Task currentTask) {
        if (currentTask != null) {
            getMvpView().showLoading();
            Disposable disposable = repository.getDetailTask(currentTask.getId())
                    .subscribeWith(new BaseSubscribe<TaskDetailModel>() {
                        @Override
                        public void onSuccess(TaskDetailModel data) {
                            getMvpView().hideLoading();
                            getMvpView().showDetailInfo(data);
                        }

                        @Override
                        public void onError(BaseException ex) {
                            getMvpView().dismissProgressDialog();
                            getMvpView().showMessage(R.string.common_error);
                            getMvpView().showNoData();
                        }

                        @Override
                        public void onRetry() {
                            // Retries with the same task, which shows the loading indicator again.
                            loadDetail(currentTask);
                        }
                    });
            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * Builds the fixed list whose ids 0, 1 and 2 also serve as spinner positions. The selection
     * indexes in showDetailInfo and the id checks in updateTask both depend on this order. The
     * labels need mContext from the constructor.
     */
    public void genDataDropDownList() {
        List<TaskTypeModel> result = new ArrayList<>();
        TaskTypeModel item1 = new TaskTypeModel();
        item1.setId(0);
        item1.setStatus(TaskType.TODO.getValue());
        item1.setType(mContext.getString(R.string.txt_todo));
        result.add(item1);

        TaskTypeModel item2 = new TaskTypeModel();
        item2.setId(1);
        item2.setStatus(TaskType.IN_PROGRESS.getValue());
        item2.setType(mContext.getString(R.string.txt_inprogress));
        result.add(item2);

        TaskTypeModel item3 = new TaskTypeModel();
        item3.setId(2);
        item3.setStatus(TaskType.COMPLETED.getValue());
        item3.setType(mContext.getString(R.string.txt_taskdone));
        result.add(item3);

        getMvpView().showDropDownList(result);
    }

    public void updateTask(Task currentTask, TaskTypeModel taskTypeModel) {
        if (currentTask != null) {
            if (TaskType.TODO.getValue().equalsIgnoreCase(currentTask.getStatus())) {
                if (taskTypeModel.getId() == 0) {
                    getMvpView().showErrorTypeToDo();
                    return;
                }
            } else if (TaskType.IN_PROGRESS.getValue().equalsIgnoreCase(currentTask.getStatus())) {
                if (taskTypeModel.getId() <= 1) {
                    getMvpView().showErrorTypeInprogress();
                    return;
                }
            }

            doUpdateTask(currentTask, taskTypeModel);
        }
    }

    private void doUpdateTask(@NonNull Task mCurrentTask, @NonNull TaskTypeModel taskTypeModel) {
        try {
            getMvpView().showLoading();
            // The request carries only the new status, plus the task's existing description as its
            // comment.
            TaskUpdateModel request = new TaskUpdateModel();
            request.setStatus(taskTypeModel.getStatus());
            request.setComment(mCurrentTask.getDescription());

            Disposable disposable = repository.updateTask(mCurrentTask.getId(), request)
                    .subscribeWith(new BaseSubscribe<TaskUpdateModel>() {
                        @Override
                        public void onSuccess(TaskUpdateModel data) {
                            getMvpView().hideLoading();
                            getMvpView().setUpdateSuccess();
                        }

                        @Override
                        public void onError(BaseException ex) {
                            getMvpView().hideLoading();
                            // A null exception hides the loader but sends no error callback to the
                            // view.
                            if (ex != null)
                                getMvpView().setUpdateError(ex.getMessage());
                        }

                        @Override
                        public void onRetry() {
                            // Hides the loader before re-entering doUpdateTask, which shows it
                            // again and sends a new request.
                            getMvpView().hideLoading();
                            doUpdateTask(mCurrentTask, taskTypeModel);
                        }
                    });
            getCompositeDisposable().add(disposable);
        } catch (Exception e) {
        }
    }
}
