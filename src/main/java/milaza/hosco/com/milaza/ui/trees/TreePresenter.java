/*
 * Fetches products ten per page from the remote repository and reports the outcome to a TreesView.
 * Page 1 is a fresh load: it shows a loading dialog, then either replaces the list and total or
 * shows the empty state. Later pages go to onLoadMore. Each request's Disposable is added to the
 * shared CompositeDisposable, so clearing it cancels pending loads.
 */
package milaza.hosco.com.milaza.ui.trees;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.Product;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class TreePresenter extends BasePresenter<TreesView> {

  private IServiceV2RemoteDataSource repository;

  public TreePresenter(Context mContext, IServiceV2RemoteDataSource repository, DataManager dataManager, CompositeDisposable compositeDisposable) {

    super(dataManager, compositeDisposable);
    this.mContext = mContext;
    this.repository = repository;
  }

  public void loadData(final int currentPage) {

    // Only the first page shows the blocking dialog; later pages load while the user scrolls.
    if (currentPage == 1) {
      getMvpView().showDialogLoading(R.string.txt_waiting);
    }

    Disposable disposable = repository.getProductList(10, currentPage)
        .subscribeWith(new BaseSubscribe<ListDataResponse<List<Product>>>() {
          @Override
          public void onSuccess(ListDataResponse<List<Product>> response) {
            getMvpView().dismissProgressDialog();
            // A null response or a total of zero counts as no data. For a later page nothing is
            // shown in that case.
            if (response != null && response.getRecordsTotal() > 0) {
              if (currentPage == 1) {
                getMvpView().showData(response.getData());
                getMvpView().showTotal(response.getRecordsTotal());
              } else {
                getMvpView().onLoadMore(response.getData());
              }
            } else {
              if (currentPage == 1) {
                getMvpView().showTotal(0);
                getMvpView().showNoData();
              }
            }

          }

          @Override
          public void onError(BaseException e) {
            getMvpView().dismissProgressDialog();
            getMvpView().showLoadError();
            getMvpView().showMessage(R.string.common_error);
          }

          @Override
          public void onRetry() {
            // Re-issues the request for the same page number, which is captured as final for this
            // callback.
            loadData(currentPage);
          }

        });

    getCompositeDisposable().add(disposable);
  }


}
