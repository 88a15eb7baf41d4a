package milaza.hosco.com.milaza.customview.presenter;

import milaza.hosco.com.milaza.model.ChartCellModel;

/**
 * Payload attached to a chart Entry: the report type and the cell the point was drawn from, which
 * MyMarkerView reads when the point is touched.
 */
public class DataObject {
    private String type;
    private ChartCellModel cell;

    public void setType(String type) {
        this.type = type;
    }

    public ChartCellModel getCell() {
        return cell;
    }

    public void setCell(ChartCellModel cell) {
        this.cell = cell;
    }
}
