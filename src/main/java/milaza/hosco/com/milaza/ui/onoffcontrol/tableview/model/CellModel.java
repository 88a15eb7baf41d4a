package milaza.hosco.com.milaza.ui.onoffcontrol.tableview.model;

import com.evrencoskun.tableview.sort.ISortableModel;

/**
 * One table cell: an id of the form "column-row" and the value shown. The table sorts a column by
 * getContent(), which is that same value.
 */
public class CellModel implements ISortableModel {
    private String mId;
    private Object mData;

    public CellModel(String pId, Object mData) {
        this.mId = pId;
        this.mData = mData;
    }

    public Object getData() {
        return mData;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public Object getContent() {
        return mData;
    }
}
