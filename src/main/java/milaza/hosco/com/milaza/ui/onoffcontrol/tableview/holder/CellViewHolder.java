/*
 * Binds one table cell: setCellModel writes a model's data as text, aligned by the column's entry
 * in ColumnHeaderViewHolder's alignment table, and setSelected colours that text by the table's
 * selection state. The constructor looks up the two views once, and they are reused on every bind.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview.holder;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.model.CellModel;

/**
 * Cell View Holder which is responsible to set a cell item or data into cell of RecyclerView.
 */
public class CellViewHolder extends AbstractViewHolder {
    public final TextView cell_textview;
    public final LinearLayout cell_container;

    public CellViewHolder(View pItemView) {
        super(pItemView);
        cell_textview = (TextView) pItemView.findViewById(R.id.cell_data);
        cell_container = (LinearLayout) pItemView.findViewById(R.id.cell_container);
    }

    /**
     * The column index is looked up in ColumnHeaderViewHolder.COLUMN_TEXT_ALIGNS, so it must lie
     * in 0 to 14; a larger index throws ArrayIndexOutOfBoundsException.
     */
    public void setCellModel(CellModel pCellModel, int column) {
        cell_textview.setGravity(Gravity.CENTER_VERTICAL | ColumnHeaderViewHolder.COLUMN_TEXT_ALIGNS[column]);

        cell_textview.setText(String.valueOf(pCellModel.getData()));

        // It is necessary to remeasure itself.
        cell_container.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;

        cell_textview.requestLayout();
    }


    @Override
    public void setSelected(SelectionState p_nSelectionState) {
        super.setSelected(p_nSelectionState);

        // Only SELECTED turns the text red; UNSELECTED and SHADOWED both fall through to black.
        if (p_nSelectionState == SelectionState.SELECTED) {
            cell_textview.setTextColor(ContextCompat.getColor(cell_textview.getContext(), R.color.red));
        } else {
            cell_textview.setTextColor(ContextCompat.getColor(cell_textview.getContext(), R.color.black));
        }
    }

}
