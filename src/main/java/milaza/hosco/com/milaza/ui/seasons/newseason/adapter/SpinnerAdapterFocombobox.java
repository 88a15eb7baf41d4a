/*
 * Feeds a Spinner from a list of FocomboboxResponse items. Each row shows the item's name with its
 * icon hidden. getItem returns the item's id rather than the item, and getItemId returns just the
 * position. The list passed to the constructor is held by reference, not copied.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.FocomboboxResponse;

public class SpinnerAdapterFocombobox extends BaseAdapter
{
    Context context;
    LayoutInflater inflter;
    List<FocomboboxResponse> focomboboxRespons;

    public SpinnerAdapterFocombobox (Context applicationContext, List<FocomboboxResponse> focomboboxRespons) {
        this.context = applicationContext;
        inflter = (LayoutInflater.from(applicationContext));
        this.focomboboxRespons = focomboboxRespons;
    }

    @Override
    public int getCount() {
        return focomboboxRespons.size();
    }

    @Override
    public Object getItem(int i) {
        // Because this returns the id, a Spinner's getSelectedItem gives the chosen item's id and
        // not the FocomboboxResponse object.
        return focomboboxRespons.get(i).getId();
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is not reused. With a null
        // parent, the layout params of the row's root in XML are not applied.
        View view1 = inflter.inflate(R.layout.item_spinner_fillter, null);
        ImageView icon = (ImageView) view1.findViewById(R.id.img_iconSpinnerFilter);
        icon.setVisibility(View.GONE);
        TextView names = (TextView) view1.findViewById(R.id.tv_itemSpinnerFillter);
        names.setText(focomboboxRespons.get(i).getName());
        return view1;
    }
}
