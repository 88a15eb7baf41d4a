/*
 * Binds a row header's text view and recolours it when the table's selection changes; the
 * background colour is set on the whole item view, not just the text.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import milaza.hosco.com.milaza.R;

public class RowHeaderViewHolder extends AbstractViewHolder {
    public final TextView row_header_textview;

    public RowHeaderViewHolder(View itemView) {
        super(itemView);
        row_header_textview = (TextView) itemView.findViewById(R.id.row_header_textview);
    }

    @Override
    public void setSelected(SelectionState p_nSelectionState) {
        super.setSelected(p_nSelectionState);

        int nSelectionColor;
        int nTextColor;
        // Uses the same mapping as the column header: SELECTED gives primary with white text,
        // UNSELECTED white with black, and any other state dark primary with white.
        if (p_nSelectionState == SelectionState.SELECTED) {
            nSelectionColor = R.color.colorPrimary;
            nTextColor = R.color.white;
        } else if (p_nSelectionState == SelectionState.UNSELECTED) {
            nSelectionColor = R.color.white;
            nTextColor = R.color.black;
        } else { // SelectionState.SHADOWED

            nSelectionColor = R.color.colorPrimaryDark;
            nTextColor = R.color.white;
        }
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), nSelectionColor));
        row_header_textview.setTextColor(ContextCompat.getColor(row_header_textview.getContext(), nTextColor));
    }
}
