/*
 * RecyclerView adapter that shows tasks as rows with avatar, name, plain-text description, end
 * date, a coloured status label and a checkbox for single selection. Rows come from mData, which
 * updateListItem refills in place, setData replaces by reference and addMore extends. Both full
 * replacements reset the selection. The inner holder writes the clicked row's position into the
 * shared checkedPosition and redraws every row, so at most one box appears checked, and
 * getSelected reads that index back.
 */
package milaza.hosco.com.milaza.ui.tasklist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.model.type.TaskType;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;
import milaza.hosco.com.milaza.utils.CommonUtils;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ViewHolder> {
  private List<Task> mData;
  private IOnItemClick<Task> iOnseasonClick;
  private Context context;
  /**
   * Index into mData of the selected task, or -1 for none; shared with every holder through the
   * inner class.
   */
  private int checkedPosition = -1;

  public TaskListAdapter(Context context, IOnItemClick<Task> ionCat) {
    this.context = context;
    this.mData = new ArrayList<>();
    this.iOnseasonClick = ionCat;
  }



  /**
   * Copies into the adapter's own list, so the caller's list is not kept, and a null input yields
   * an empty list.
   */
  public void updateListItem(List<Task> listTask) {
    List<Task> temp;
    if (listTask == null){
      temp = new ArrayList<>();
    }
    else temp = listTask;
    mData.clear();
    mData.addAll(temp);
    // Reset because the old index may now point at a different task or past the end of the new
    // list.
    checkedPosition = -1;
    notifyDataSetChanged();
  }

  /**
   * The count is taken before appending so the inserted range starts at the old end; with 5 rows
   * and 3 new tasks this notifies positions 5 to 7. listTask must not be null, and the selection
   * is kept.
   */
  public void addMore( List<Task> listTask) {
    int oldCount = getItemCount();
    mData.addAll(listTask);
    notifyItemRangeInserted(oldCount, listTask.size());

  }

  /**
   * Returns null while nothing is selected.
   */
  public Task getSelected() {
    if (checkedPosition != -1) {
      return mData.get(checkedPosition);
    }
    return null;
  }

  @Override
  @NonNull public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_task_list_layout, parent, false);
    return new ViewHolder(view, context);
  }

  /**
   * With no payloads it defers to super, which runs the full two-argument bind below.
   */
  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position,
      @NonNull List<Object> payloads) {
    if (payloads.size() > 0) {
      if (payloads.get(0).equals("like_payload")) {
        Task task = mData.get(position);
      }
    } else {
      super.onBindViewHolder(holder, position, payloads);
    }
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    if (mData == null) {
      return;
    }
    final Task task = mData.get(position);
    if (task == null) return;
    holder.bindData(task,iOnseasonClick, position);
  }

  /**
   * Keeps the caller's list itself, so a later updateListItem clears and refills that same list;
   * null is replaced by a new empty list.
   */
  public void setData(List<Task> task) {
    this.mData = task != null ? task : new ArrayList<Task>();
    checkedPosition = -1;
    notifyDataSetChanged();
  }


  @Override public int getItemCount() {
    if (mData == null) {
      return 0;
    }
    return mData.size();
  }


  /**
   * Non-static so a checkbox click can change the adapter's checkedPosition and call its
   * notifyDataSetChanged.
   */
  class ViewHolder extends BaseViewHolder {
    @BindView(R.id.imageView2)
    SimpleDraweeView image;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvDescription;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_start_date)
    TextView tvDate;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    private Context context;

    public ViewHolder(View view, Context context) {
      super(view);
      this.context = context;
    }
    void bindData(Task task, IOnItemClick<Task> iOnItemClick, int position) {
      if (task != null) {
        // Set on every bind because recycled rows keep the checked state of the task they last
        // showed.
        checkBox.setChecked(checkedPosition == position);
        if (!TextUtils.isEmpty(task.getAssignedAvatar()))
          image.setImageURI(task.getAssignedAvatar());
        else image.setImageResource(R.drawable.ic_no_image);
        tvName.setText(task.getTask());
        if (task.getDescription() != null) {
          // The HTML is reduced to plain text, line breaks are dropped and the ends are trimmed,
          // so "<b>Fix</b> pump" shows as "Fix pump".
          tvDescription.setText(
              Html.fromHtml(task.getDescription()).toString().replaceAll("\n", "").trim());
        } else {
          tvDescription.setText("");
        }
        tvDate.setText(task.getEnd());
        if (TaskType.TODO.getValue().equalsIgnoreCase(task.getStatus())) {
          tvStatus.setVisibility(View.GONE);
        } else {
          tvStatus.setVisibility(View.VISIBLE);
        }

        if (TaskType.IN_PROGRESS.getValue().equalsIgnoreCase(task.getStatus())) {
          tvStatus.setText(context.getString(R.string.txt_inprogress));
        } else if (TaskType.COMPLETED.getValue().equalsIgnoreCase(task.getStatus())) {
          tvStatus.setText(context.getString(R.string.txt_taskdone));
        } else {
          tvStatus.setText("");
        }
        // The colour is chosen from the end string alone: green when CommonUtils.isOkTimeTask
        // accepts it, red otherwise.
        tvStatus.setTextColor(CommonUtils.isOkTimeTask(task.getEnd())
            ? Color.GREEN
            : Color.RED);
        checkBox.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // getAdapterPosition gives -1 when the row has no current position, which reads as no
            // selection; the full redraw unchecks the previously checked row.
            checkedPosition = getAdapterPosition();
            notifyDataSetChanged();
          }
        });
      }
    }
  }
}
