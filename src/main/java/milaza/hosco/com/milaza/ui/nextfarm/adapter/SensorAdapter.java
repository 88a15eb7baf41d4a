/*
 * Lists sensor devices as dashboard cards in a RecyclerView, together with an add tile.
 * getItemViewType maps entries of type TYPE_ADD, and null entries, to -1, which onCreateViewHolder
 * inflates as the add tile; every other entry becomes a sensor card. A card shows a loading bar
 * until its device has a SensorDashboardModel. After that it shows a colored background, the
 * faded-in value with a smaller unit, the thresholds and the scope. Clicks on the add tile go to
 * the callback set through setCallback.
 */
package milaza.hosco.com.milaza.ui.nextfarm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import butterknife.BindView;

import java.text.MessageFormat;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.SensorDashboardModel;
import milaza.hosco.com.milaza.model.SensorDeviceModel;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SensorAdapter extends RecyclerView.Adapter<BaseViewHolder>{
    private final String TAG = "SensorAdapter: ";
    private List<SensorDeviceModel> data;
    private final Context                  context;
    /**
     * Optional, and while it is unset, clicks on the add tile do nothing.
     */
    private ISensorCallback callback;

    public SensorAdapter(Context context,  List<SensorDeviceModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // -1 is the "add more" item type
        if(viewType == -1){
            return new AddMoreViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_sensor_home_add, viewGroup, false));
        }
        return new CustomViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_sensor_home_layout, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry falls through to -1, so it gets an add tile, and binding then only attaches
        // the click listener.
        SensorDeviceModel model = this.data.get(position);
        if(model != null){
            if("TYPE_ADD".equals(model.getType())){
                return -1;
            }
            // The base implementation returns 0, so all sensor cards share one view type and can
            // be recycled into one another.
            return super.getItemViewType(position);
        }
        return -1;
    }

    @Override public void onBindViewHolder(@NonNull final BaseViewHolder baseViewHolder, final int position) {

        final SensorDeviceModel model = data.get(position);
        if (baseViewHolder instanceof CustomViewHolder) {
            final CustomViewHolder viewHolder = (CustomViewHolder) baseViewHolder;
            if(model != null){
                viewHolder.tvTitle.setText(model.getName());
                final SensorDashboardModel sensorDashboardModel = model.getSensorDashboardModel();
                if(sensorDashboardModel!=null){
                    // With dashboard data, the loading bar is hidden and every field is filled.
                    // The else branch clears each field, so a recycled card shows no stale values
                    // while it loads.
                    viewHolder.progressLoading.setVisibility(View.GONE);
                    try {
                        // If Color.parseColor cannot read the color code it throws, the exception
                        // is caught, and the background is cleared to transparent.
                        viewHolder.viewRoot.setBackgroundColor(Color.parseColor(sensorDashboardModel.getColorCode()));
                    }catch (Exception ex){
                        viewHolder.viewRoot.setBackgroundColor(Color.TRANSPARENT);
                    }
                    // Fades the value from transparent to opaque over 1.5 seconds each time the
                    // card is bound, including rebinds while scrolling.
                    try{
                        final AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(1500);
                        viewHolder.tvMainValue.startAnimation(anim);
                    }catch (Exception e){

                    }
                    viewHolder.tvMainValue.setText(genTextValue(sensorDashboardModel), TextView.BufferType.SPANNABLE);
                    viewHolder.tvMin.setText(sensorDashboardModel.getThroshldMin()+" "+sensorDashboardModel.getUnit());
                    viewHolder.tvMax.setText(sensorDashboardModel.getThroshldMax()+" "+sensorDashboardModel.getUnit());
                    // Appending "" passes the scope to MessageFormat as a String, so a numeric
                    // scope is inserted exactly as written rather than with number formatting such
                    // as grouping separators.
                    viewHolder.tvScope.setText(MessageFormat.format(baseViewHolder.itemView.getContext().getString(R.string.scope_format), sensorDashboardModel.getScope() + ""));
                }else{
                    viewHolder.progressLoading.setVisibility(View.VISIBLE);
                    viewHolder.viewRoot.setBackgroundColor(Color.TRANSPARENT);
                    viewHolder.tvMainValue.setText("");
                    viewHolder.tvMax.setText("");
                    viewHolder.tvMin.setText("");
                    viewHolder.tvScope.setText("");
                }
            }
        } else if(baseViewHolder instanceof AddMoreViewHolder){
            ((AddMoreViewHolder) baseViewHolder).itemView.setOnClickListener(v->{
                if(callback != null){
                    callback.onItemClick(position, null);
                }
            });
        }
    }

    /**
     * Joins the value and unit with a space and shrinks the unit to 70% size. For example, value
     * "25" and unit "°C" give "25 °C", and indexOf puts the span on indexes 3 to 5. Without a
     * unit, only the value text is returned.
     */
    private SpannableStringBuilder genTextValue(SensorDashboardModel model){
        String value = model.getValue();
        String unit= model.getUnit();
        if(unit == null){
            return new SpannableStringBuilder(value+"");
        }
        String strVal  = value+" "+unit;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(strVal);
        sb.setSpan(new RelativeSizeSpan(0.7f), strVal.indexOf(unit), strVal.indexOf(unit)+unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @Override
    public int getItemCount() {
        // Unlike ChartAdapter, every entry is counted, including the TYPE_ADD tile.
        return data != null? data.size() : 0;
    }

    public void setCallback(ISensorCallback callback){
        this.callback = callback;
    }

    /**
     * For the add tile, onItemClick receives the position and a null model.
     */
    public interface ISensorCallback{
        void onItemClick(int position, SensorDashboardModel model);
        void onDeleteClick(int position, SensorDashboardModel model);
    }
    /**
     * ButterKnife assigns these fields directly through
     * SensorAdapter$CustomViewHolder_ViewBinding, which is why they are not private.
     */
    public class CustomViewHolder extends BaseViewHolder {

        @BindView(R.id.viewRoot)
        View viewRoot;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvMainValue) TextView tvMainValue;
        @BindView(R.id.tvMin) TextView tvMin;
        @BindView(R.id.progressLoading) MaterialProgressBar progressLoading;
        @BindView(R.id.tvMax) TextView tvMax;
        @BindView(R.id.tvScope) TextView tvScope;


        public CustomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the add tile, which has no bound views, and onBindViewHolder sets its click listener.
     */
    public class AddMoreViewHolder extends BaseViewHolder {


        public AddMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
