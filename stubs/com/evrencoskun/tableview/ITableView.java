// Stand-in for TableView (com.evrencoskun.tableview.ITableView): what holders, listeners and popups
// may ask of a table.
package com.evrencoskun.tableview;

import android.support.v7.widget.RecyclerView;

import com.evrencoskun.tableview.sort.SortState;

/**
 * Sorting, row hiding and column sizing of a table. Rows are numbered in the table's current
 * order, hidden rows included.
 */
public interface ITableView {

    RecyclerView getColumnHeaderRecyclerView();

    SortState getSortingStatus(int column);

    /**
     * Orders all rows by the content of column (UNSORTED restores the adapter's order).
     */
    void sortColumn(int column, SortState sortState);

    boolean isRowVisible(int row);

    void showRow(int row);

    void hideRow(int row);

    /**
     * Fits the width of column to its header and the cells now shown, which may shrink it.
     */
    void remeasureColumnWidth(int column);
}
