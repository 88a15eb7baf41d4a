/*
 * Feeds gateway reports into a table view with paging. Reports arrive through setDataReports or
 * loadMore and are appended to one accumulated list. GatewayTableViewModel rebuilds all column
 * headers, row headers and cells from that list, and setAllItems then replaces the table contents;
 * clearData empties the list and rebuilds the same way. When the row header of the last
 * accumulated report is bound while isLoadmore is set, the flag is cleared, the page number
 * advances and the listener's loadMore is called. The caller must set the listener first and call
 * setLoadmore(true) after a page arrives to allow the next request.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GateWayReportResponse;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.ITableLoadmore;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.holder.CellViewHolder;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.holder.ColumnHeaderViewHolder;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.holder.RowHeaderViewHolder;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.model.CellModel;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.model.ColumnHeaderModel;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.model.RowHeaderModel;

public class GatewayTableAdapter extends AbstractTableAdapter<ColumnHeaderModel, RowHeaderModel, CellModel> {

    //define used for loadmore
    private ITableLoadmore iTableLoadmore;
    /**
     * Page number last requested; it starts at 1 and is incremented before each loadMore callback,
     * so the first request asks for page 2.
     */
    private int currentPage = 1;
    /**
     * Gate that allows one page request at a time; it is cleared when a request is made and set
     * again only through setLoadmore.
     */
    private boolean isLoadmore = true;
    /**
     * Every report received since the last clearData, in arrival order; each of the three update
     * methods rebuilds the table from this whole list.
     */
    private List<GateWayReportResponse> reportResponses = new ArrayList<>();
    //builds the table models from gateway reports
    private GatewayTableViewModel gatewayTableViewModel;

    public GatewayTableAdapter(Context p_jContext) {
        super(p_jContext);
        // The view model keeps the context to read column titles from string resources.
        gatewayTableViewModel = new GatewayTableViewModel(p_jContext);
    }

    public void setiTableLoadmore(ITableLoadmore iTableLoadmore) {
        this.iTableLoadmore = iTableLoadmore;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isLoadmore() {
        return isLoadmore;
    }

    public void setLoadmore(boolean loadmore) {
        isLoadmore = loadmore;
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup p_jViewGroup, int p_nViewType) {
        // Get cell xml layout
        View layout = LayoutInflater.from(mContext).inflate(R.layout.tableview_cell_layout, p_jViewGroup, false);

        // Create a Cell ViewHolder
        return new CellViewHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder p_jViewHolder, Object p_jCellItemModel, int p_nXPosition, int p_nYPosition) {
        CellModel cell = (CellModel) p_jCellItemModel;

        // Get the holder to update cell item text
        CellViewHolder holder = (CellViewHolder) p_jViewHolder;
        holder.setCellModel(cell, p_nXPosition);
    }

    @Override
    public AbstractSorterViewHolder onCreateColumnHeaderViewHolder(ViewGroup p_jViewGroup, int p_nViewType) {
        // Get Column Header xml Layout
        View layout = LayoutInflater.from(mContext).inflate(R.layout.tableview_column_header_layout, p_jViewGroup, false);



        // Create a ColumnHeader ViewHolder
        return new ColumnHeaderViewHolder(layout, getTableView());
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder p_jViewHolder, Object p_jColumnHeaderItemModel, int p_nXPosition) {
        ColumnHeaderModel columnHeader = (ColumnHeaderModel) p_jColumnHeaderItemModel;

        // Get the holder to update column header item text
        ColumnHeaderViewHolder holder = (ColumnHeaderViewHolder) p_jViewHolder;
        holder.setColumnHeaderModel(columnHeader, p_nXPosition);
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup p_jViewGroup, int p_nViewType) {
        // Get Row Header xml Layout
        View layout = LayoutInflater.from(mContext).inflate(R.layout.tableview_row_header_layout, p_jViewGroup, false);

        // Create a Row Header ViewHolder
        return new RowHeaderViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder p_jViewHolder, Object p_jRowHeaderItemModel, int p_nYPosition) {


        RowHeaderModel rowHeaderModel = (RowHeaderModel) p_jRowHeaderItemModel;
        // Request the next page when the last row is bound
        if ((rowHeaderModel.getCount() - reportResponses.size()) == 0 && isLoadmore) {
            // Reached for the row whose count equals the number of accumulated reports. For
            // example, with 20 reports, binding row 20 clears the flag, moves currentPage from 1
            // to 2 and calls loadMore(2); rebinding that row does nothing until setLoadmore(true).
            // The listener must be set by then, or the call below throws.
            isLoadmore = false;
            currentPage++;
            iTableLoadmore.loadMore(currentPage);
        }
        // Get the holder to update row header item text
        RowHeaderViewHolder rowHeaderViewHolder = (RowHeaderViewHolder) p_jViewHolder;
        // Shows the row header text, which the view model builds from the report's creation time.
        rowHeaderViewHolder.row_header_textview.setText(rowHeaderModel.getmData());

    }

    @Override
    public View onCreateCornerView() {
        // Get Corner xml layout
        return LayoutInflater.from(mContext).inflate(R.layout.tableview_corner_layout, null, false);
    }

    @Override
    public int getCellItemViewType(int position) {
        // The view type of the cell item, as decided by the view model
        return gatewayTableViewModel.getCellItemViewType(position);
    }

    @Override
    public int getColumnHeaderItemViewType(int position) {
        // Each column header gets its own view type
        return position;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        // As with column headers, each row header position is its own view type, so a recycled
        // holder is reused only at the same position.
        return position;
    }

    public void setDataReports(List<GateWayReportResponse> reportResponses) {
        // Appends rather than replaces, so two calls show both batches; call clearData first to
        // start from an empty table.
        this.reportResponses.addAll(reportResponses);
        //update data
        gatewayTableViewModel.generateListForTableView(this.reportResponses);
        // setAllItems replaces headers, row headers and cells in one call, so the table matches
        // the full accumulated list.
        setAllItems(gatewayTableViewModel.getColumHeaderModeList(),
                gatewayTableViewModel.getRowHeaderModelList(),
                gatewayTableViewModel.getCellModelList());
    }

    public void clearData() {
        // With an empty list the view model still yields the full set of column headers but no
        // rows or cells, so the headers stay on screen.
        this.reportResponses.clear();
        //update data
        gatewayTableViewModel.generateListForTableView(this.reportResponses);
        setAllItems(gatewayTableViewModel.getColumHeaderModeList(),
                gatewayTableViewModel.getRowHeaderModelList(),
                gatewayTableViewModel.getCellModelList());
    }

    public void loadMore(List<GateWayReportResponse> reportResponses) {
        // A null page is treated as empty; the table is still rebuilt with the same rows and
        // nothing is added.
        if (reportResponses==null)reportResponses = new ArrayList<>();
        this.reportResponses.addAll(reportResponses);
        //update data
        gatewayTableViewModel.generateListForTableView(this.reportResponses);
        setAllItems(gatewayTableViewModel.getColumHeaderModeList(),
                gatewayTableViewModel.getRowHeaderModelList(),
                gatewayTableViewModel.getCellModelList());
    }
}
