/*
 * Feeds a RecyclerView with season rows. The first page replaces the whole list through
 * updateListItem, and later pages are appended through addMore, which only notifies about the new
 * range. onBindViewHolder passes each season and the shared click callback to ViewHolder.bindData,
 * which fills the row's image, name, dates and a coloured status label.
 */
package milaza.hosco.com.milaza.ui.seasons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.Season;
import milaza.hosco.com.milaza.model.type.SeasonType;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;
import milaza.hosco.com.milaza.utils.CommonUtils;

public class SeasonsAdapter extends RecyclerView.Adapter<SeasonsAdapter.ViewHolder> {

    private Context context;
    /**
     * Created empty in the constructor; setData swaps in the caller's own list object rather than
     * copying it.
     */
    private List<Season> mData;
    private IOnItemClick<Season> iOnseasonClick;

    public SeasonsAdapter(Context context, IOnItemClick<Season> iOnseasonClick) {
        this.context = context;
        this.mData = new ArrayList<>();
        this.iOnseasonClick = iOnseasonClick;
    }

    /**
     * A null list is treated as empty, so the screen clears rather than failing; the items are
     * copied into the adapter's own list and a full refresh is signalled.
     */
    public void updateListItem(List<Season> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The insert position is the old count. With 10 rows shown and 10 more added, rows 10 to 19
     * are announced as inserted. The fragment calls this only with a non-empty list.
     */
    public void addMore(List<Season> gradeList) {
        int beforeAdd = getItemCount();
        mData.addAll(gradeList);
        notifyItemRangeInserted(beforeAdd, gradeList.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take the RecyclerView's
        // layout params while the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season_layout, parent, false);
        // The holder gets the adapter's context, which it uses for status strings and colours.
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mData != null) {
            Season season = mData.get(position);
            // Null entries leave the recycled row showing whatever it last held.
            if (season != null) {
                holder.bindData(season, iOnseasonClick);
            }
        }
    }

    public void setData(List<Season> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends BaseViewHolder {
        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        @BindView(R.id.imageView2)
        SimpleDraweeView imageView2;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_value_status)
        TextView tvStatus;
        @BindView(R.id.tv_start_date)
        TextView tvStartDate;
        @BindView(R.id.tv_end_date)
        TextView tvEndDate;
        private Context context;

        /**
         * The listener is set again on every bind so a recycled row reports its current season.
         * getAdapterPosition is read at click time, so it reflects any inserts made after binding.
         */
        void bindData(final Season season, final IOnItemClick<Season> iOnseasonClick) {
            if (season != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iOnseasonClick.onItemClick(season, getAdapterPosition());
                    }
                });
                // An empty or null image URI falls back to the local placeholder drawable.
                if (!TextUtils.isEmpty(season.getImage())) {
                    imageView2.setImageURI(season.getImage());
                } else {
                    imageView2.setImageResource(R.drawable.ic_no_image);
                }
                // The season name is shown in tvId, while tvName gets the same text but is hidden.
                tvId.setText(season.getName());
                tvName.setText(season.getName());
                tvName.setVisibility(View.GONE);
                tvStartDate.setText(CommonUtils.getTimeFromString(season.getStartDate()));
                tvEndDate.setText(CommonUtils.getTimeFromString(season.getEndDate()));
                // Status is matched case-insensitively against the three SeasonType values.
                // Because the constant comes first, a null status simply matches nothing. An
                // unmatched status leaves the label empty and keeps the text colour the recycled
                // row already had.
                String text = "";
                if (SeasonType.PENDING.getValue().equalsIgnoreCase(season.getStatus())) {
                    text = context.getString(R.string.txt_waiting_process);
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                } else if (SeasonType.FINISHED.getValue().equalsIgnoreCase(season.getStatus())) {
                    text = context.getString(R.string.txt_taskdone);
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                } else if (SeasonType.IN_PROGRESS.getValue().equalsIgnoreCase(season.getStatus())) {
                    text = context.getString(R.string.txt_inprogress);
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.black));
                }
                tvStatus.setText(text);
            }
        }
    }
}
