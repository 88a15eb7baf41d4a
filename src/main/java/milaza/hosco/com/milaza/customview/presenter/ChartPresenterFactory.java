/*
 * A lazily created singleton that builds the chart presenter for a period type and remembers the
 * last one built, so other code can reach the presenter currently driving the chart view.
 */
package milaza.hosco.com.milaza.customview.presenter;

import milaza.hosco.com.milaza.customview.ChartDataView;
import milaza.hosco.com.milaza.model.PeriodType;

public class ChartPresenterFactory {

    private static ChartPresenterFactory instance;
    /**
     * Last presenter built; null until createChartPresenter first matches a type.
     */
    ChartBasePresenter presenter;

    public static ChartPresenterFactory getInstance() {
        if (instance == null) {
            instance = new ChartPresenterFactory();
        }
        return instance;
    }

    /**
     * Each call builds a new presenter, whose constructor reconfigures the view's charts; a type
     * with no case returns the previous presenter unchanged.
     */
    public ChartBasePresenter createChartPresenter (PeriodType type, ChartDataView chartDataView) {
        switch (type) {
            case DAY:
                presenter = new DayChartPresenter(chartDataView);
                break;

            case MONTH:
                presenter = new MonthChartPresenter(chartDataView);
                break;

            case YEAR:
                presenter = new YearChartPresenter(chartDataView);
                break;
        }

        return presenter;

    }

    public ChartBasePresenter getCurrentChartPresenter() {
        return presenter;
    }
}
