/*
 * Shows a list of ImageCollection items in a RecyclerView, drawing a null item or one of type
 * "TYPE_ADD" as an add-image cell and any other item as an image cell with its position number and
 * a delete icon. The mode set through setMode decides whether delete icons show and whether the
 * add cell responds to clicks; in FarmScreenType.VIEW_INFO mode both are off. Clicks go to the
 * single callback set through setCallback and do nothing while it is null. The list is stored by
 * reference, so the caller's later changes to it appear on the next bind.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.farminfo.adapter;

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

public class ImageCollectionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final String TAG = "SensorAdapter: ";
    private final Context context;
    private List<ImageCollection> data;
    /**
     * Starts at 0 until setMode is called and is compared only with
     * FarmScreenType.VIEW_INFO.getValue(); any other value is treated as editable.
     */
    private int mode;
    private IImageCollectionCallback callback;

    public ImageCollectionAdapter(Context context, List<ImageCollection> dataList) {
        this.context = context;
        this.data = dataList;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type -1 is the "add image" cell
        if (viewType == -1) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sensor_home_add, parent, false);
            return new AddMoreImageViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_home_layout, parent, false);
            return new ImageViewHolder(rootView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item also maps to -1, so it is drawn as an add cell; other items fall back to the
        // default type 0 and get an image cell.
        ImageCollection imageCollection = data.get(position);
        if (imageCollection != null) {
            if ("TYPE_ADD".equals(imageCollection.getType())) {
                return -1;
            }
        } else {
            return -1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        // The item is looked up by the holder's adapter position, while the order and its label
        // below use the position argument.
        final ImageCollection item = data.get(holder.getAdapterPosition());
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            if (item != null) {
                // The displayed index is written back into the item, so its order follows its
                // place in the list at the last bind; an item at index 2 gets order 2 and shows
                // "2".
                item.setOrder(position);
                imageViewHolder.tvOrder.setText("" + position);
                Uri uri = item.getUri();
                // A local Uri wins over the URL, and the URL is used only when it is non-empty.
                if (uri != null) {
                    imageViewHolder.ivImage.setImageURI(uri);
                } else {
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        imageViewHolder.ivImage.setImageURI(item.getUrl());
                    }
                }
                if (mode != FarmScreenType.VIEW_INFO.getValue()) {
                    imageViewHolder.ivDelete.setVisibility(View.VISIBLE);
                } else {
                    imageViewHolder.ivDelete.setVisibility(View.GONE);
                }
                imageViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // The position is read when the click happens, so after earlier
                            // removals the callback gets the item's current index rather than the
                            // one it was bound at.
                            callback.onDeleteClick(holder.getAdapterPosition(), item);
                        }
                    }
                });
            }
        } else if (holder instanceof AddMoreImageViewHolder) {
            AddMoreImageViewHolder addMoreImageViewHolder = (AddMoreImageViewHolder) holder;
            if (mode != FarmScreenType.VIEW_INFO.getValue()) {
                addMoreImageViewHolder.itemView.setOnClickListener(view -> {
                    if (callback != null) {
                        // item can be null here, because null entries are drawn as add cells.
                        callback.onItemClick(holder.getAdapterPosition(), item);
                    }
                });
            } else {
                // Holders are recycled, so the listener is cleared explicitly in view mode to drop
                // one set by an earlier bind.
                addMoreImageViewHolder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn.
        return data != null ? data.size() : 0;
    }

    public void setCallback(IImageCollectionCallback callback) {
        this.callback = callback;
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

    /**
     * onItemClick comes only from the add cell and onDeleteClick only from an image cell's delete
     * icon.
     */
    public interface IImageCollectionCallback {
        void onItemClick(int adapterPosition, ImageCollection imageCollection);

        void onDeleteClick(int adapterPosition, ImageCollection imageCollection);
    }
}
