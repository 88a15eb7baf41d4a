/*
 * Keeps its own list of notifications, filled page by page. setData or clear starts over and
 * redraws all rows; addData appends a page and tells RecyclerView only about the new range.
 * Binding styles each row from its read value. A tap looks up the model at the row's current
 * position and hands it to the callback set with setmCallBackClick.
 */
package milaza.hosco.com.milaza.ui.notifications.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.notifications.model.NotiModel;
import milaza.hosco.com.milaza.utils.CommonUtils;

/**
 * Notification rows: title, message and relative time. An unread notification (read 0) has a
 * shaded row, a bold title and a green dot; a read one a plain row and a grey dot. A tap on a row
 * goes to the click callback.
 */
public class NotificationAdapterV2 extends RecyclerView.Adapter<NotificationAdapterV2.NotiViewHolder> {

    /**
     * Owned by the adapter; setData and addData copy the given items into it rather than keeping
     * the caller's list.
     */
    private final List<NotiModel> data = new ArrayList<>();
    /**
     * Null until set; taps are ignored while it is null.
     */
    private onClick mCallBackClick;

    public NotificationAdapterV2() {
    }

    public void setmCallBackClick(onClick callBackClick) {
        this.mCallBackClick = callBackClick;
    }

    /**
     * Has the same effect as setData with null or an empty list.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with the list (the first page).
     */
    public void setData(List<NotiModel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the list after the current rows (a later page).
     */
    public void addData(List<NotiModel> list) {
        // Returns early so an empty page sends no change notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The old size is where the new rows begin. For example, with 20 rows, a page of 10
        // inserts positions 20 to 29.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public NotiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_v2, parent, false);
        return new NotiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotiViewHolder holder, int position) {
        NotiModel model = data.get(position);
        // Null and 0 both count as unread; any other value, not only 1, counts as read.
        boolean unread = model.getRead() == null || model.getRead() == 0;
        holder.tvTitle.setText(model.getTitle());
        // A null typeface keeps the view's font family and sets only the style.
        holder.tvTitle.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        holder.tvMessage.setText(model.getMessage());
        holder.tvTime.setText(CommonUtils.convertTimeAgo1(holder.itemView.getContext(), model.getCreatedAt()));
        holder.ivRead.setImageResource(unread ? R.drawable.ic_circle_green : R.drawable.ic_circle_gray);
        // Every style is set on both branches because holders are reused. Otherwise a read row
        // could keep the unread look of a row it showed before.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                unread ? R.color.c_ebebeb : R.color.white));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Tap on a notification row.
     */
    public interface onClick {
        void itemClick(NotiModel notiModel);
    }

    class NotiViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvMessage;
        final TextView tvTime;
        final ImageView ivRead;

        NotiViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvNotiTitle);
            tvMessage = itemView.findViewById(R.id.tvNotiMessage);
            tvTime = itemView.findViewById(R.id.tvNotiTime);
            ivRead = itemView.findViewById(R.id.ivNotiRead);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (mCallBackClick != null && position != RecyclerView.NO_POSITION) {
                    // The model is taken at tap time, so after addData or setData the callback
                    // gets the item now at that position.
                    mCallBackClick.itemClick(data.get(position));
                }
            });
        }
    }
}
