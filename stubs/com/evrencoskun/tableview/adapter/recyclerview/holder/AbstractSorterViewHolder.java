// Stand-in for TableView
// (com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder): a column
// header holder that knows its column's sort order.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import com.evrencoskun.tableview.sort.SortState;

/**
 * A column header holder. The table calls onSortingStatusChanged when its column's sort order
 * differs from the one the holder shows.
 */
public abstract class AbstractSorterViewHolder extends AbstractViewHolder {

    private SortState sortState = SortState.UNSORTED;

    public AbstractSorterViewHolder(View itemView) {
        super(itemView);
    }

    public void onSortingStatusChanged(SortState sortState) {
        this.sortState = sortState;
    }

    public SortState getSortState() {
        return sortState;
    }
}
