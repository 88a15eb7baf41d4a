package milaza.hosco.com.milaza.ui.nextfarm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.SensorDeviceModel;

/**
 * Checkbox list of sensors for the "choose sensors" dialog. Each box shows the sensor's name and
 * isSelected(); ticking or unticking it only reports to the callback, which updates the model.
 */
public class SensorDialogAdapter extends RecyclerView.Adapter<SensorDialogAdapter.SensorViewHolder> {

    private final List<SensorDeviceModel> data;
    private final Context context;
    private ISensorCallback callback;

    public SensorDialogAdapter(List<SensorDeviceModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setCallback(ISensorCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public SensorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sensor_dialog, parent, false);
        return new SensorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SensorViewHolder holder, int position) {
        SensorDeviceModel item = data.get(position);
        // The listener is removed while the state is set, so binding does not report a change.
        holder.cbSensor.setOnCheckedChangeListener(null);
        holder.cbSensor.setText(item != null ? item.getName() : "");
        holder.cbSensor.setChecked(item != null && item.isSelected());
        holder.cbSensor.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int current = holder.getAdapterPosition();
            if (callback != null && current != RecyclerView.NO_POSITION) {
                callback.onChange(current, isChecked, data.get(current));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Reports a box ticked (checked true) or unticked at a position of the adapter's list.
     */
    public interface ISensorCallback {
        void onChange(int position, boolean checked, SensorDeviceModel item);
    }

    static class SensorViewHolder extends RecyclerView.ViewHolder {
        final CheckBox cbSensor;

        SensorViewHolder(View itemView) {
            super(itemView);
            cbSensor = itemView.findViewById(R.id.cbSensorDialog);
        }
    }
}
