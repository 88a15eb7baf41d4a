package milaza.hosco.com.milaza.network.base.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper of a paged REST answer: {"meta": {...}, "recordsTotal": n, "data": T}, where T is the
 * list of the requested page and recordsTotal counts the records of all pages. A missing
 * recordsTotal reads as 0, which SchedulerUtils treats as an empty result.
 */
public class ListDataResponse<T> {
    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("recordsTotal")
    @Expose
    private int recordsTotal;
    @SerializedName("data")
    @Expose
    private T data;

    public ListDataResponse() {
    }

    public Meta getMeta() {
        return meta;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public T getData() {
        return data;
    }
}
