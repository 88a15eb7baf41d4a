/*
 * Lets the view ask a presenter to open a date picker.
 */
package milaza.hosco.com.milaza.customview.presenter;

public interface IChartPresenter {
	public void showCalendar();
}
