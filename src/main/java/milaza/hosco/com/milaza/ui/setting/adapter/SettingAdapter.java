/*
 * Renders a list of SettingModel entries as rows of name and icon, and reports taps through an
 * INavigation listener. Each bound row stores its entry id as the row view's tag. A tap reads that
 * tag back and passes it to onViewClick, so callers receive ids rather than positions. The list
 * passed in is held by reference, so its owner may change it and then notify.
 */
package milaza.hosco.com.milaza.ui.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.INavigation;
import milaza.hosco.com.milaza.ui.setting.model.SettingModel;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder>{
    private List<SettingModel> data;
    private INavigation listener;

    public SettingAdapter(List<SettingModel> data, INavigation listener){
        this.listener = listener;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SettingModel item = data.get(position);
        if (item != null){
            if (holder.tvNavigationName != null){
                holder.tvNavigationName.setText(item.getName());
            }
            if (holder.ivNavigation != null){
                holder.ivNavigation.setImageResource(item.getIcon());
                holder.ivNavigation.setTag(item.getId());
            }
        }
        // onClick parses this id tag on itemView, so every bound row must set it.
        holder.itemView.setTag(item.getId());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Replaces the contents of the held list in place, keeping the same instance the owner shares.
     */
    public void refreshAdapter(final List<SettingModel> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder implements View.OnClickListener{

        @BindView(R.id.tvNavigationName)
        TextView tvNavigationName;
        @BindView(R.id.ivNavigation)
        ImageView ivNavigation;

        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null){
                // Parses the tag set in onBindViewHolder; a tap with no listener is ignored.
                listener.onViewClick(Integer.parseInt(v.getTag().toString()));
            }
        }
    }
}
