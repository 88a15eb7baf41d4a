package milaza.hosco.com.milaza.network.base.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper of a single REST answer: {"meta": {...}, "data": T}. SchedulerUtils.convertDataFlatMap
 * checks the meta and unwraps data.
 */
public class BaseResponse<T> {
    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("data")
    @Expose
    private T data;

    public Meta getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }
}
