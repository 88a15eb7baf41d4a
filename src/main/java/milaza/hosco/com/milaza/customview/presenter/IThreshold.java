/*
 * Lets the view open threshold editing for a chart's report model.
 */
package milaza.hosco.com.milaza.customview.presenter;

import milaza.hosco.com.milaza.model.ChartModel;

public interface IThreshold {
	void showSetThreshold(ChartModel model);
}
