/*
 * Serializable wrapper around a single ChartModel; the model stays null until setModel is called.
 */
package milaza.hosco.com.milaza.model;

import java.io.Serializable;

public class ChartDataModel implements Serializable {
    private ChartModel model;

    public ChartModel getModel() {
        return model;
    }

    public void setModel(ChartModel model) {
        this.model = model;
    }
}
