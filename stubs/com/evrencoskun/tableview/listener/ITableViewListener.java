// Stand-in for TableView (com.evrencoskun.tableview.listener.ITableViewListener): receives taps on
// a table's cells and headers.
package com.evrencoskun.tableview.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Taps and long presses on cells, column headers and row headers. x is the column, y the row in
 * the table's current order.
 */
public interface ITableViewListener {
    void onCellClicked(RecyclerView.ViewHolder cellView, int column, int row);

    void onCellLongPressed(RecyclerView.ViewHolder cellView, int column, int row);

    void onColumnHeaderClicked(RecyclerView.ViewHolder columnHeaderView, int column);

    void onColumnHeaderLongPressed(RecyclerView.ViewHolder columnHeaderView, int column);

    void onRowHeaderClicked(RecyclerView.ViewHolder rowHeaderView, int row);

    void onRowHeaderLongPressed(RecyclerView.ViewHolder rowHeaderView, int row);
}
