/*
 * Shows a list of ImageCollection entries in a RecyclerView. Entries typed "TYPE_ADD", and null
 * entries, become an "add more" tile, and all other entries become numbered image tiles.
 * getItemViewType picks -1 or the default type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills in the image, the order number and the delete button. When the mode
 * set through setMode equals the view-info mode, the delete button is hidden and the add tile
 * ignores taps. Clicks go to the callback set by setCallback. The list is held rather than copied,
 * so changes to it appear only after the adapter is notified.
 */
package milaza.hosco.com.milaza.ui.pest.pestdetail.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.FarmScreenType;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;

public class PestsImageCollectionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final String TAG = "SensorAdapter: ";
    private List<ImageCollection> data;
    private final Context context;
    private IImageCollectionCallback callback;
    /**
     * Stays 0 until setMode is called, and is only ever compared with FarmScreenType.VIEW_INFO.
     */
    private int mode;

    public PestsImageCollectionAdapter(Context context, List<ImageCollection> data) {
        this.context = context;
        this.data = data;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        // -1 is the "add more" item type
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sensor_home_add, parent, false);
            baseViewHolder = new AddMoreImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_home_layout, parent, false);
            baseViewHolder = new ImageViewHolder(view);
        }
        return baseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries also map to the add-more type, so they never reach the image branch in
        // onBindViewHolder.
        ImageCollection data = this.data.get(position);
        if (data != null) {
            String type = data.getType();
            if ("TYPE_ADD".equals(type)) {
                return -1;
            }
            // The default adapter implementation returns 0, so image rows use type 0 and add tiles
            // use -1.
            return super.getItemViewType(position);
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The entry and the order number below both use the bind-time position.
        final ImageCollection data = this.data.get(position);
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            if (data != null) {
                // Writes the position back into the model, so each bind renumbers the entry to the
                // place where it is currently shown.
                data.setOrder(position);
                viewHolder.tvOrder.setText(position + "");

                // A local Uri takes precedence over the remote URL. An empty URL loads nothing,
                // and the image is cleared.
                Uri uri = data.getUri();
                if (uri != null) {
                    viewHolder.ivImage.setImageURI(uri);
                } else {
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        viewHolder.ivImage.setImageURI(data.getUrl());
                    } else {
                        viewHolder.ivImage.setImageURI((Uri) null);
                    }
                }

                if (this.mode != FarmScreenType.VIEW_INFO.getValue()) {
                    viewHolder.ivDelete.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivDelete.setVisibility(View.GONE);
                }

                // A new listener replaces the old one on each bind. The callback gets
                // getAdapterPosition at click time, which can be RecyclerView.NO_POSITION while
                // the row is being removed.
                viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onDeleteClick(holder.getAdapterPosition(), data);
                        }
                    }
                });
            }
        } else if (holder instanceof AddMoreImageViewHolder) {
            AddMoreImageViewHolder more = (AddMoreImageViewHolder) holder;
            if (this.mode != FarmScreenType.VIEW_INFO.getValue()) {
                more.itemView.setOnClickListener(view -> {
                    if (callback != null) {
                        // Here data is either the TYPE_ADD entry or null, since only those entries
                        // get this holder.
                        callback.onItemClick(holder.getAdapterPosition(), data);
                    }
                });
            } else {
                // Holders are recycled, so clearing the listener stops a tile from keeping a
                // listener set by an earlier bind in edit mode.
                more.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.data != null ? this.data.size() : 0;
    }

    public void setCallback(IImageCollectionCallback callback) {
        this.callback = callback;
    }

    public class AddMoreImageViewHolder extends BaseViewHolder {

        public AddMoreImageViewHolder(View v) {
            super(v);
        }
    }

    public class ImageViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_image)
        SimpleDraweeView ivImage;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_order)
        TextView tvOrder;

        public ImageViewHolder(View v) {
            super(v);
        }
    }

    /**
     * In both methods, pos comes from getAdapterPosition at the moment of the click.
     */
    public interface IImageCollectionCallback {
        void onItemClick(int pos, ImageCollection data);

        void onDeleteClick(int pos, ImageCollection data);
    }
}
