/*
 * Shows a list of FarmComboboxV2Response items as spinner rows, each with the item's name and the
 * row's icon hidden. setDat replaces the list and refreshes, and getView reads that list by
 * position.
 */
package milaza.hosco.com.milaza.ui.dashboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.dashboard.model.FarmComboboxV2Response;

public class AdapterBrachSpinner extends BaseAdapter {

    List<FarmComboboxV2Response> responseList = new ArrayList<>();

    /**
     * A null list becomes an empty one, so getCount returns 0 and does not fail. The list passed
     * in is stored by reference, not copied.
     */
    public void setDat(List<FarmComboboxV2Response> list) {
        this.responseList = list == null ?  new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return responseList == null ? 0 : responseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside 0..getCount()-1.
        return responseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // reused.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_fillter, null);

        ImageView imgICon = convertView.findViewById(R.id.img_iconSpinnerFilter);
        TextView name = convertView.findViewById(R.id.tv_itemSpinnerFillter);

        imgICon.setVisibility(View.GONE);

        name.setText(responseList.get(position).getName());

        return convertView ;
    }
}
