package milaza.hosco.com.milaza.model;

/**
 * Period of a sensor report. toString returns the value sent as the report type of
 * loadReportChartBySensorId ("day", "month" or "year").
 */
public enum PeriodType {
    DAY("day"),
    MONTH("month"),
    YEAR("year");

    private final String value;

    PeriodType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
