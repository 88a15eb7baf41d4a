/*
 * Shows one task passed in the launching Intent and lets the user change only its status. init
 * builds and attaches the presenter, fills the status spinner, then asks the presenter for the
 * task's detail, which comes back through the TaskDetailView callbacks. The spinner listener keeps
 * mCurrentTaskType in step with the selection, and the edit button's two-press mode turns the
 * second press into a status update. A successful update posts an AddFarmEvent on the default
 * EventBus and closes the screen.
 */
package milaza.hosco.com.milaza.ui.tasks.taskdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.AddFarmEvent;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.model.TaskDetailModel;
import milaza.hosco.com.milaza.model.TaskTypeModel;
import milaza.hosco.com.milaza.model.type.TaskType;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class TaskDetailActivity extends BaseActivity<TaskDetailPresenter> implements TaskDetailView {
    private static final String TAG = "TaskDetailActivity: ";
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_description) EditText etDescription;
    @BindView(R.id.et_startdate) EditText etStartdate;
    @BindView(R.id.et_enddate) EditText etEnddate;
    @BindView(R.id.et_uutien) EditText etUutien;
    @BindView(R.id.spn_status) Spinner spnStatus;
    @BindView(R.id.et_assign_to) EditText etAssignTo;
    @BindView(R.id.et_group_task) EditText etGroupTask;

    @BindView(R.id.btn_edit) TextView btnEdit;
    @BindView(R.id.btn_cancel) TextView btnCancel;

    private ArrayAdapter<TaskTypeModel> adapterTaskType;
    /**
     * Formats the parsed start and end dates as day/month/year for the read-only date fields.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    /**
     * Backing list handed to the ArrayAdapter, so showDropDownList's clear and addAll change this
     * list too.
     */
    private List<TaskTypeModel> listTaskType = new ArrayList<>();
    /**
     * Last item the spinner reported as selected. updateTask reads its id and status, and it stays
     * null until the spinner first reports a selection.
     */
    private TaskTypeModel mCurrentTaskType;

    /**
     * 0 is view mode and the button reads edit; 1 is edit mode and the button reads save. Only
     * changeMode writes it after construction.
     */
    private int mode = 0;
    private Task mCurrentTask;

    @Override
    public void showErrorScreen() {

    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The presenter takes this activity as its Context for string resources, so it has to
        // exist before genDataDropDownList runs.
        mPresenter = new TaskDetailPresenter(this,
                ApiServiceV2Respository.getInstance(),
                new DataManager(new SharedPrefsHelper(this)), new CompositeDisposable());
        mPresenter.onAttach(this);
        setToolbarTitle(getString(R.string.menu_tacvu));
        // Must run before genDataDropDownList. That call lands in showDropDownList, which uses
        // adapterTaskType; with no adapter the exception is swallowed and the spinner stays empty.
        setUpDropDownList();
        mPresenter.genDataDropDownList();
        Intent i = getIntent();
        if (i != null && i.hasExtra("data")) {
            // A missing extra, a null value and a non-Task value (whose failed cast is caught) all
            // end in showNoData, and no detail is requested.
            try {
                mCurrentTask = (Task) i.getExtras().get("data");
                if (mCurrentTask != null) {
                    mPresenter.loadDetail(mCurrentTask);
                    // A completed task is locked: both buttons are hidden and the spinner is
                    // disabled, so no status change can be sent from this screen.
                    if (TaskType.COMPLETED.getValue().equalsIgnoreCase(mCurrentTask.getStatus())) {
                        btnEdit.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.GONE);
                        spnStatus.setEnabled(false);
                    }
                } else {
                    showNoData();
                }
            } catch (Exception e) {
                showNoData();
            }

        } else {
            showNoData();
        }
    }

    @Override
    public void showDetailInfo(TaskDetailModel detailModel) {
        if (detailModel != null) {
            try {
                etName.setText(detailModel.getTask());
                etDescription.setText(detailModel.getDescription());
                // Category and assignee come from the Task in the Intent, not from the detail
                // response. init sets mCurrentTask before it calls loadDetail.
                etGroupTask.setText(mCurrentTask.getCategory());

                // SimpleDateFormat.format throws on a null Date, so a date string that doesn't
                // parse sends control to the catch and leaves this field and all later fields
                // unset.
                Date startDate = CommonUtils.getDateFromString(detailModel.getStart());
                Date endDate = CommonUtils.getDateFromString(detailModel.getEnd());
                String startDateStr = sdfDate.format(startDate);
                String endDateStr = sdfDate.format(endDate);

                etStartdate.setText(startDateStr);
                etEnddate.setText(endDateStr);

                // Priority is matched, ignoring case, against the TaskType values. An unmatched
                // value is shown as received. A null priority throws into the catch
                // below, and the later fields stay unset.
                if (detailModel.getPriority().equalsIgnoreCase(TaskType.CRITICAL.getValue())) {
                    etUutien.setText(getResources().getString(R.string.txt_CRITICAL));
                } else if (detailModel.getPriority().equalsIgnoreCase(TaskType.NORMAL.getValue())) {
                    etUutien.setText(getResources().getString(R.string.txt_NORMAL));
                } else if (detailModel.getPriority().equalsIgnoreCase(TaskType.HIGH.getValue())) {
                    etUutien.setText(getResources().getString(R.string.txt_HIGH));
                } else if (detailModel.getPriority().equalsIgnoreCase(TaskType.MINIOR.getValue())) {
                    etUutien.setText(getResources().getString(R.string.txt_MINIOR));
                } else {
                    etUutien.setText(detailModel.getPriority());
                }
                etAssignTo.setText(mCurrentTask.getAssignedName());

                if (TaskType.COMPLETED.getValue().equalsIgnoreCase(detailModel.getStatus())) {
                    spnStatus.setSelection(2);
                } else if (TaskType.IN_PROGRESS.getValue().equalsIgnoreCase(detailModel.getStatus())) {
                    spnStatus.setSelection(1);
                } else {
                    spnStatus.setSelection(0);
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showDropDownList(List<TaskTypeModel> listData) {
        try {
            // Replaces the spinner items in place rather than creating a new adapter.
            adapterTaskType.clear();
            adapterTaskType.addAll(listData);
            adapterTaskType.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void showAlertUpdatTask() {
        showMessage("");
    }

    @Override
    public void showErrorTypeToDo() {
        showMessage("Bạn không thể cập nhật cùng trạng thái!");
    }

    @Override
    public void showErrorTypeInprogress() {
        showMessage("Bạn không thể cập nhật cùng trạng thái!");
    }

    @Override
    public void setUpdateSuccess() {
        // Posts AddFarmEvent for any subscribers, then closes the screen. finish only schedules
        // the close, so the message after it is still shown.
        EventBus.getDefault().post(new AddFarmEvent());
        finish();
        showMessage(getString(R.string.txt_edit_farm_success));
    }

    @Override
    public void setUpdateError(String errorMsg) {
        // The message passed in is not shown; the user sees the generic error string.
        showMessage(R.string.common_error);
    }

    @Override
    public void showNoData() {

    }

    @OnClick(R.id.btn_edit)
    public void onClickEdit() {
        if (mode == 0) {
            changeMode(1);
        } else {
            changeMode(0);
            mPresenter.updateTask(mCurrentTask, mCurrentTaskType);
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        // Nếu chuẩn bị thoát
        if (mode == 0) {
            // In view mode cancel closes the screen. In edit mode it only returns to view mode and
            // sends nothing.
            finish();
        }
        changeMode(0);
    }

    private void setUpDropDownList() {
        adapterTaskType = new ArrayAdapter<>(this, R.layout.item_dropdown_onoff, listTaskType);
        adapterTaskType.setDropDownViewResource(R.layout.item_dropdown_onoff);
        spnStatus.setAdapter(adapterTaskType);

        spnStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the selected TaskTypeModel itself rather than the position, because
                // updateTask needs both its id and its status.
                mCurrentTaskType = (TaskTypeModel) spnStatus.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Only the button label follows the mode. A value other than 0 or 1 is stored but leaves the
     * label as it was.
     */
    private void changeMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            btnEdit.setText(getString(R.string.txt_edit));
        } else if (mode == 1) {
            btnEdit.setText(getString(R.string.txt_save));
        }
    }

    @Override
    protected int getContentResource() {
        return R.layout.activity_task_detail;
    }
}
