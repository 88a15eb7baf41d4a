/*
 * Spinner adapter that shows one text row per string in the selection array, using the
 * item_dropdown_onoff layout.
 */
package milaza.hosco.com.milaza.ui.qa.listquestion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import milaza.hosco.com.milaza.R;

public class AdapterSpinnerFillter extends BaseAdapter {
    int[] flags;
    Context context;
    String[] Selection;
    LayoutInflater inflter;

    public AdapterSpinnerFillter(Context applicationContext, String[] selection) {
        this.context = applicationContext;
        this.Selection = selection;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The row count equals the length of the array given to the constructor.
        return Selection.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and its android.R.id.text1 view gets Selection[i],
        // so the layout must contain a TextView with that id.
        view = inflter.inflate(R.layout.item_dropdown_onoff, null);
        TextView names = (TextView) view.findViewById(android.R.id.text1);
        names.setText(Selection[i]);
        return view;
    }
}
