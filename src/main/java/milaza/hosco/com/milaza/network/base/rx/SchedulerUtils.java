/*
 * Rx helpers for API streams: three transformers choose the threads that subscription and delivery
 * run on, and three functions unwrap BaseResponse or ListDataResponse by the meta status_code,
 * where only "0" passes. Any other code becomes a server BaseException, so it reaches
 * BaseSubscribe.onError(BaseException) and not onSuccess.
 */
package milaza.hosco.com.milaza.network.base.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import milaza.hosco.com.milaza.network.base.remote.response.BaseErrorResponse;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.network.base.remote.response.DataResponse;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;

public class SchedulerUtils {

    /**
     * Work and callbacks both run on the IO pool, so callbacks here must not touch Android views.
     */
    public static <T> ObservableTransformer<T, T> applySyncSchedulersIO() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };
    }

    /**
     * Work runs on the IO pool and results arrive on the Android main thread, where callbacks may
     * update views.
     */
    public static <T> ObservableTransformer<T, T> applyAsyncSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * The trampoline scheduler runs the work and the callbacks on the subscribing thread, which
     * waits until they finish.
     */
    public static <T> ObservableTransformer<T, T> applySyncSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.trampoline())
                        .observeOn(Schedulers.trampoline());
            }
        };
    }

    /**
     * Unwraps data for flatMap. For example, status_code "3" becomes a server error carrying "3"
     * and the status text. A "0" response with null data completes empty, which makes
     * BaseSubscribe call onSuccess(null).
     */
    public static <T> Function<BaseResponse<T>, Observable<T>> convertDataFlatMap() {
        return new Function<BaseResponse<T>, Observable<T>>() {
            @Override
            public Observable<T> apply(BaseResponse<T> baseResponse) {
                if (!"0".equals(baseResponse.getMeta().getStatus_code())) {
                    BaseErrorResponse baseErrorResponse = new BaseErrorResponse();
                    // The server's code and status text are carried into the exception.
                    baseErrorResponse.setError(baseResponse.getMeta().getStatus_code(), baseResponse.getMeta().getStatus());
                    return Observable.error(BaseException.toServerError(baseErrorResponse));
                } else if (baseResponse.getData() == null) {
                    return Observable.empty();
                }
                return Observable.just(baseResponse.getData());
            }
        };
    }

    /**
     * Null responses and successful ones with recordsTotal == 0 complete empty. Any other
     * status_code, with or without records, becomes a server error. The whole wrapper is emitted,
     * not its data.
     */
    public static <T> Function<ListDataResponse<T>, Observable<ListDataResponse<T>>> convertDataFlatMapList() {
        return new Function<ListDataResponse<T>, Observable<ListDataResponse<T>>>() {
            @Override
            public Observable<ListDataResponse<T>> apply(ListDataResponse<T> baseResponse) {
                if (baseResponse == null) {
                    return Observable.empty();
                } else if (baseResponse.getRecordsTotal() == 0 && "0".equals(baseResponse.getMeta().getStatus_code())) {
                    return Observable.empty();
                } else if (!"0".equals(baseResponse.getMeta().getStatus_code())) {
                    BaseErrorResponse baseErrorResponse = new BaseErrorResponse();
                    baseErrorResponse.setError(baseResponse.getMeta().getStatus_code(), baseResponse.getMeta().getStatus());
                    return Observable.error(BaseException.toServerError(baseErrorResponse));
                }
                // This is reached only for status_code "0" with a recordsTotal other than 0.
                return Observable.just(baseResponse);
            }
        };
    }

    /**
     * This maps straight to data without reading meta, so a failed response is not turned into an
     * error here.
     */
    public static <T extends DataResponse> Function<BaseResponse<T>, T> convertData() {
        return new Function<BaseResponse<T>, T>() {
            @Override
            public T apply(BaseResponse<T> baseResponse) {
                return baseResponse.getData();
            }
        };
    }
}
