/*
 * Operations a chart presenter offers the view: loading and drawing data, title and unit labels,
 * and moving the shown date to now, next, previous or a picked date.
 */
package milaza.hosco.com.milaza.customview.presenter;

public interface IChartData extends IChartPresenter {

	void genUI();
	void loadData();
	void drawChart();
	void setTitle(String title);
	void setUnit(String unit);
	void setNow();
	void next();
	void prev();
	void appendData();
	String getTextTimeUnit();
	String getCurrentTime();
	void setTimeCurrent(String time);
	void setTimeCurrent(int date, int month, int year);
}
