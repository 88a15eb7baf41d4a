package milaza.hosco.com.milaza.ui.onoffcontrol.tableview.model;

/**
 * A column title of the report table.
 */
public class ColumnHeaderModel {
    private String mData;

    public ColumnHeaderModel(String mData) {
        this.mData = mData;
    }

    public String getData() {
        return mData;
    }
}
