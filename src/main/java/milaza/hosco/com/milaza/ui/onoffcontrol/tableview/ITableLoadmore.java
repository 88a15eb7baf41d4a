/*
 * Callback the table adapter calls to request another page by number.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview;

public interface ITableLoadmore {
    public void loadMore(int page);
}
