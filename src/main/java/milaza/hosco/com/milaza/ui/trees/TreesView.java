/*
 * Callbacks through which TreePresenter reports a product page load: list and total for page 1,
 * appended rows for later pages, an empty state, or a failure.
 */
package milaza.hosco.com.milaza.ui.trees;

import java.util.List;

import milaza.hosco.com.milaza.model.Product;
import milaza.hosco.com.milaza.ui.base.MvpView;

public interface TreesView extends MvpView {

  void showData(List<Product> transporters);
  void showTotal(int total);
  void showNoData();
  void onLoadMore(List<Product> transporters);
  /**
   * The page asked for did not load.
   */
  void showLoadError();


}
