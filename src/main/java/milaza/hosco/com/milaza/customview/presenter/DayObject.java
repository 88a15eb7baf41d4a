/*
 * Empty subtype of DataObject, used as the data attached to each day chart entry.
 */
package milaza.hosco.com.milaza.customview.presenter;

public class DayObject extends DataObject {
}
