package milaza.hosco.com.milaza.network.base.remote.response;

/**
 * Marker for data types that SchedulerUtils.convertData may unwrap from a BaseResponse.
 */
public interface DataResponse {
}
