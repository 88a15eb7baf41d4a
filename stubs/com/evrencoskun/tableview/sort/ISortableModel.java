// Stand-in for TableView (com.evrencoskun.tableview.sort.ISortableModel): a cell item the table
// can sort by.
package com.evrencoskun.tableview.sort;

/**
 * A cell item with an id and the content rows are compared by when its column is sorted.
 */
public interface ISortableModel {
    String getId();

    Object getContent();
}
