/*
 * Tags a candle payload as a month-chart cell for MyMarkerView's type check.
 */
package milaza.hosco.com.milaza.customview.presenter;

public class MonthObject extends DataObject {
}
