// Stand-in for TableView (com.evrencoskun.tableview.adapter.AbstractTableAdapter): supplies a
// table's items and creates and binds their views.
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The items of a table (column headers CH, row headers RH and rows of cells C) and the hooks that
 * create and bind a holder for each. x is the column, y the row in the table's current order.
 */
public abstract class AbstractTableAdapter<CH, RH, C> {

    protected Context mContext;
    private TableView tableView;
    private List<CH> columnHeaderItems = Collections.emptyList();
    private List<RH> rowHeaderItems = Collections.emptyList();
    private List<List<C>> cellItems = Collections.emptyList();

    public AbstractTableAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The table this adapter was given to with TableView.setAdapter, or null before that.
     */
    public ITableView getTableView() {
        return tableView;
    }

    /**
     * Called by TableView.setAdapter.
     */
    public void setTableView(TableView tableView) {
        this.tableView = tableView;
    }

    /**
     * Replaces all items (null counts as empty; the lists are copied) and redraws the table.
     */
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        this.columnHeaderItems = columnHeaderItems == null ? new ArrayList<CH>() : new ArrayList<>(columnHeaderItems);
        this.rowHeaderItems = rowHeaderItems == null ? new ArrayList<RH>() : new ArrayList<>(rowHeaderItems);
        this.cellItems = cellItems == null ? new ArrayList<List<C>>() : new ArrayList<>(cellItems);
        if (tableView != null) {
            tableView.onItemsChanged();
        }
    }

    public List<CH> getColumnHeaderItems() {
        return columnHeaderItems;
    }

    public List<RH> getRowHeaderItems() {
        return rowHeaderItems;
    }

    public List<List<C>> getCellItems() {
        return cellItems;
    }

    public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int xPosition, int yPosition);

    public abstract AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int xPosition);

    public abstract AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int yPosition);

    /**
     * The view in the top left corner, above the row headers.
     */
    public abstract View onCreateCornerView();

    /**
     * View type of the cells of column position.
     */
    public int getCellItemViewType(int position) {
        return 0;
    }

    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    public int getRowHeaderItemViewType(int position) {
        return 0;
    }
}
