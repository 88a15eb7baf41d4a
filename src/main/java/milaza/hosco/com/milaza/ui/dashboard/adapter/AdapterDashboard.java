/*
 * Shows dashboard groups in an outer list: each row has a title, a three-column grid of sensors
 * and a vertical list of controls followed by combined devices. Child adapters are kept in two
 * lists that outlive single binds. Control adapters are indexed by the row's adapter position, and
 * sensor adapters by how many earlier rows have sensors. updateStatusControl and updateDataSensor
 * reach the same indexes to change one child item and notify it with a payload, so that row must
 * already have been bound. clearData empties the data and both child-adapter lists together.
 */
package milaza.hosco.com.milaza.ui.dashboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.common.Constants;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.dashboard.model.Combined;
import milaza.hosco.com.milaza.ui.dashboard.model.Control;
import milaza.hosco.com.milaza.ui.dashboard.model.DashboardResponse;
import milaza.hosco.com.milaza.ui.dashboard.model.ICallBackOnOff;
import milaza.hosco.com.milaza.ui.dashboard.model.Sensor;

public class AdapterDashboard extends RecyclerView.Adapter<AdapterDashboard.ViewHolder> {

    private List<DashboardResponse> responseList;
    /**
     * One control adapter per group position, grown on demand in bindDataControl and reused when
     * the row is bound again.
     */
    private List<AdapterControlDashboard> adapterControlDashboardList;
    /**
     * Indexed by the count of earlier groups that have sensors, not by group position, so groups
     * without sensors take no slot.
     */
    private List<AdapterSensorDashboard> adapterSensorDashboardList;
    /**
     * Taken from the parent in onCreateViewHolder, and binDataSensor uses it for the grid layout
     * manager.
     */
    private Context context;
    private int posControl = 0;
    /**
     * Called by the child callbacks without a null check, so it has to be set before any control
     * is toggled or long-pressed.
     */
    private ICallBackOnOff callBackOnOff;

    public AdapterDashboard() {
        this.posControl = 0;
        this.responseList = new ArrayList<>();
        this.adapterControlDashboardList = new ArrayList<>();
        this.adapterSensorDashboardList = new ArrayList<>();
    }

    public void setCallBackOnOff(ICallBackOnOff callBackOnOff) {
        this.callBackOnOff = callBackOnOff;
    }

    public void setData(List<DashboardResponse> responseList) {
        if (responseList == null) {
            this.responseList = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, so clearData later empties that same list.
            this.responseList = responseList;
        }
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AdapterDashboard.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_list_dashboard,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterDashboard.ViewHolder holder, int position) {
        if (this.responseList.size() > 0) {
            // The empty-string concatenation turns a null name into the text "null" instead of
            // failing.
            holder.tvTitleItemDashboard.setText(this.responseList.get(position).getName() + "");
            holder.bindDataControl(this.responseList.get(position).getControls(), this.responseList.get(position).getCombined());
            holder.binDataSensor(this.responseList.get(position).getSensors());

        }
    }

    @Override
    public int getItemCount() {
        if (this.responseList == null) {
            return 0;
        } else {
            return this.responseList.size();
        }
    }

    /**
     * groupPosition is the group's adapter position. childPosition indexes that group's device
     * list, where controls come first and then combined devices. A group that was never bound has
     * no adapter here, so get throws IndexOutOfBoundsException.
     */
    public void updateStatusControl(int groupPosition, int childPosition, boolean isOn, String deviceType) {
        this.adapterControlDashboardList.get(groupPosition).updateStatusControl(isOn, childPosition, deviceType);
        this.adapterControlDashboardList.get(groupPosition).notifyItemChanged(childPosition, Constants.UPDATE_STATUS);
    }

    /**
     * groupPosition here is the sensor index, not the row position. For example, if rows 0 and 2
     * have sensors and row 1 has none, row 2's sensors are at index 1.
     */
    public void updateDataSensor(int groupPosition, int childPosition, String newValue) {
        this.adapterSensorDashboardList.get(groupPosition).updateNewValue(childPosition, newValue);
        this.adapterSensorDashboardList.get(groupPosition).notifyItemChanged(childPosition, Constants.UPDATE_VALUE_SENSOR);
    }

    /**
     * The counters and both child-adapter lists are reset together with the data, because the child
     * adapters belong to the old groups.
     */
    public void clearData() {
        this.posControl = 0;
        this.adapterControlDashboardList.clear();
        this.adapterSensorDashboardList.clear();
        this.responseList.clear();
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title_item_dashboard)
        TextView tvTitleItemDashboard;
        @BindView(R.id.rcv_sensor_item_child1_dashboard)
        RecyclerView rcvSensorItemChild1Dashboard;
        @BindView(R.id.rcv_sensor_item_child2_dashboard)
        RecyclerView rcvSensorItemChild2Dashboard;
        /**
         * Stops the divider from being added again each time this recycled holder is rebound.
         */
        private boolean hasDivider = false;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * An empty or null list hides the grid. Otherwise the group's sensor adapter is found or
         * created, attached and filled.
         */
        void binDataSensor(List<Sensor> sensorList) {
            if (this.rcvSensorItemChild1Dashboard != null) {
                if (sensorList != null && sensorList.size() > 0) {
                    this.rcvSensorItemChild1Dashboard.setVisibility(View.VISIBLE);
                    // Counts only the groups with sensors, as DashboardPresenter.processUpdateDashboard does.
                    int sensorPosition = 0;
                    for (int i = 0; i < this.getAdapterPosition(); i++) {
                        if (responseList.get(i).getSensors() != null && responseList.get(i).getSensors().size() > 0) {
                            sensorPosition++;
                        }
                    }
                    // Pads the list with fresh adapters up to the index. With an empty list and
                    // index 1, two adapters are added, and slot 0 is left for the earlier sensor
                    // group.
                    while (adapterSensorDashboardList.size() <= sensorPosition) {
                        adapterSensorDashboardList.add(new AdapterSensorDashboard());
                    }
                    // A new three-column grid manager is set on every bind.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    this.rcvSensorItemChild1Dashboard
                            .setLayoutManager(gridLayoutManager);
                    this.rcvSensorItemChild1Dashboard
                            .setAdapter(adapterSensorDashboardList.get(sensorPosition));
                    if (sensorList != null) {
                        adapterSensorDashboardList.get(sensorPosition).setData(sensorList);
                    }
                } else {
                    this.rcvSensorItemChild1Dashboard.setVisibility(View.GONE);
                }

            }
        }

        void bindDataControl(List<Control> controlList, List<Combined> combinedList) {
            if (this.rcvSensorItemChild2Dashboard != null) {

                // Only two null lists hide the view; two empty lists still show it, with no rows.
                if (controlList == null && combinedList == null) {
                    this.rcvSensorItemChild2Dashboard.setVisibility(View.GONE);
                } else {
                    this.rcvSensorItemChild2Dashboard.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.rcvSensorItemChild2Dashboard.getContext());
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.rcvSensorItemChild2Dashboard.getContext(),
                            linearLayoutManager.getOrientation());
                    if (!this.hasDivider) {
                        this.rcvSensorItemChild2Dashboard.addItemDecoration(dividerItemDecoration);
                        this.hasDivider = true;
                    }
                    // Control adapters use the row position directly, unlike the sensor adapters.
                    int groupPosition = this.getAdapterPosition();
                    while (adapterControlDashboardList.size() <= groupPosition) {
                        adapterControlDashboardList.add(new AdapterControlDashboard());
                    }
                    // Controls go first and combined devices after them. With 3 controls and 2
                    // combined devices, child positions 3 and 4 are the combined ones.
                    List<Object> devices = new ArrayList<>();
                    if (controlList != null) {
                        devices.addAll(controlList);
                    }
                    if (combinedList != null) {
                        devices.addAll(combinedList);
                    }
                    this.rcvSensorItemChild2Dashboard
                            .setLayoutManager(linearLayoutManager);
                    this.rcvSensorItemChild2Dashboard
                            .setAdapter(adapterControlDashboardList.get(this.getAdapterPosition()));
                    // The adapter is cleared and refilled, so a reused adapter shows only this
                    // group's current devices.
                    adapterControlDashboardList.get(this.getAdapterPosition()).clearData();
                    adapterControlDashboardList.get(this.getAdapterPosition()).setData(devices);
                    // A new callback is set on each bind. It forwards toggles and long presses to
                    // callBackOnOff with the child's position and item.
                    adapterControlDashboardList.get(this.getAdapterPosition()).setControlCallBack(new AdapterControlDashboard.controlCallBack() {
                        @Override
                        public void turnOnOffDevice(boolean isOn, int position, Object data) {
                            callBackOnOff.turnControlDevice(isOn, position, data);
                        }

                        @Override
                        public void longclick(int position, Object data) {
                            callBackOnOff.longClickResetDevice(position, data);
                        }
                    });
                }
            }
        }
    }
}
