/*
 * Shows each DataClock of an AlarmClockModel as a row with a begin time, an end time, an on/off
 * switch, an edit/done toggle and a delete button. Time edits are written straight into the row's
 * DataClock. A switch change or a "done" click first copies the row's shown times and switch state
 * into the model entry at the holder's current adapter position. It then hands the whole model to
 * the IAlarmCallback. A delete click only reports the position; the list shrinks only when the
 * owner calls removeItem. The model is shared by reference, so these writes change the caller's
 * object.
 */
package milaza.hosco.com.milaza.ui.alarmcontrol.adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.alarmcontrol.model.AlarmClockModel;
import milaza.hosco.com.milaza.ui.alarmcontrol.model.DataClock;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;

public class AlarmClockAdapter extends RecyclerView.Adapter<AlarmClockAdapter.ViewHolder> {
    /**
     * This stays null until setCallBack is called, and every use checks for null, so without a
     * callback edits still change the view and the item.
     */
    private IAlarmCallback callback;
    private AlarmClockModel data;

    public AlarmClockAdapter(AlarmClockModel data) {
        this.data = data;
    }

    public void setCallBack(IAlarmCallback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_alarm_clock_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // getItemCount returned a positive size, so the list is non-null here. A null entry skips
        // the whole body, and the holder keeps the text and listeners it had before.
        DataClock item = data.getData().get(i);
        if (item != null) {
            holder.tvBeginTime.setText(item.getBeginTime());
            holder.tvEndTime.setText(item.getEndTime());
            // A recycled holder still has the listener of the row it showed before; it must not
            // fire for this row's state.
            holder.swOnOff.setOnCheckedChangeListener(null);
            // The new listener is attached further down, so restoring the saved state here reports
            // nothing to the callback.
            holder.swOnOff.setChecked(item.getEnable());

            // by default, editing the clock is disabled
            holder.tvBeginTime.setEnabled(false);
            holder.tvEndTime.setEnabled(false);

            // begin time
            holder.tvBeginTime.setOnClickListener(v -> {
                // The Runnable runs only after the picker is confirmed, and it copies the newly
                // set text into this row's DataClock.
                showTimerDialog(holder.itemView.getContext(), holder.tvBeginTime,
                        () -> item.setBeginTime(holder.tvBeginTime.getText().toString().trim()));
            });

            // end time
            holder.tvEndTime.setOnClickListener(v -> {
                showTimerDialog(holder.itemView.getContext(), holder.tvEndTime,
                        () -> item.setEndTime(holder.tvEndTime.getText().toString().trim()));
            });

            // change mode
            if (item.isModeChange()) {
                holder.tvChange.setText(R.string.txt_done);
                holder.tvDelete.setVisibility(View.VISIBLE);
                holder.tvEndTime.setEnabled(true);
                holder.tvBeginTime.setEnabled(true);
            } else {
                holder.tvChange.setText(R.string.txt_edit);
                holder.tvEndTime.setEnabled(false);
                holder.tvBeginTime.setEnabled(false);
                holder.tvDelete.setVisibility(View.GONE);
            }
            holder.tvChange.setOnClickListener(v -> {
                String change = holder.tvChange.getText().toString();
                // The toggle reads the shown label and compares it with the localized "edit"
                // string, so the label and item.isModeChange() must stay in step.
                if (change.equals(holder.itemView.getContext().getString(R.string.txt_edit))) {
                    item.setModeChange(true);
                    holder.tvEndTime.setEnabled(true);
                    holder.tvBeginTime.setEnabled(true);
                    holder.tvChange.setText(R.string.txt_done);
                    holder.tvDelete.setVisibility(View.VISIBLE);
                } else {
                    item.setModeChange(false);
                    holder.tvEndTime.setEnabled(false);
                    holder.tvBeginTime.setEnabled(false);
                    holder.tvChange.setText(R.string.txt_edit);
                    holder.tvDelete.setVisibility(View.GONE);

                    if (callback != null) {
                        // The holder's current position is used instead of the bound index i,
                        // because rows may have moved since binding, for example after removeItem.
                        int adapterPos = holder.getAdapterPosition();
                        data.getData().get(adapterPos).setBeginTime(holder.tvBeginTime.getText().toString().trim());
                        data.getData().get(adapterPos).setEndTime(holder.tvEndTime.getText().toString().trim());
                        data.getData().get(adapterPos).setEnable(holder.swOnOff.isChecked());
                        callback.isTurnOnClick(adapterPos, data, holder.swOnOff.isChecked());
                    }
                }
            });

            // turn on/off
            holder.swOnOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The listener is set after setChecked, so only later changes reach here, whether
                // they come from the user or from code.
                if (callback != null) {
                    int adapterPos = holder.getAdapterPosition();
                    data.getData().get(adapterPos).setBeginTime(holder.tvBeginTime.getText().toString().trim());
                    data.getData().get(adapterPos).setEndTime(holder.tvEndTime.getText().toString().trim());
                    data.getData().get(adapterPos).setEnable(isChecked);

                    callback.isTurnOnClick(adapterPos, data, isChecked);
                }
            });

            // delete
            holder.tvDelete.setOnClickListener(v -> {
                // NO_POSITION means the row is being removed or laid out, and the click is
                // dropped.
                int adapterPos = holder.getAdapterPosition();
                if (callback != null && adapterPos != RecyclerView.NO_POSITION) {
                    callback.isDeleteClick(adapterPos);
                }
            });

        }
    }

    /**
     * Opens a 24-hour picker preset to the "HH:mm" time in tv, so "07:30" gives 7 and 30. The
     * chosen time reaches tv only when the user confirms, and onTimeSet runs after it.
     */
    private void showTimerDialog(@NonNull Context context, @NonNull TextView tv, @NonNull Runnable onTimeSet) {
        Calendar calendar = Calendar.getInstance();
        int hour, minute;

        // Any parse failure falls back to the current time. An empty text splits to [""], and
        // valueOf throws; "7" has no second part, and indexing throws. Both are caught.
        try {
            String[] currentTime = tv.getText().toString().trim().split(":");
            hour = Integer.valueOf(currentTime[0]);
            minute = Integer.valueOf(currentTime[1]);
        } catch (Exception e) {
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        TimePickerDialog dialog = new TimePickerDialog(context, (view, hourOfDay, minute1) -> {
            String pattern = "HH:mm";
            // Today's date is used only as a carrier, because the pattern keeps just hour and
            // minute. For example, picking 7 and 5 gives "07:05".
            Date timeSelect = new Date();
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(timeSelect);
            mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            mCalendar.set(Calendar.MINUTE, minute1);

            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            String date = format.format(mCalendar.getTime());
            tv.setText(date);
            onTimeSet.run();
        }, hour, minute, true);

        dialog.setTitle(context.getString(R.string.txt_select_time));
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // A null model or a null list counts as zero rows, so an empty or unloaded model shows
        // nothing rather than throwing.
        return data != null && data.getData() != null ? data.getData().size() : 0;
    }

    /**
     * This removes from the shared list, so the caller's model changes too. notifyItemRemoved lets
     * later rows shift and renumber their adapter positions.
     */
    public void removeItem(int i) {
        data.getData().remove(i);
        notifyItemRemoved(i);
    }

    /**
     * Replacing the reference means the old model no longer gets edits. A full redraw follows
     * because the item identities are unknown.
     */
    public void refreshAdapter(AlarmClockModel data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public AlarmClockModel getModel() {
        return data;
    }

    /**
     * The fields are filled by AlarmClockAdapter$ViewHolder_ViewBinding. viewForeground is the
     * part that RecyclerItemTouchHelper slides on a swipe.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvChange)
        TextView tvChange;
        @BindView(R.id.tvBeginTime)
        TextView tvBeginTime;
        @BindView(R.id.tvEndTime)
        TextView tvEndTime;
        @BindView(R.id.swOnOff)
        SwitchCompat swOnOff;
        @BindView(R.id.view_foreground)
        View viewForeground;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        /**
         * The constructor is private, so only the adapter's onCreateViewHolder creates holders.
         */
        private ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
