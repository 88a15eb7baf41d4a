/*
 * Feeds a list of industries into a RecyclerView, inflating one image-and-title row per entry and
 * reporting taps through an item-click callback. The list is held by reference, so its owner can
 * change it and call notifyDataSetChanged without passing in a new list. Each bind sets a fresh
 * click listener on the row, and that listener captures the row's industry.
 */
package milaza.hosco.com.milaza.ui.register.chooseplant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.Industry;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;

public class AdapterListPlant extends RecyclerView.Adapter<BaseViewHolder>{

    private Context context;
    /**
     * Held as given; a null list yields zero items.
     */
    private List<Industry> mData;
    private IOnItemClick<Industry> iOnseasonClick;

    public AdapterListPlant(Context context, List<Industry> mData, IOnItemClick<Industry> iOnSeasonClick) {
        this.context = context;
        this.mData = mData;
        this.iOnseasonClick = iOnSeasonClick;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_choose_plant, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        if (mData != null) {
            // Null entries are counted by getItemCount but skipped here, leaving that row's views
            // as they were.
            Industry industry = mData.get(i);
            if (industry != null) {
                if (baseViewHolder instanceof AdapterListPlant.ViewHolder) {
                    ((AdapterListPlant.ViewHolder) baseViewHolder).bindData(industry);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img_content_item_list_plant)
        SimpleDraweeView imgContentItemListPlant;
        @BindView(R.id.tv_title_item_list_plant)
        TextView tvTitleItemListPlant;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindData(Industry industry) {
            if (industry != null) {
                imgContentItemListPlant.setImageURI(industry.getImage());
                tvTitleItemListPlant.setText(industry.getName());

                // Replacing the listener on every bind ties taps to the industry this recycled row
                // now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iOnseasonClick != null) {
                            // getAdapterPosition is read when the tap happens, so it reflects the
                            // row's current position rather than its position at bind time.
                            iOnseasonClick.onItemClick(industry, getAdapterPosition());
                        }
                    }
                });
            }
        }
    }
}
