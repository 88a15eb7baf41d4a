/*
 * Callbacks TasksPresenter uses to give a tab its tasks, empty state and count.
 */
package milaza.hosco.com.milaza.ui.tasks;

import java.util.List;

import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface TasksView extends MvpView {

    void showData(List< Task > tasks);

    void showNoData();

    void showTotal(int total);
}
