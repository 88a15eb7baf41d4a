// Stand-in for TableView (com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder):
// the holder of one cell, column header or row header.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the view of one table item. The table calls setSelected on every bind and whenever the
 * selection changes.
 */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    /**
     * SELECTED: the tapped item. SHADOWED: an item in the same row or column as the tapped one.
     * UNSELECTED: any other item.
     */
    public enum SelectionState {
        SELECTED,
        UNSELECTED,
        SHADOWED
    }

    public AbstractViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Marks the item view selected only in the SELECTED state.
     */
    public void setSelected(SelectionState selectionState) {
        itemView.setSelected(selectionState == SelectionState.SELECTED);
    }
}
