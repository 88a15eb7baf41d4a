/*
 * Builds the popup menu shown on a long press of a column header, with ascending and descending
 * sort for that column and a hide or show action for row 4 of the table. The constructor records
 * the header's adapter position. initialize then adds the four items, hides those that match the
 * current sort state and row visibility, and registers the popup as its own click listener. A
 * click goes through the table view to sort, hide or show, and the column width is then
 * remeasured.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.sort.SortState;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.holder.ColumnHeaderViewHolder;

public class ColumnHeaderLongPressPopup extends PopupMenu implements PopupMenu.OnMenuItemClickListener {
    private static final String LOG_TAG = ColumnHeaderLongPressPopup.class.getSimpleName();

    private ColumnHeaderViewHolder m_iViewHolder;
    private ITableView m_iTableView;
    private Context mContext;
    /**
     * Adapter position of the long-pressed header, taken once in the constructor and used as the
     * column index for sorting, the sort-state check and remeasuring.
     */
    private int mXPosition;
    /**
     * Ids given to the menu items in createMenuItem and matched in onMenuItemClick.
     */
    private final static int ASCENDING = 1;
    private final static int DESCENDING = 2;
    private final static int ROW_HIDE = 4;
    private final static int ROW_SHOW = 3;
    private final static int CLEAR = 3;
    /**
     * Fixed row index that the visibility check and the hide and show actions all act on.
     */
    private final static int TEST_ROW_INDEX = 4;


    public ColumnHeaderLongPressPopup(ColumnHeaderViewHolder iViewHolder, ITableView iTableView) {
        super(iViewHolder.itemView.getContext(), iViewHolder.itemView);

        this.m_iViewHolder = iViewHolder;
        this.m_iTableView = iTableView;
        this.mContext = iViewHolder.itemView.getContext();
        this.mXPosition = this.m_iViewHolder.getAdapterPosition();

        // Use the view holder currently shown at this adapter position
        this.m_iViewHolder = (ColumnHeaderViewHolder) m_iTableView
                .getColumnHeaderRecyclerView().findViewHolderForAdapterPosition(mXPosition);

        initialize();
    }

    private void initialize() {
        createMenuItem();
        // Must run after createMenuItem because it hides items by their index in the menu: 0
        // ascending, 1 descending, 2 hide, 3 show.
        changeMenuItemVisibility();
        setOnMenuItemClickListener( this );
    }

    /**
     * Create popup menu item
     */
    private void createMenuItem() {
        getMenu().add( Menu.NONE, ASCENDING, 0, mContext.getString( R.string.sort_ascending) );
        getMenu().add( Menu.NONE, DESCENDING, 1, mContext.getString( R.string.sort_descending) );
        getMenu().add( Menu.NONE, ROW_HIDE, 2, mContext.getString( R.string.row_hide) );
        getMenu().add( Menu.NONE, ROW_SHOW, 3, mContext.getString( R.string.row_show) );
    }

    /**
     * Modify popup menu item visibility
     */
    private void changeMenuItemVisibility() {
        SortState columnState = m_iTableView.getSortingStatus(mXPosition);

        // An unsorted column keeps both sort items; otherwise the item for the current order is
        // hidden, e.g. a column sorted ascending offers only descending.
        if( columnState != SortState.UNSORTED ) {
            if( columnState == SortState.DESCENDING ) {
                // Hide DESC menu item
                getMenu().getItem( 1 ).setVisible( false );
            } else if( columnState == SortState.ASCENDING ) {
                // Hide ASC menu item
                getMenu().getItem( 0 ).setVisible( false );
            }
        }

        // Show only the row action that applies to the test row's current state
        if( m_iTableView.isRowVisible( TEST_ROW_INDEX ) ) {
            // Row visible: hide the show item at index 3, leaving hide.
            getMenu().getItem( 3 ).setVisible( false );
        }else {
            // Row hidden: hide the hide item at index 2, leaving show.
            getMenu().getItem( 2 ).setVisible( false );
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        // Dispatches on the ids set in createMenuItem; an unmatched id changes nothing, but the
        // remeasure below still runs.
        switch (menuItem.getItemId()) {
            case ASCENDING:
                m_iTableView.sortColumn(mXPosition, SortState.ASCENDING);
                break;
            case DESCENDING:
                m_iTableView.sortColumn(mXPosition, SortState.DESCENDING);
                break;
            case ROW_SHOW:
                m_iTableView.showRow( TEST_ROW_INDEX );
                break;
            case ROW_HIDE:
                m_iTableView.hideRow( TEST_ROW_INDEX );
                break;
        }
        // Remeasure the columns width
        m_iTableView.remeasureColumnWidth( mXPosition );


        // Returning true marks the click as handled.
        return true;
    }


}
