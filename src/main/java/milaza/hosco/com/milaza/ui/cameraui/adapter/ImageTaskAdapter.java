/*
 * Shows a list of ImageCollection entries in a RecyclerView, each as a numbered image with a
 * delete icon or as an add-more cell. getItemViewType chooses the cell kind for each entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the cell and sends
 * its clicks to the one callback set through setCallback. The adapter keeps the caller's list
 * reference, so changes the caller makes to that list show after a notify call.
 */
package milaza.hosco.com.milaza.ui.cameraui.adapter;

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
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;

public class ImageTaskAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final String TAG = "SensorAdapter: ";
    private List<ImageCollection> data;
    private final Context context;
    /**
     * Null until setCallback is called; while it is null, clicks do nothing.
     */
    private ImageTaskAdapter.IImageCollectionCallback callback;

    public ImageTaskAdapter(Context context, List<ImageCollection> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 marks the "add more" item
        if (viewType == -1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sensor_home_add, parent, false);
            return new AddMoreImageViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_home_layout, parent, false);
            return new ImageViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Entries of type TYPE_ADD and null entries both map to -1, the add-more cell; every other
        // entry gets the base adapter's default type, 0.
        ImageCollection imgCol = data.get(position);
        if (imgCol != null) {
            if ("TYPE_ADD".equals(imgCol.getType())) {
                return -1;
            } else {
                return super.getItemViewType(position);
            }
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The entry is read at the holder's current adapter position, while setOrder and the label
        // use the position argument, so the order is rewritten on every bind: the cell at position
        // 2 gets order 2 and the label "2".
        ImageCollection imgCol = data.get(holder.getAdapterPosition());
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imgHolder = (ImageViewHolder) holder;
            if (imgCol != null) {
                imgCol.setOrder(position);
                imgHolder.tvOrder.setText(position + "");

                // A local Uri takes precedence over the remote url. If both are absent, the image
                // view is cleared.
                Uri uri = imgCol.getUri();
                if (uri != null) {
                    imgHolder.ivImage.setImageURI(uri);
                } else {
                    if (!TextUtils.isEmpty(imgCol.getUrl())) {
                        imgHolder.ivImage.setImageURI(imgCol.getUrl());
                    } else {
                        imgHolder.ivImage.setImageURI((Uri) null);
                    }
                }

                imgHolder.ivDelete.setVisibility(View.VISIBLE);
                imgHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // The position is read when the icon is tapped, not when the cell was
                            // bound, so it reflects any moves since binding.
                            callback.onDeleteClick(holder.getAdapterPosition(), imgCol);
                        }
                    }
                });
            }
        } else if (holder instanceof AddMoreImageViewHolder) {
            AddMoreImageViewHolder addMoreVh = (AddMoreImageViewHolder) holder;
            addMoreVh.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    // imgCol may be null here, because null entries also render as the add-more
                    // cell.
                    callback.onItemClick(holder.getAdapterPosition(), imgCol);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    public void setCallback(ImageTaskAdapter.IImageCollectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the screen that owns the list; currentOrder is the adapter position at the
     * time of the click.
     */
    public interface IImageCollectionCallback {
        void onItemClick(int currentOrder, ImageCollection imageCollection);

        void onDeleteClick(int currentOrder, ImageCollection imageCollection);
    }

    public class ImageViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_image)
        SimpleDraweeView ivImage;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_order)
        TextView tvOrder;

        public ImageViewHolder(View itemView) {
            super(itemView);
        }

    }

    public class AddMoreImageViewHolder extends BaseViewHolder {

        public AddMoreImageViewHolder(View itemView) {
            super(itemView);
        }

    }
}
