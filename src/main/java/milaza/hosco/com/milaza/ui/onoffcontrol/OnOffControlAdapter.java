/*
 * Feeds a RecyclerView with on-off history rows, one per device record. updateListItem replaces
 * the contents of the adapter's own list and addMore extends it, and each sends the matching
 * RecyclerView notice. setData instead swaps in the caller's list object. Rows are inflated from
 * item_history_onoff_control_layout and filled by ViewHolder.bindData.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.HistoryOnOffDevice;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;

public class OnOffControlAdapter extends RecyclerView.Adapter<OnOffControlAdapter.ViewHolder> {
    private Context context;
    private List<HistoryOnOffDevice> mData;
    private IOnItemClick<HistoryOnOffDevice> iOnseasonClick;

    public OnOffControlAdapter(Context context, IOnItemClick<HistoryOnOffDevice> iOnseasonClick) {
        this.context = context;
        this.mData = new ArrayList<>();
        this.iOnseasonClick = iOnseasonClick;
    }

    /**
     * Copies into the owned list rather than keeping the argument, so later changes to the
     * caller's list don't reach the adapter; passing null clears every row.
     */
    public void updateListItem(List<HistoryOnOffDevice> mData) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public void addMore(List<HistoryOnOffDevice> mData) {
        // Takes the count before appending so the notice covers only the new rows: with 5 rows and
        // 3 added it reports 3 items inserted from position 5.
        int pz = getItemCount();
        this.mData.addAll(mData);
        notifyItemRangeInserted(pz, getItemCount() - pz);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_onoff_control_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(v, context);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mData != null) {
            HistoryOnOffDevice item = mData.get(position);
            if (item != null) {
                holder.bindData(item, iOnseasonClick);
            }
        }
    }

    /**
     * Unlike updateListItem, this keeps the caller's list object itself, so later edits to that
     * list show up here; getItemCount and onBindViewHolder both treat a null list as empty.
     */
    public void setData(List<HistoryOnOffDevice> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTimeOn)
        TextView tvTimeOn;
        @BindView(R.id.tvTotalTimeTitle)
        TextView tvTotalTimeTitle;
        @BindView(R.id.tvTotalTime)
        TextView tvTotalTime;

        private Context context;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        /**
         * Writes each non-null period to tvTimeOn on its own line as "date: on - off", each ending
         * in a newline; with a null or empty period list the text is empty.
         */
        void bindData(HistoryOnOffDevice item, IOnItemClick iOnseasonClick) {
            if (item != null) {
                tvName.setText(item.getName());
                List<HistoryOnOffDevice.Data> data = item.getData();
                StringBuilder builder = new StringBuilder();
                if (data != null && data.size() > 0) {
                    for (HistoryOnOffDevice.Data d : data) {
                        if (d != null) {
                            builder.append(d.getDate() + ": " + d.getTimeOn() + " - " + d.getTimeOff());
                            builder.append("\n");
                        }
                    }
                }
                tvTimeOn.setText(builder.toString());
                tvTotalTime.setText(item.getTotalTime());
            }
        }

    }
}
