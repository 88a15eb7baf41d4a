/*
 * Shows control devices in a RecyclerView, each row a name and an icon loaded from the device's
 * icon URL, using the shared item layout. The adapter reads and refreshes the very list passed to
 * its constructor, so the caller's list and the adapter's contents are one object.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.devices.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.ControlDeviceModel;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;

public class DeviceControlAdapter extends RecyclerView.Adapter<DeviceControlAdapter.ViewHolder> {

    private List<ControlDeviceModel> data;

    public DeviceControlAdapter(List<ControlDeviceModel> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the row exactly as it was last bound, so a recycled row can keep an
        // earlier device's name and icon.
        ControlDeviceModel obj = data.get(position);
        if (obj != null) {
            if (holder.tvNavigationName != null) {
                holder.tvNavigationName.setText(obj.getName());
            }
            holder.image.setImageURI(obj.getIconUrl());
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Replaces the contents in place and redraws every row, which also changes the list that was
     * passed to the constructor.
     */
    public void refreshAdapter(List<ControlDeviceModel> listControlDevices) {
        data.clear();
        data.addAll(listControlDevices);
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvNavigationName)
        TextView tvNavigationName;
        @BindView(R.id.ivIcon)
        SimpleDraweeView image;

        private ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
