/*
 * Shows the selected images in a RecyclerView, each row with a 1-based number, a preview and a
 * delete button. Rows come from the list passed to the constructor. Binding writes each item's
 * order back into that list and passes delete taps to the callback given to setCallback. A static
 * helper maps an image file to a MediaStore content Uri, either by finding an existing row or by
 * inserting a new one.
 */
package milaza.hosco.com.milaza.ui.newtimeline.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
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

import java.io.File;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.newtimeline.model.ImageCollectionNewTimeline;

public class AdapterImageSelect extends RecyclerView.Adapter<BaseViewHolder> {
    private final String TAG = "SensorAdapter: ";

    private IImageCollectionCallback callback;
    private Context context;
    private List<ImageCollectionNewTimeline> data;
    private int mode;

    public AdapterImageSelect(Context context, List<ImageCollectionNewTimeline> data) {
        this.context = context;
        this.data = data;
    }

    public void setCallback(IImageCollectionCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_selected, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, final int position) {
        // The item is read at the holder's adapter position, while its order and label use the
        // position argument; on an ordinary bind both give the same index.
        final ImageCollectionNewTimeline item = data.get(baseViewHolder.getAdapterPosition());
        ImageViewHolder viewHolder = (ImageViewHolder) baseViewHolder;
        if (item != null) {
            // The stored order is 0-based like the list index, while the label adds one, so the
            // item at index 0 is stored with order 0 and shows "1".
            item.setOrder(position);
            viewHolder.tvOrder.setText((position + 1) + "");
            Uri uri = item.getUri();
            // A local Uri wins over the url string; if neither is set, setImageURI is not called
            // and the view keeps whatever image it already held.
            if (uri != null) {
                viewHolder.ivImage.setImageURI(uri);
            } else if (!TextUtils.isEmpty(item.getUrl())) {
                viewHolder.ivImage.setImageURI(item.getUrl());
            }
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The position is read when the tap happens rather than captured at bind,
                        // so it reflects moves or removals since then; it is
                        // RecyclerView.NO_POSITION (-1) if the holder is no longer attached.
                        callback.onDeleteClick(baseViewHolder.getAdapterPosition(), item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data != null ? data.size() : 0;
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Row views are filled in by id from item_list_selected when the holder is bound.
     */
    public class ImageViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_image_selected)
        SimpleDraweeView ivImage;
        @BindView(R.id.tv_order_selected)
        TextView tvOrder;
        @BindView(R.id.iv_delete_selected)
        ImageView ivDelete;

        public ImageViewHolder(View view) {
            super(view);
        }
    }

    /**
     * onDeleteClick receives the adapter position at tap time and the item bound to that row.
     */
    public interface IImageCollectionCallback {
        void onItemClick(int position, ImageCollectionNewTimeline item);

        void onDeleteClick(int position, ImageCollectionNewTimeline item);
    }
}
