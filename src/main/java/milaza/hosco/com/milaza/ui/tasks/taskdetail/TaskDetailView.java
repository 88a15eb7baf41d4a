/*
 * Callbacks that the task detail presenter uses to drive its screen: the loaded detail, the status
 * choices, refused status changes and the update outcome.
 */
package milaza.hosco.com.milaza.ui.tasks.taskdetail;

import java.util.List;

import milaza.hosco.com.milaza.model.TaskDetailModel;
import milaza.hosco.com.milaza.model.TaskTypeModel;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface TaskDetailView extends MvpView {
    void showDetailInfo(TaskDetailModel data);

    void showDropDownList(List<TaskTypeModel> listData);
    void showAlertUpdatTask();

    void showErrorTypeToDo();

    void showErrorTypeInprogress();

    void setUpdateSuccess();

    void setUpdateError(String message);

    void showNoData();
}
