/*
 * Renders AppModel entries as grid cells, each with a name and an icon loaded by URI into a Fresco
 * view, and reports taps to a single ImageListCallback. The adapter keeps the caller's list
 * itself, not a copy. Its remove and clear methods therefore change the owner's list as well.
 */
package milaza.hosco.com.milaza.ui.apps.adapter;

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
import milaza.hosco.com.milaza.ui.apps.AppModel;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.utils.AppLogger;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.CustomViewHolder> {
    private static final String TAG = "AppAdapter ";
    private final Context context;
    private List<AppModel> data;
    private ImageListCallback callback;

    public AppAdapter(Context context, List<AppModel> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_layout, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, final int position) {
        final AppModel appModel = data.get(position);
        // Null entries are skipped. The click listener is set on each bind, so it captures the
        // model at this position. Taps made before setCallback is called are ignored.
        if (appModel != null) {
            AppLogger.d(TAG + "App: " + appModel.toString());
            holder.tvImageName.setText(appModel.getName());
            holder.image.setImageURI(appModel.getIcon());
            holder.itemView.setOnClickListener((View view) -> {
                if (callback != null)
                    callback.onItemClick(appModel);
            });
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public interface ImageListCallback {
        void onItemClick(AppModel model);
    }

    public void setCallback(ImageListCallback callback) {
        this.callback = callback;
    }


    public class CustomViewHolder extends BaseViewHolder {
        @BindView(R.id.ivIcon)
        SimpleDraweeView image;

        @BindView(R.id.tvAppName)
        TextView tvImageName;

        public CustomViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected AppModel getItem(int position) {
        return data.get(position);
    }

    /**
     * indexOf relies on equals, which AppModel does not override, so only the same instance is
     * found; a model that is not in the list is ignored.
     */
    public void remove(AppModel farmModel) {
        int position = data.indexOf(farmModel);
        if (position > -1) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list in one step with a single full refresh, unlike clear.
     */
    public void clearAll(){
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first item repeatedly with one notifyItemRemoved per item, so three items give
     * three removals, each at position 0.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }


}
