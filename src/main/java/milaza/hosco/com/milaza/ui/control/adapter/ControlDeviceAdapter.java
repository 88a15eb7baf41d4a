/*
 * Fills a RecyclerView with one row per ControlDeviceModel and turns touches on a row into calls
 * to two listeners. Holding a row for five seconds reports a long click to touchItem. Releasing
 * the switch asks the IControlUpdateCallback to flip the device, then a one-second timer keeps the
 * switch disabled for TIME_WATTING ticks. Tapping the clock is forwarded to the same callback.
 * Long-press flags are kept per position in isLongClick, which getItemCount enlarges to fit the
 * list.
 */
package milaza.hosco.com.milaza.ui.control.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.ControlDeviceModel;
import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.control.model.IControlUpdateCallback;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class ControlDeviceAdapter extends RecyclerView.Adapter<ControlDeviceAdapter.ViewHolder> {
    private static final String TAG = "ControlDeviceAdapter";
    /**
     * The list given to the constructor is kept by reference, so refreshAdapter, remove and the
     * clear methods change the caller's list too.
     */
    private List<ControlDeviceModel> data;
    private Context context;
    private IControlUpdateCallback callback;
    private onTouchItem touchItem;
    /**
     * Indexed by adapter position; a flag is true from ACTION_DOWN until ACTION_UP, ACTION_CANCEL
     * or the five-second check clears it.
     */
    private boolean[] isLongClick = new boolean[0];
    /**
     * Number of one-second timer ticks before a toggled switch may be re-enabled; stays 30 unless
     * a stored MQTT config supplies another value.
     */
    int TIME_WATTING = 30;


    public void setTouchItem(onTouchItem touchItem) {
        this.touchItem = touchItem;
    }


    public ControlDeviceAdapter(Context context, List<ControlDeviceModel> data) {
        this.data = data;
        MqttModel mqttModel = PrefUtils.getMqttConfig(context);
        if (mqttModel != null) {
            TIME_WATTING = mqttModel.getTimeDelayControl();
            AppLogger.d(TAG + " TIME_WATTING = " + TIME_WATTING);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listeners below keep this bind-time position and model, not the holder's current
        // position.
        ControlDeviceModel model = data.get(position);
        // A null entry skips binding, so a recycled row keeps whatever its previous bind set.
        if (model != null) {
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true for every event consumes the whole gesture; an UP or CANCEL
                    // within five seconds clears the flag, so the delayed check then does nothing.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        isLongClick[position] = true;
                        // Holding the item for 5 seconds counts as a long click
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is cleared before calling touchItem so one hold fires
                                // at most once; touchItem must have been set, as it is called
                                // without a null check.
                                if (isLongClick[position] == true) {
                                    isLongClick[position] = false;
                                    touchItem.longclick(model, position);
                                }

                            }
                        }, 5000);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        boolean k = isLongClick[position];
                        isLongClick[position] = false;
                    }
                    return true;
                }
            });
            if (holder.tvNavigationName != null) {
                holder.tvNavigationName.setText(model.getName());
            }

            holder.image.setImageURI(model.getIconUrl());
            holder.switchOnOff.setChecked(model.isOnStatus());

            // The switch is never flipped by touch; its checked state comes only from
            // model.isOnStatus() when the row is bound.
            holder.switchOnOff.setClickable(false);
            holder.switchOnOff.setEnabled(true);
            holder.switchOnOff.setOnTouchListener((view, motionEvent) -> {
                // Requests the opposite of the model's current state, e.g. a device that is on
                // gives isTurnOnClick(position, model, false).
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (callback != null) {
                        holder.switchOnOff.setEnabled(false);
                        callback.isTurnOnClick(position, model, !model.isOnStatus());
                    }
                    // Counts seconds and re-enables the switch once TIME_WATTING is reached
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        int count = 0;

                        @Override
                        public void run() {
                            // With TIME_WATTING = 30, run k sees count k-1, so the match comes on
                            // the 31st run, about 31 seconds after release; with 0 it matches on
                            // the first run.
                            if (count == TIME_WATTING) {
                                AppLogger.d("ControlDeviceAdapter stop count timer");
                                try {
                                    // Uses the holder's current position, so the switch is
                                    // re-enabled only while the row is still shown and its device
                                    // is connected; any exception here is swallowed.
                                    int current = holder.getAdapterPosition();
                                    if (current != RecyclerView.NO_POSITION && data.get(current).isConnected()) {
                                        holder.switchOnOff.setEnabled(true);
                                    }
                                    count = 0;
                                    handler.removeCallbacks(this);
                                } catch (Exception e) {

                                }

                            } else {
                                count++;
                                handler.postDelayed(this, 1000);
                            }
                        }
                    }, 1000);
                }
                return true;
            });
            holder.ivClock.setOnClickListener(view -> {
                if (callback != null) {
                    callback.isClockClick(position, model);
                }
            });

            // Rebinding a connected row re-enables the switch at once, even while a timer is still
            // counting.
            if (model.isConnected()) {
                holder.tvNavigationName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
                holder.ivClock.setImageResource(R.drawable.ic_clock_enabled);
                holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                holder.ivStatus.setImageResource(R.drawable.ic_circle_green);
                holder.ivClock.setEnabled(true);
                holder.switchOnOff.setEnabled(true);
            } else {
                holder.tvNavigationName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.gray1));
                holder.ivClock.setImageResource(R.drawable.ic_clock_disabled);
                holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.c_ebebeb));
                holder.ivStatus.setImageResource(R.drawable.ic_circle_gray);
                holder.ivClock.setEnabled(false);
                holder.switchOnOff.setEnabled(false);
            }

        }
    }

    /**
     * When no callback is set, switch releases and clock taps send nothing, though the switch
     * timer still runs.
     */
    public void setCallback(IControlUpdateCallback callback) {
        this.callback = callback;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvNavigationName)
        TextView tvNavigationName;
        @BindView(R.id.ivIcon)
        SimpleDraweeView image;
        @BindView(R.id.ivClock)
        ImageView ivClock;
        @BindView(R.id.switchOnOff)
        SwitchCompat switchOnOff;
        @BindView(R.id.ivCircleStatus)
        ImageView ivStatus;

        private ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        if (data != null && isLongClick.length < data.size()) {
            // Grows the array only when the list outgrows it, keeping existing long-click flags.
            isLongClick = Arrays.copyOf(isLongClick, data.size());
        }
        // A null list gives zero rows; RecyclerView asks for the count before binding, so each
        // bound position gets a slot in isLongClick.
        return data == null ? 0 : data.size();
    }

    /**
     * list must be a different object from data, because clearing data first would otherwise leave
     * nothing to add.
     */
    public void refreshAdapter(List<ControlDeviceModel> list) {
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    protected ControlDeviceModel getItem(int position) {
        return data.get(position);
    }

    public void remove(ControlDeviceModel r) {
        // indexOf matches by equals; a model not in the list is ignored.
        int position = data.indexOf(r);
        if (position > -1) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list in one step with a full refresh, while clear removes rows one at a time
     * with a removal notice each.
     */
    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        // Each pass removes the element at index 0, since indexOf finds that same first match, so
        // the loop ends when the list is empty.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public interface onTouchItem {
        void longclick(ControlDeviceModel model, int position);
    }
}
