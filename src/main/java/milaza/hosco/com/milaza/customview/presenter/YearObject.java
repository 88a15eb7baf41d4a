/*
 * Tags a candle payload as a year-chart cell for MyMarkerView's type check.
 */
package milaza.hosco.com.milaza.customview.presenter;

public class YearObject extends DataObject {
}
