/*
 * Callbacks for TaskListPresenter: a non-empty task list, or nothing to show.
 */
package milaza.hosco.com.milaza.ui.tasklist;

import java.util.List;

import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface TaskListView extends MvpView{
    void showData(List<Task> task);
    void showNoData();
}
