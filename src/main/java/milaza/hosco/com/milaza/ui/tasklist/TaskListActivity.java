/*
 * Lists the tasks found for a scanned QR code and passes the chosen one on to the camera screen.
 * init builds the presenter and sets up the list. If the launching intent carries a non-empty
 * "DATA" string, init asks the presenter to load it, and the presenter answers through showData or
 * showNoData. The action button sends the adapter's selected task as a serializable "DATA" extra
 * to CameraUIActivity. This screen closes itself only when that screen returns RESULT_OK.
 */
package milaza.hosco.com.milaza.ui.tasklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.cameraui.CameraUIActivity;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;
import milaza.hosco.com.milaza.ui.tasklist.adapter.TaskListAdapter;

public class TaskListActivity extends BaseActivity<TaskListPresenter> implements TaskListView {
    /**
     * Tags the camera request so onActivityResult can tell its result from others.
     */
    private static final int REQUEST_CODE = 1000;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.btn_action)
    Button btnAction;

    private TaskListAdapter adapter;

    /**
     * Set only by showData, so the action button does nothing until a non-empty list has loaded.
     */
    private List<Task> data;

    @Override
    protected int getContentResource() {
        return R.layout.activity_task_list_layout;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mPresenter = new TaskListPresenter(this, ApiServiceV2Respository.getInstance(), new DataManager(new SharedPrefsHelper(this)), new CompositeDisposable());
        mPresenter.onAttach(this);
        setToolbarTitle(getString(R.string.menu_tacvu));
        setupRecyclerView();
        Intent intent = getIntent();
        if (intent != null) {
            String qrcode = (String) intent.getExtras().get("DATA");
            // A null or empty code skips the load entirely, and no request is made.
            if (!TextUtils.isEmpty(qrcode)) {
                mPresenter.loadData(qrcode);
            }
        }

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two checks must pass: a loaded non-empty list, and a task selected in the
                // adapter. If either fails, the click is ignored.
                if (data != null && data.size() > 0) {
                    Task selected = adapter.getSelected();
                    if (selected != null) {
                        Intent intent = new Intent(TaskListActivity.this, CameraUIActivity.class);
                        Bundle bundle = new Bundle();
                        // Task is passed as a Serializable, so the camera screen receives a copy
                        // under the same "DATA" key this screen reads.
                        bundle.putSerializable("DATA", selected);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,REQUEST_CODE);
                    }
                }
            }
        });
    }

    @Override
    public void showErrorScreen() {

    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new TaskListAdapter(this, new IOnItemClick<Task>() {
            @Override
            public void onItemClick(Task task, int position) {

            }
        });
        // The divider follows the manager's orientation, which is vertical for this default
        // LinearLayoutManager.
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(),
                manager.getOrientation());
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The information item is consumed here without any action, so the base class never sees
        // it.
        if (item.getItemId() == R.id.action_information) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showData(List<Task> data) {
        // The list is kept so the action button can check it before reading the selection.
        this.data = data;
        recyclerView.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        adapter.updateListItem(data);
    }

    @Override
    public void showNoData() {
        // Only visibility changes here, and the data field and adapter contents are left as they
        // were.
        recyclerView.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or failed camera result keeps this screen open so another task can be
        // chosen.
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
