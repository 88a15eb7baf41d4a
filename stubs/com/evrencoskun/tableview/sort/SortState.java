// Stand-in for TableView (com.evrencoskun.tableview.sort.SortState): how a table column is sorted.
package com.evrencoskun.tableview.sort;

/**
 * The sort order of a column.
 */
public enum SortState {
    ASCENDING,
    DESCENDING,
    UNSORTED
}
