/*
 * RecyclerView adapter that shows tasks with avatar, name, category, a day/month/year end date and
 * a status label. The label's colour is black, red once the end day has passed, or the primary
 * colour for completed tasks. Tapping a row passes its task and current position to the click
 * listener. mData can be refilled in place, replaced by reference or appended to.
 */
package milaza.hosco.com.milaza.ui.tasks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.model.type.TaskType;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;
import milaza.hosco.com.milaza.utils.CommonUtils;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {
  private List<Task> mData;
  private IOnItemClick<Task> iOnseasonClick;
  private Context context;
  /**
   * mData starts as an empty list so updateListItem and addMore work before any setData.
   */
  public TaskAdapter(Context context, IOnItemClick<Task> ionCat) {
    this.context = context;
    this.mData = new ArrayList<>();
    this.iOnseasonClick = ionCat;
  }
  /**
   * Copies the given tasks into the adapter's own list; null clears it.
   */
  public void updateListItem(List<Task> listTask) {
    List<Task> temp;
    if (listTask == null){
      temp = new ArrayList<>();
    }
    else temp = listTask;
    mData.clear();
    mData.addAll(temp);
    notifyDataSetChanged();
  }

  /**
   * The old count marks where the new rows begin; 4 rows plus 2 tasks notifies positions 4 and 5.
   * listTask must not be null.
   */
  public void addMore( List<Task> listTask) {
    int oldCount = getItemCount();
    mData.addAll(listTask);
    notifyItemRangeInserted(oldCount, listTask.size());

  }

  @Override
  @NonNull public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_task_layout, parent, false);
    return new ViewHolder(view, context);
  }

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

  /**
   * mData can be null after setData(null), in which case nothing is bound and getItemCount reports
   * 0.
   */
  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    if (mData == null) {
      return;
    }
    final Task task = mData.get(position);
    if (task == null) return;
    holder.bindData(task,iOnseasonClick);
  }

  /**
   * Stores the caller's list, or null, as it is, so later changes to that list show up here.
   */
  public void setData(List<Task> task) {
    this.mData = task;
    notifyDataSetChanged();
  }


  @Override public int getItemCount() {
    if (mData == null) {
      return 0;
    }
    return mData.size();
  }

  /**
   * Static, so the holder reaches no adapter state and keeps its own context for resources.
   */
  public static class ViewHolder extends BaseViewHolder {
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
    /**
     * One formatter per holder, in the device's default locale, used both to display the end date
     * and to compare dates by day.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
    private Context context;
    public ViewHolder(View view, Context context) {
      super(view);
      this.context = context;
    }

    void bindData(Task task, IOnItemClick<Task> iOnseasonClick) {
      if (task != null) {
        if (!TextUtils.isEmpty(task.getAssignedAvatar()))
          image.setImageURI(task.getAssignedAvatar());
        else image.setImageResource(R.drawable.ic_no_image);
        tvName.setText(task.getTask());
        tvDescription.setText(task.getCategory());
        // Any failure in parsing or formatting, such as an end string that does not parse, falls
        // back to the raw end text and a black label.
        try {
          Date date = CommonUtils.getDateFromString(task.getEnd());
          String currentDate = sdfDate.format(date);
          tvDate.setText(currentDate);
          tvStatus.setTextColor(context.getResources().getColor(R.color.black));
          // Formatting and re-parsing both dates drops the time of day, so the comparison is by
          // calendar day. A task ending 01/03 turns red on 02/03, while one ending today stays
          // black.
          if (sdfDate.parse(sdfDate.format(Calendar.getInstance().getTime()))
              .after(sdfDate.parse(currentDate))) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.red));
          }
        }catch (Exception e){
          tvStatus.setTextColor(context.getResources().getColor(R.color.black));
          tvDate.setText(task.getEnd());
        }

        // Completed tasks replace the red or black colour with the primary colour, while
        // in-progress tasks keep the date-based colour.
        if (!TaskType.TODO.getValue().equalsIgnoreCase(task.getStatus())){
          if (TaskType.IN_PROGRESS.getValue().equalsIgnoreCase(task.getStatus())){
            tvStatus.setText(context.getString(R.string.txt_inprogress));
          }
          else if (TaskType.COMPLETED.getValue().equalsIgnoreCase(task.getStatus())){
            tvStatus.setText(context.getString(R.string.txt_taskdone));
            tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
          }
        }

        // The position is read at click time, so it follows the row's current place; with no
        // listener the click is ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (iOnseasonClick != null) {
              iOnseasonClick.onItemClick(task, getAdapterPosition());
            }
          }
        });

      }
    }
  }
}
