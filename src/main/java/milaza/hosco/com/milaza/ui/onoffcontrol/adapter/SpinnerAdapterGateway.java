/*
 * Supplies a dropdown with one row per gateway in the list passed to the constructor. Each row
 * shows the gateway's name and hides the filter icon. The list is held by reference and read on
 * each call, and getItem hands back the gateway's code rather than the object itself.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GatewayResponse;

public class SpinnerAdapterGateway extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    List<GatewayResponse> gatewayResponses;

    public SpinnerAdapterGateway(Context context, List<GatewayResponse> gatewayResponses) {
        this.context = context;
        this.inflter = (LayoutInflater.from(context));
        this.gatewayResponses = gatewayResponses;
    }

    @Override
    public int getCount() {
        return gatewayResponses.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the code of the gateway at position i, so a selection reader receives that code;
        // an index outside the list throws from List.get.
        return gatewayResponses.get(i).getCode();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The passed-in view is replaced by a freshly inflated row, with no parent, on every call.
        view = inflter.inflate(R.layout.item_spinner_fillter, null);
        ImageView icon = (ImageView) view.findViewById(R.id.img_iconSpinnerFilter);
        icon.setVisibility(View.GONE);
        TextView names = (TextView) view.findViewById(R.id.tv_itemSpinnerFillter);
        names.setText(gatewayResponses.get(i).getName());
        return view;
    }

}
