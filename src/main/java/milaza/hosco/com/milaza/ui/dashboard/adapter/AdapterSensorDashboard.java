/*
 * Shows one group's sensors as tiles with name, value and unit, a background tinted by the
 * sensor's color code, and a fade-in of the value. A full bind goes through ViewHolde.bindData. A
 * bind with the UPDATE_VALUE_SENSOR payload, sent after updateNewValue has changed the stored
 * sensor, rewrites only the value text.
 */
package milaza.hosco.com.milaza.ui.dashboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.common.Constants;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.dashboard.model.Sensor;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AdapterSensorDashboard extends RecyclerView.Adapter<AdapterSensorDashboard.ViewHolde> {

    /**
     * Starts empty, so counting and binding work before setData is called.
     */
    private List<Sensor> sensorList = new ArrayList<>();
    private Context context;

    public AdapterSensorDashboard() {
    }

    public void setData(List<Sensor> sensorList) {
        if (sensorList == null) {
            this.sensorList = new ArrayList<>();
        } else {
            // Kept by reference, so updateNewValue changes the caller's Sensor objects.
            this.sensorList = sensorList;
        }
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolde onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new ViewHolde(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_child1_dashboard,
                parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolde holder, int position) {
        if (this.sensorList.size() > 0) {
            holder.bindData(this.sensorList.get(position));
        }
    }

    /**
     * Changes only the model; the caller has to notify the item, as
     * AdapterDashboard.updateDataSensor does with UPDATE_VALUE_SENSOR.
     */
    public void updateNewValue(int position, String newValue) {
        this.sensorList.get(position).setValue(newValue);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolde holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked; any other payload, or none, falls back to a full
        // bind.
        if (payloads.size() > 0 && payloads.get(0) != null && payloads.get(0).equals(Constants.UPDATE_VALUE_SENSOR)) {
            try {
                Sensor sensor = this.sensorList.get(position);
                if (sensor != null) {
                    // The partial update shows the raw value without the smaller unit that
                    // genTextValue adds in a full bind.
                    holder.tvNumberItemChild1Dashboard.setText(sensor.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // RecyclerView's default hands this on to the two-argument onBindViewHolder, which
            // does the full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        if (this.sensorList == null) {
            return 0;
        } else {
            return this.sensorList.size();
        }
    }

    public class ViewHolde extends BaseViewHolder {
        @BindView(R.id.tv_name_item_child1_dashboard)
        TextView tvNameItemChild1Dashboard;
        @BindView(R.id.tv_number_item_child1_dashboard)
        TextView tvNumberItemChild1Dashboard;
        @BindView(R.id.layout_item_child1_dashboard)
        View layoutItemChild1Dashboard;
        @BindView(R.id.loading_item_child1)
        MaterialProgressBar loadingItemChild1;

        public ViewHolde(@NonNull View itemView) {
            super(itemView);
        }

        void bindData(Sensor sensor) {
            if (sensor != null) {
                // If Color.parseColor rejects the string, the catch skips both the tint and the
                // fade-in but the texts are still set.
                if (sensor.getColorCode() != null) {
                    try {
                        this.layoutItemChild1Dashboard.getBackground()
                                .setColorFilter(Color.parseColor(sensor.getColorCode()), PorterDuff.Mode.DARKEN);
                        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                        animation.setDuration(1500);
                        this.tvNumberItemChild1Dashboard.startAnimation(animation);
                    } catch (Exception ex) {
                    }
                }
                this.loadingItemChild1.setVisibility(View.GONE);
                this.tvNameItemChild1Dashboard.setText(sensor.getName() + "");
                this.tvNumberItemChild1Dashboard.setText(sensor.getValue() + "");
                // Replaces the plain text set just above with the spanned value and unit.
                this.tvNumberItemChild1Dashboard.setText(genTextValue(sensor), TextView.BufferType.SPANNABLE);
            } else {
                // A null sensor shows the loading indicator and leaves the previous texts in
                // place.
                this.loadingItemChild1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds "value unit" with the unit at 70% size. For value "25" and unit "C", the text is "25
     * C", indexOf gives 3, and the span covers 3 to 4.
     */
    private SpannableStringBuilder genTextValue(Sensor sensor) {
        String value = sensor.getValue();
        String unit = sensor.getUnit();
        // Without a unit only the value is shown, and a null value becomes the text "null".
        if (unit == null) {
            return new SpannableStringBuilder(value + "");
        }

        String str = value + " " + unit;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);

        int indexOfUnit = str.indexOf(unit);
        builder.setSpan(new RelativeSizeSpan(0.7f), indexOfUnit,
                indexOfUnit + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
