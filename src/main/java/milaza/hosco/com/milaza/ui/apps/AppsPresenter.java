/*
 * Fetches the related-app list and fires the per-farm link calls for AppsFragment. loadApps runs
 * the API Single on the io scheduler and delivers on the main thread. Its subscription lives in
 * the CompositeDisposable that the fragment disposes. callApi sends a separate OkHttp GET and
 * reports the outcome through showSendLinkOK or showSendLinkNG from OkHttp's background thread.
 */
package milaza.hosco.com.milaza.ui.apps;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.PrefUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppsPresenter extends BasePresenter<AppsView> {

    public AppsPresenter(Context context, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(context, dataManager, compositeDisposable);
    }

    public void loadApps() {
        getCompositeDisposable().add(getApiService().getRelatedApp()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<List<AppModel>>() {

                    @Override
                    public void onSuccess(List<AppModel> response) {
                        // A null or empty response takes the no-data path instead of setListApp.
                        // Sorting changes the response list in place, so display orders 3, 1, 2
                        // become 1, 2, 3.
                        if (response != null && response.size() > 0) {
                            Collections.sort(response, new DisplayOrderComparator());
                            getMvpView().setListApp(response);
                        } else
                            getMvpView().showNoData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showMessage(e.getMessage());
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Sorts ascending by DisplayOrder with Integer.compareTo; entries with equal orders keep their
     * received order because Collections.sort is stable.
     */
    class DisplayOrderComparator implements Comparator<AppModel> {
        @Override
        public int compare(AppModel appModel, AppModel appModel2) {
            return appModel.getDisplayOrder().compareTo(appModel2.getDisplayOrder());
        }
    }

    public void callApi(String url, FarmModel farmModel) {
        if (TextUtils.isEmpty(url) || farmModel == null)
            return;
        OkHttpClient client = new OkHttpClient();
        try {
            // The farm id becomes one extra encoded path segment, so a link ending in link with
            // farm id 42 is requested as link/42. If HttpUrl.parse cannot read the URL it returns
            // null, and the resulting exception is caught and logged below.
            HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
            builder.addPathSegment(farmModel.getId() + "");
            String json = builder.build().toString();
            Request.Builder reqBuilder = new Request.Builder()
                    .addHeader("Accept", "application/json")
                    .url(json);
            // The bearer header is added only when a stored API key exists; otherwise the request
            // carries just the Accept header.
            if (!TextUtils.isEmpty(PrefUtils.getApiKey(mContext)))
                reqBuilder.addHeader("Authorization", "Bearer " + PrefUtils.getApiKey(mContext));
            Request request = reqBuilder.build();

            client.newCall(request).enqueue(new Callback() {
                // A network failure is only printed, and the view hears nothing; a non-2xx reply
                // instead reaches showSendLinkNG.
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // isSuccessful means an HTTP status from 200 to 299; any other status is
                    // reported as NG.
                    if (response.isSuccessful()){
                        AppLogger.d("Link API OK");
                        getMvpView().showSendLinkOK();
                    } else {
                        getMvpView().showSendLinkNG();
                        AppLogger.d("NG Link API");
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.d("NG Link Exception API");
            e.printStackTrace();
        }

    }
}
