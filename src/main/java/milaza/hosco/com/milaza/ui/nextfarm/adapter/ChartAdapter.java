/*
 * Shows one ChartDataView row for each SensorDeviceModel in the list given at construction, except
 * the final entry. Each row is inflated from item_chart_layout and cast to ChartDataView, so that
 * layout's root must be a ChartDataView. Binding hands the model to the view and then asks the
 * view's presenter to build its UI. A null entry is skipped, so a recycled row keeps whatever it
 * showed before.
 */
package milaza.hosco.com.milaza.ui.nextfarm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.ChartDataView;
import milaza.hosco.com.milaza.model.SensorDeviceModel;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ViewHolder> {

    private static final String TAG = "ChartAdapter";
    private List<SensorDeviceModel> data;
    public ChartAdapter(List<SensorDeviceModel> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((ChartDataView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_chart_layout, parent, false)

        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position stays below data.size() - 1, so with 4 entries only indexes 0 to 2 are read and
        // entry 3 is never bound.
        SensorDeviceModel data = this.data.get(position);
        if(data != null){
            ChartDataView view = (ChartDataView) holder.itemView;
            view.setData(data);
            view.getCurrentPresenter().genUI();
        }
    }

    @Override
    public int getItemCount() {
        // Shows data.size() - 1 rows, so the last list entry (the add placeholder) is never bound.
        // Null or empty data gives no rows.
        return data == null || data.isEmpty() ? 0 : data.size() - 1;
    }

    class ViewHolder extends BaseViewHolder {
        private ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
