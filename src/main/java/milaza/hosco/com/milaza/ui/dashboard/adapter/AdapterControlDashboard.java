/*
 * Shows a mixed list of Control and Combined objects in one row layout, each row with a name, an
 * on/off switch and a clock icon. Lifting a finger from the switch sends the requested state to
 * controlCallBack and disables the switch for about 31 seconds, or until a payload rebind
 * re-enables it. Holding a row for 5 seconds reports a long click. The clock icon opens a dialog
 * that writes minute and second values onto the bound model. Through ICallBackUpdate the host can
 * write a new on/off state into the list, and a later UPDATE_STATUS payload bind redraws just the
 * switch.
 */
package milaza.hosco.com.milaza.ui.dashboard.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.common.Constants;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.dashboard.model.Combined;
import milaza.hosco.com.milaza.ui.dashboard.model.Control;
import milaza.hosco.com.milaza.ui.dashboard.model.ICallBackUpdate;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;

/**
 * View types 1 and 2 come from the runtime class of each list element. Both types use the same
 * layout, so the type only selects which bind method runs.
 */
public class AdapterControlDashboard extends RecyclerView.Adapter<AdapterControlDashboard.ViewHolder> implements ICallBackUpdate {

    private int VIEW_CONTROL = 1;
    private int VIEW_COMBINE = 2;
    private Context context;

    /**
     * Holds Control and Combined instances in display order. The positions passed to callbacks and
     * to updateStatusControl index into this list.
     */
    private List<Object> objectList = new ArrayList<>();

    private boolean isLongClick[];

    /**
     * Shared by every row's touch listener. A down on any row sets it, and an up, move or cancel
     * on any row clears it. A pending long-press runnable therefore fires only if no such event
     * arrived anywhere in between.
     */
    boolean isLongPress = false;

    /**
     * turnOnOffDevice receives the requested (toggled) state, the adapter position and the bound
     * model object. longclick receives the position and the model object.
     */
    public interface controlCallBack {
        void turnOnOffDevice(boolean isOn, int position, Object object);

        void longclick(int position, Object object);
    }

    public void setControlCallBack(controlCallBack controlCallBack) {
        this.controlCallBack = controlCallBack;
    }

    private controlCallBack controlCallBack;

    /**
     * Appends rather than replaces, so call clearData first to show a fresh list. A null list adds
     * nothing but still triggers a full refresh.
     */
    public void setData(List<Object> list) {

        if (list == null)
            list = new ArrayList<>();

        this.objectList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.objectList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Used for resource lookups in the bind methods and as the dialog's context, so it is only
        // set once the first holder has been created.
        context = parent.getContext();

        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_child2_dashboard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // An element that is neither Control nor Combined gets view type -1 and is left unbound.
        if (holder.getItemViewType() == VIEW_CONTROL)
            holder.bindDataControl((Control) objectList.get(position));
        else if (holder.getItemViewType() == VIEW_COMBINE)
            holder.bindDataCombine((Combined) objectList.get(position));
    }

    /**
     * Writes the new on/off state into the model at position. typeClass is matched
     * case-insensitively against "control" and "combined"; any other value changes nothing, and a
     * null value throws. The adapter is not notified here, so the switch shows the change only
     * after the row is rebound. A typeClass that does not match the element's actual class throws
     * ClassCastException.
     */
    public void updateStatusControl(boolean isOn, int position, String typeClass) {
        if (objectList != null) {
            if (typeClass.equalsIgnoreCase("control")) {
                Control control = (Control) objectList.get(position);
                control.setIsOn(isOn);
                objectList.set(position, control);
            } else if (typeClass.equalsIgnoreCase("combined")) {
                Combined combined = (Combined) objectList.get(position);
                combined.setIsOn(isOn);
                objectList.set(position, combined);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked. When it equals Constants.UPDATE_STATUS, only the
        // switch is refreshed from the model and re-enabled, which ends the post-touch lock early.
        // Name, icon and listeners are left as they are.
        if (payloads.size() > 0 && payloads.get(0) != null && payloads.get(0).equals(Constants.UPDATE_STATUS)) {
            try {
                if (objectList.get(position) instanceof Control) {
                    Control control = (Control) objectList.get(position);
                    if (control != null) {
                        try {
                            holder.switchOnOff.setChecked(control.getIsOn());
                            holder.switchOnOff.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (objectList.get(position) instanceof Combined) {
                    Combined combined = (Combined) objectList.get(position);
                    if (combined != null) {
                        try {
                            holder.switchOnOff.setChecked(combined.getIsOn());
                            holder.switchOnOff.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The base implementation delegates to the two-argument onBindViewHolder, which
            // performs a full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        if (objectList != null)
            isLongClick  = new boolean[objectList.size()];
        return objectList == null ? 0 : objectList.size();
    }


    @Override
    public int getItemViewType(int position) {

        if (objectList.get(position) instanceof Control)
            return VIEW_CONTROL;

        else if (objectList.get(position) instanceof Combined)
            return VIEW_COMBINE;
        return -1;
    }

    /**
     * Entry point for ICallBackUpdate; it takes the same arguments as updateStatusControl, in a
     * different order.
     */
    @Override
    public void updateStatus(int position, boolean isOn, String type) {
        updateStatusControl(isOn, position, type);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.switchOnOff_item_child2_dashboard)
        SwitchCompat switchOnOff;
        @BindView(R.id.tv_name_item_child2_dashboard)
        TextView tvNameItemChild2Dashboard;
        @BindView(R.id.layout_item_child1_dashboard)
        RelativeLayout layoutItemChild1Dashboard;
        @BindView(R.id.img_clock_item_child2_dashboard)
        ImageView imgClockItemChild2Dashboard;
        @BindView(R.id.layout_clock_item_child2_dashboard)
        LinearLayout layoutClockItemChild2Dashboard;
        @BindView(R.id.ed_hour_item_child2_dashboard)
        EditText edHourItemChild2Dashboard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Sets the name, clock icon and switch from the model, then installs three listeners. Each
         * listener captures this control, so it acts on the object bound at that time; the next
         * rebind replaces all three.
         */
        void bindDataControl(Control control) {
            if (control != null) {
                // Control rows hide the hour-entry area.
                layoutClockItemChild2Dashboard.setVisibility(View.GONE);
                // Concatenating with "" shows a null name as the text "null" instead of throwing.
                tvNameItemChild2Dashboard.setText("" + control.getName());
                // Uses ic_clock1 when minute and second are both null or empty, and ic_clock2
                // otherwise. For example, minute "5" with second "" gives ic_clock2.
                imgClockItemChild2Dashboard.setImageDrawable(context.getResources().getDrawable(
                        (control.getMinute() == null || control.getMinute().isEmpty()) && (control.getSecond() == null || control.getSecond().isEmpty())
                                ? R.drawable.ic_clock1 : R.drawable.ic_clock2));
                if (control.getIsOn())
                    switchOnOff.setChecked(true);
                else
                    switchOnOff.setChecked(false);
                // The switch is not clickable, and its touch listener consumes every event. A tap
                // therefore never flips it directly; its checked state changes only when the row
                // is rebound from the model.
                switchOnOff.setClickable(false);
                switchOnOff.setEnabled(true);

                switchOnOff.setOnTouchListener(( view,  event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        if (controlCallBack != null){
                            switchOnOff.setEnabled(false);
                            // The requested state is the inverse of the model's isOn, not of what
                            // the switch currently draws. getAdapterPosition returns
                            // RecyclerView.NO_POSITION if the row is no longer laid out.
                            controlCallBack.turnOnOffDevice(!control.getIsOn(), getAdapterPosition(), control);
                        }

                        // re-enable the switch after 30 one-second ticks
                        Handler handler = new Handler();
                        // The first run comes 1 s after release, with count at 0. Each run adds
                        // one and reposts itself. count reaches 30 on the run at about 31 s, and
                        // that run re-enables the switch. A new timer starts on every release,
                        // even when no callback is set.
                        handler.postDelayed(new Runnable() {
                            int count = 0;
                            @Override
                            public void run() {
                                if (count == 30) {
                                    AppLogger.d(TAG + " stop count timer");
                                    try {
                                        switchOnOff.setEnabled(true);
                                        count = 0;
                                        handler.removeCallbacks(this);
                                    }catch (Exception e){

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

                // A press held for 5 s with no move, up or cancel event reports a long click.
                // Returning true consumes every touch on the row, so the row gets no ordinary
                // click handling.
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    private final Handler longPressHandler = new Handler();
                    private Runnable longPressCheck;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            isLongPress = true;
                            longPressHandler.postDelayed(longPressCheck = new Runnable() {
                                @Override
                                public void run() {
                                    if (isLongPress) {
                                        controlCallBack.longclick(getAdapterPosition(), control);
                                    }
                                }
                            }, 5000);

                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            // ACTION_MOVE cancels too, so the finger must stay still enough that
                            // no move event is delivered during the 5 s.
                            isLongPress = false;
                            longPressHandler.removeCallbacks(longPressCheck);
                        }
                        return true;
                    }
                });

                imgClockItemChild2Dashboard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the dialog prefilled with the control's current minute and second.
                        // Confirming writes the new values into this control and updates the icon.
                        // Cancelling sets both values to null and restores ic_clock1.
                        showDialogClock(control.getMinute(), control.getSecond(), new callbackTime() {
                            @Override
                            public void updateTime(String minute, String second) {
                                // Uses ic_clock1 when both values are null or both are empty. A
                                // mix such as "3" and "" gives ic_clock2.
                                if ((minute == null && second == null)) {
                                    imgClockItemChild2Dashboard.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock1));
                                } else if ((minute.isEmpty() && second.isEmpty())) {
                                    imgClockItemChild2Dashboard.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock1));
                                } else {
                                    imgClockItemChild2Dashboard.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock2));
                                }
                                // Only the model object is updated here; nothing notifies the
                                // host.
                                control.setMinute(minute);
                                control.setSecond(second);


                            }

                            @Override
                            public void cancelTime() {
                                control.setMinute(null);
                                control.setSecond(null);
                                imgClockItemChild2Dashboard.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock1));

                            }
                        });

                    }
                });
            }
        }

        /**
         * Works like bindDataControl but for a Combined. The hour-entry area's visibility is not
         * touched, and the name goes straight to setText.
         */
        void bindDataCombine(Combined combined) {
            if (combined != null) {
                tvNameItemChild2Dashboard.setText(combined.getName());
                imgClockItemChild2Dashboard.setImageDrawable(context.getResources().getDrawable(
                        (combined.getMinute() == null || combined.getMinute().isEmpty()) && (combined.getSecond() == null || combined.getSecond().isEmpty())
                                ? R.drawable.ic_clock1 : R.drawable.ic_clock2));
                if (combined.getIsOn())
                    switchOnOff.setChecked(true);
                else
                    switchOnOff.setChecked(false);

                switchOnOff.setClickable(false);
                switchOnOff.setEnabled(true);

                // Same disable-then-callback sequence and roughly 31 s re-enable timer as on
                // control rows, sending the inverse of combined.getIsOn().
                switchOnOff.setOnTouchListener((view,  event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        if (controlCallBack != null){
                            switchOnOff.setEnabled(false);
                            controlCallBack.turnOnOffDevice(!combined.getIsOn(), getAdapterPosition(), combined);
                        }

                        // re-enable the switch after 30 one-second ticks
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            int count = 0;
                            @Override
                            public void run() {
                                if (count == 30) {
                                    AppLogger.d(TAG + " stop count timer");
                                    try {
                                        switchOnOff.setEnabled(true);
                                        count = 0;
                                        handler.removeCallbacks(this);
                                    }catch (Exception e){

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

                // Same 5 s long-press detection, sharing isLongPress with every other row.
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    private final Handler longPressHandler = new Handler();
                    private Runnable longPressCheck;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            isLongPress = true;
                            longPressHandler.postDelayed(longPressCheck = new Runnable() {
                                @Override
                                public void run() {
                                    if (isLongPress) {
                                        controlCallBack.longclick(getAdapterPosition(), combined);
                                    }
                                }
                            }, 5000);

                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            isLongPress = false;
                            longPressHandler.removeCallbacks(longPressCheck);
                        }
                        return true;
                    }
                });
                imgClockItemChild2Dashboard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Edits this combined's minute and second through the same dialog, with
                        // the same icon rules and the same clearing on cancel.
                        showDialogClock(combined.getMinute(), combined.getSecond(), new callbackTime() {
                            @Override
                            public void updateTime(String minute, String second) {
                                if ((minute == null && second == null)) {
                                    imgClockItemChild2Dashboard.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock1));
                                } else if ((minute.isEmpty() && second.isEmpty())) {
                                    imgClockItemChild2Dashboard.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock1));
                                } else {
                                    imgClockItemChild2Dashboard.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock2));
                                }

                                combined.setMinute(minute);
                                combined.setSecond(second);
                            }

                            @Override
                            public void cancelTime() {
                                combined.setMinute(null);
                                combined.setSecond(null);
                                imgClockItemChild2Dashboard.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock1));

                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * Prefix for the AppLogger messages written when a switch timer finishes.
     */
    static final String TAG = "AdapterControlDashboard";

    private long then;

    /**
     * Builds a non-cancelable dialog, so it closes only through its two buttons. Values already
     * set are shown in the fields; null or empty ones leave the fields blank.
     */
    private void showDialogClock(String minute, String second, callbackTime callback) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_clock, null);
        mBuilder.setView(mView);
        final LinearLayout layoutItemChild1Dashboard = mView.findViewById(R.id.layout_item_child1_dashboard);
        final EditText edMinuteDialogClock = mView.findViewById(R.id.ed_minute_dialog_clock);
        final EditText edSecondDialogClock = mView.findViewById(R.id.ed_second_dialog_clock);
        final TextView tvCreateClock = mView.findViewById(R.id.tv_create_clock);
        final TextView tvCancelClock = mView.findViewById(R.id.tv_cancel_clock);
        if (minute != null && !minute.isEmpty()) {
            edMinuteDialogClock.setText(minute);
        }
        if (second != null && !second.isEmpty()) {
            edSecondDialogClock.setText(second);
        }
        mBuilder.setCancelable(false);
        AlertDialog dialogClock = mBuilder.create();
        tvCancelClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.cancelTime();
                dialogClock.dismiss();

            }
        });
        tvCreateClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both trimmed fields must pass CommonUtils.checkisNumber. Otherwise a toast is
                // shown and the dialog stays open for another attempt.
                if (CommonUtils.checkisNumber(edMinuteDialogClock.getText().toString().trim()) && CommonUtils.checkisNumber(edSecondDialogClock.getText().toString().trim())) {
                    callback.updateTime(edMinuteDialogClock.getText().toString().trim(), edSecondDialogClock.getText().toString().trim());
                    dialogClock.dismiss();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.txt_error_insert_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Called after create(), when the dialog's window exists. The transparent background means
        // only the inflated layout draws the dialog's look.
        dialogClock.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogClock.show();

    }

    /**
     * Result of the clock dialog: updateTime receives the trimmed minute and second text, and
     * cancelTime signals that the time was cleared.
     */
    public interface callbackTime {
        void updateTime(String minute, String second);

        void cancelTime();
    }
}
