/*
 * Turns a list of gateway reports into the three lists a table view needs. These are fixed column
 * titles read from string resources, one row header per report with its formatted creation time
 * and row number, and one row of cells per report. generateListForTableView must be called before
 * the getters, which return null until then and afterwards return the lists from the latest call.
 * The class also supplies the cell view type and a text gravity for each column.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview.adapter;

import android.content.Context;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GateWayReportResponse;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.model.CellModel;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.model.ColumnHeaderModel;
import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.model.RowHeaderModel;
import milaza.hosco.com.milaza.utils.CommonUtils;

public class GatewayTableViewModel {


    // Column Header String List
    private List<ColumnHeaderModel> mColumnHeaderModelList;

    // Row Header String List
    private List<RowHeaderModel> mRowHeaderModelList;

    // Cell String Lists by row
    private List<List<CellModel>> mCellModelList;
    /**
     * Used only to resolve column title strings.
     */
    private Context context;

    public GatewayTableViewModel(Context context) {
        this.context = context;
    }

    /**
     * Fifteen titles, one for each cell in a row built by createCellModelList; both lists must
     * keep the same length and order, or cells appear under the wrong header.
     */
    private List<ColumnHeaderModel> createColumnHeaderModelList() {
        List<ColumnHeaderModel> list = new ArrayList<>();

        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item1)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item2)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item3)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item4)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item7)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item8)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item9)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item10)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item11)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item12)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item13)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item14)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item15)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item16)));
        list.add(new ColumnHeaderModel(context.getResources().getString(R.string.txt_table_item17)));


        return list;
    }

    /**
     * One row of cells per report.
     */
    private List<List<CellModel>> createCellModelList(List<GateWayReportResponse> reportResponses) {
        List<List<CellModel>> lists = new ArrayList<>();
        // An empty report list yields no rows.
        for (int i = 0; i < reportResponses.size(); i++) {
            GateWayReportResponse reportResponse = reportResponses.get(i);
            List<CellModel> list = new ArrayList<>();
            // Each cell id joins the header number and the report index, e.g. the zone cell of the
            // third report is 3-2; the numbers follow the header resource numbering, so they skip
            // 5 and 6.
            list.add(new CellModel(1 + "-" + i, reportResponse.getIdMode()));
            list.add(new CellModel(2 + "-" + i, reportResponse.getMode()));
            list.add(new CellModel(3 + "-" + i, reportResponse.getZone()));
            list.add(new CellModel(4 + "-" + i, reportResponse.getProduct()));
            list.add(new CellModel(7 + "-" + i, reportResponse.getTotalMinute()));
            list.add(new CellModel(8 + "-" + i, reportResponse.getTotalSecond()));
            list.add(new CellModel(9 + "-" + i, reportResponse.getParam1()));
            list.add(new CellModel(10 + "-" + i, reportResponse.getParam2()));
            list.add(new CellModel(11 + "-" + i, reportResponse.getParam3()));
            list.add(new CellModel(12 + "-" + i, reportResponse.getParam4()));
            list.add(new CellModel(13 + "-" + i, reportResponse.getParam5()));
            list.add(new CellModel(14 + "-" + i, reportResponse.getParam6()));
            list.add(new CellModel(15 + "-" + i, reportResponse.getParam7()));
            list.add(new CellModel(16 + "-" + i, reportResponse.getParam8()));
            list.add(new CellModel(17 + "-" + i, reportResponse.getParam9()));
            lists.add(list);
        }
        return lists;
    }

    /**
     * One row header per report, showing its creation time and its 1-based row number.
     */
    private List<RowHeaderModel> createRowHeaderList(List<GateWayReportResponse> reportResponses) {
        List<RowHeaderModel> list = new ArrayList<>();
        for (int i = 0; i < reportResponses.size(); i++) {
            // The creation time is turned into a String by appending an empty string; the second
            // argument is the 1-based position, e.g. 1 for the first report.
            list.add(new RowHeaderModel(CommonUtils.getTimeFromString(reportResponses.get(i).getCreatedDate()) + "", i + 1));
        }
        return list;
    }

    /**
     * These getters return the lists from the latest generateListForTableView call, or null before
     * the first one.
     */
    public List<ColumnHeaderModel> getColumHeaderModeList() {
        return mColumnHeaderModelList;
    }

    public List<RowHeaderModel> getRowHeaderModelList() {
        return mRowHeaderModelList;
    }

    public List<List<CellModel>> getCellModelList() {
        return mCellModelList;
    }

    /**
     * Generate column header, cell and row header models for TableView.
     */
    public void generateListForTableView(List<GateWayReportResponse> reportResponses) {
        // Create Column Header List Objects
        mColumnHeaderModelList = createColumnHeaderModelList();
        // Create Cell List Objects
        mCellModelList = createCellModelList(reportResponses);
        // Create Row Headers list Objects
        mRowHeaderModelList = createRowHeaderList(reportResponses);
    }

    /**
     * All cells use the same view type.
     */
    public int getCellItemViewType(int position) {
        // The position is ignored.
        return 0;
    }

    /**
     * Text gravity for each column.
     */
    public int getColumnTextAlign(int columnIndex) {
        // Maps the 0-based column index to a gravity. For example, column 12, the thirteenth
        // title, is right-aligned, column 1 is left-aligned, and index 10 and anything above 14
        // fall through to the centered default.
        switch (columnIndex) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
                return Gravity.CENTER;
            case 14:
            case 13:
            case 12:
                return Gravity.RIGHT;
            case 1:
            case 2:
            case 3:
            case 7:
            case 11:
                return Gravity.LEFT;
            default:
                return Gravity.CENTER;
        }
    }
}
