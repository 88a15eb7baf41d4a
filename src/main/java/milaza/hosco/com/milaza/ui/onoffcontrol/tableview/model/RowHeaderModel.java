/*
 * Mutable holder pairing a row header's text with an integer count; the constructor sets both, and
 * the setters can replace them.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview.model;

public class RowHeaderModel {
    private String mData;
    private int count;

    public RowHeaderModel(String mData, int count) {
        this.mData = mData;
        this.count = count;
    }

    public String getmData() {
        return mData;
    }

    public void setmData(String mData) {
        this.mData = mData;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
