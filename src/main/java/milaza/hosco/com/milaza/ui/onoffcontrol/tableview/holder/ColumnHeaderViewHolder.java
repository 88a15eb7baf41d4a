/*
 * Binds a sortable column header: setColumnHeaderModel sets its text and alignment, setSelected
 * recolours its background and text, and the sort button both shows the current sort direction and
 * asks the table to resort. A click goes through tableView.sortColumn, and the table later reports
 * the new state through onSortingStatusChanged, which swaps the button's icon or hides the button.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview.holder;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.sort.SortState;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.model.ColumnHeaderModel;

public class ColumnHeaderViewHolder extends AbstractSorterViewHolder {

    final TextView column_header_textview;
    final LinearLayout column_header_container;
    final ImageButton column_header_sort_button;
    /**
     * Kept so the sort button can ask the table to sort by this header's column.
     */
    final ITableView tableView;

    public ColumnHeaderViewHolder(View itemView, ITableView pTableView) {
        super(itemView);
        this.tableView = pTableView;

        column_header_textview = (TextView) itemView.findViewById(R.id.column_header_textView);
        column_header_container = (LinearLayout) itemView.findViewById(R.id.column_header_container);
        column_header_sort_button = (ImageButton) itemView.findViewById(R.id.column_header_sort_imageButton);

        // The listener field is assigned by its initializer before the constructor body runs, so
        // it is non-null here.
        column_header_sort_button.setOnClickListener(mSortButtonClickListener);
    }

    /**
     * Horizontal gravity per column index, shared with CellViewHolder so the headers and cells of
     * one column align alike. It holds 15 entries, all CENTER, so only columns 0 to 14 can be
     * bound.
     */
    public static final int[] COLUMN_TEXT_ALIGNS = new int[]{
            Gravity.CENTER, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER,
            Gravity.CENTER, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER,
            Gravity.CENTER, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER
    };

    public void setColumnHeaderModel(ColumnHeaderModel pColumnHeaderModel, int column) {
        // Change alignment of textView related with text size
        column_header_textview.setGravity(Gravity.CENTER_VERTICAL | COLUMN_TEXT_ALIGNS[column]);
        column_header_textview.setText(pColumnHeaderModel.getData());

        // It is necessary to remeasure itself.
        column_header_container.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        column_header_textview.requestLayout();
    }

    @Override
    public void setSelected(SelectionState p_nSelectionState) {
        super.setSelected(p_nSelectionState);

        // SELECTED gives a primary background with white text, UNSELECTED a white background with
        // black text, and any other state (SHADOWED) a dark primary background with white text.
        int nSelectionColor;
        int nTextColor;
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
        column_header_container.setBackgroundColor(ContextCompat.getColor(column_header_container.getContext(), nSelectionColor));
        column_header_textview.setTextColor(ContextCompat.getColor(column_header_container.getContext(), nTextColor));
    }

    @Override
    public void onSortingStatusChanged(SortState pSortState) {
        super.onSortingStatusChanged(pSortState);

        // The width is reset before the icon changes so the header can grow or shrink when the
        // button appears or is hidden.
        column_header_container.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Control sort state
        controlSortState(pSortState);

        // It is necessary to remeasure itself.
        column_header_textview.requestLayout();
        column_header_sort_button.requestLayout();
        column_header_container.requestLayout();
        // Every view from the text up to the item root is asked to relayout, since showing or
        // hiding the button changes the header's width.
        itemView.requestLayout();
    }

    /**
     * ASCENDING and DESCENDING each show the button with its own icon; any other state, such as
     * unsorted, hides it with GONE so it takes no space.
     */
    private void controlSortState(SortState pSortState) {
        if (pSortState == SortState.ASCENDING) {
            column_header_sort_button.setVisibility(View.VISIBLE);
            column_header_sort_button.setImageResource(R.drawable.ic_expand_more);
        } else if (pSortState == SortState.DESCENDING) {
            column_header_sort_button.setVisibility(View.VISIBLE);
            column_header_sort_button.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
        } else {
            column_header_sort_button.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the user clicks on the sort button that is in this ViewHolder
     */
    private View.OnClickListener mSortButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each click flips the direction: ASCENDING goes to DESCENDING and DESCENDING goes to
            // ASCENDING, while an unsorted column starts at DESCENDING. getAdapterPosition
            // supplies the column index.
            if (getSortState() == SortState.ASCENDING) {
                tableView.sortColumn(getAdapterPosition(), SortState.DESCENDING);
            } else if (getSortState() == SortState.DESCENDING) {
                tableView.sortColumn(getAdapterPosition(), SortState.ASCENDING);
            } else {
                tableView.sortColumn(getAdapterPosition(), SortState.DESCENDING);
            }
        }
    };
}
