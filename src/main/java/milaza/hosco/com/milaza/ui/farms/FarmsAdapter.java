/*
 * RecyclerView adapter that shows farm rows from its own list. The fragment either replaces the
 * whole list with updateListItem or appends a further page with addMore. Each row inflates
 * item_farm_layout, and its ViewHolder fills the row from a FarmModel and routes taps to the
 * IOnItemClick passed to the constructor.
 */
package milaza.hosco.com.milaza.ui.farms;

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

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;

public class FarmsAdapter extends RecyclerView.Adapter<FarmsAdapter.ViewHolder> {
    private Context context;
    /**
     * Created once in the constructor and never reassigned; both update methods change it in
     * place.
     */
    private List<FarmModel> mData;
    private IOnItemClick<FarmModel> callBack;

    public FarmsAdapter(Context context, IOnItemClick<FarmModel> onItemClick) {
        this.context = context;
        mData = new ArrayList<>();
        this.callBack = onItemClick;
    }

    public void updateListItem(List<FarmModel> listItem) {
        // A null list empties the adapter instead of throwing.
        if (listItem == null) {
            listItem = new ArrayList<>();
        }
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // don't appear until this method is called again.
        mData.clear();
        mData.addAll(listItem);
        notifyDataSetChanged();
    }

    public void addMore(List<FarmModel> list) {
        // The old size is the index where the new rows start. With 10 rows and a page of 10,
        // notifyItemRangeInserted(10, 10) announces only positions 10 to 19 instead of rebinding
        // every row.
        int currentSize = getItemCount();
        mData.addAll(list);
        notifyItemRangeInserted(currentSize, list.size());
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutIdForListItem = R.layout.item_farm_layout;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutIdForListItem, parent, false);
        // The adapter's context goes to the holder, which needs it to read the note format string.
        ViewHolder viewHolder = new ViewHolder(view, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mData != null) {
            FarmModel item = mData.get(position);
            if (item != null) {
                holder.bindData(item, callBack);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The annotated fields are filled by FarmsAdapter$ViewHolder_ViewBinding using the same ids.
     */
    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.imageView2)
        SimpleDraweeView iv_icon;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_status)
        TextView tvNote;
        @BindView(R.id.tv_start_date)
        TextView tvSurfaceValue;
        private Context context;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        /**
         * Holders are reused, so every field is set on each bind. The avatar's first photo is
         * shown; a farm without one falls back to ic_no_image, so the previous farm's image never
         * stays. The click listener is replaced each time.
         */
        void bindData(FarmModel item, IOnItemClick<FarmModel> onItemClick) {
            if (item != null) {
                String image = item.getFirstImageUrl();
                if (!TextUtils.isEmpty(image)) {
                    iv_icon.setImageURI(image);
                } else {
                    iv_icon.setImageResource(R.drawable.ic_no_image);
                }
                // The field names don't match what they show: tvId shows the farm name and tvName
                // shows the location.
                tvId.setText(item.getName());
                tvName.setText(item.getLocation());
                // The description is put into the txt_farm_note_format resource with
                // String.format, so the wording around it comes from that resource.
                tvNote.setText(String.format(context.getString(R.string.txt_farm_note_format), item.getDescription()));
                tvSurfaceValue.setText(item.getSurfaceValue());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClick != null) {
                            // getAdapterPosition is read when the click happens, so the position
                            // stays current after rows are inserted above. It returns
                            // RecyclerView.NO_POSITION (-1) while the row is being removed.
                            onItemClick.onItemClick(item, getAdapterPosition());
                        }
                    }
                });
            }
        }
    }
}
