/*
 * Handles touch events from the gateway table. Clicks and long presses on cells and row headers,
 * and clicks on column headers, are only logged. A long press on a column header opens a
 * ColumnHeaderLongPressPopup for that column, acting on the table view given to the constructor.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.listener.ITableViewListener;

import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.ColumnHeaderLongPressPopup;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.holder.ColumnHeaderViewHolder;

public class GatewayTableViewListener implements ITableViewListener {

    private static final String LOG_TAG = GatewayTableViewListener.class.getSimpleName();

    /**
     * Table view handed to each popup so its menu actions can sort the column and hide or show
     * rows on it.
     */
    private ITableView mTableView;

    public GatewayTableViewListener(ITableView pTableView) {
        this.mTableView = pTableView;
    }

    @Override
    public void onCellClicked(@NonNull RecyclerView.ViewHolder p_jCellView, int p_nXPosition, int p_nYPosition) {

        Log.d(LOG_TAG, "onCellClicked has been clicked for x= " + p_nXPosition +
                " y= " + p_nYPosition);
    }

    @Override
    public void onCellLongPressed(@NonNull RecyclerView.ViewHolder p_jCellView, int p_nXPosition, int p_nYPosition) {
        Log.d(LOG_TAG, "onCellLongPressed has been clicked for " + p_nYPosition);
    }

    @Override
    public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder p_jColumnHeaderView, int p_nXPosition) {
        Log.d(LOG_TAG, "onColumnHeaderClicked has been clicked for " + p_nXPosition);
    }

    @Override
    public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder p_jColumnHeaderView, int p_nXPosition) {

        // Only holders of the app's own column header type get a popup; any other holder is
        // ignored.
        if( p_jColumnHeaderView != null ) {
            if( p_jColumnHeaderView instanceof ColumnHeaderViewHolder ) {

                // Show the column header popup menu
                ColumnHeaderLongPressPopup mPopup = new ColumnHeaderLongPressPopup(
                        (ColumnHeaderViewHolder)p_jColumnHeaderView, mTableView);

                // A new popup is built and shown on every long press; it reads sort state and row
                // visibility when it is built, so the menu matches the table at that moment.
                mPopup.show();
            }
        }

    }

    @Override
    public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder p_jCellView, int p_nYPosition) {
        Log.d(LOG_TAG, "onRowHeaderClicked has been clicked for " + p_nYPosition);
    }

    @Override
    public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder p_jRowHeaderView, int p_nYPosition) {
        Log.d(LOG_TAG, "onRowHeaderLongPressed has been clicked for " + p_nYPosition);
    }
}
