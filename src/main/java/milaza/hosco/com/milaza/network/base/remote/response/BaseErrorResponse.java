package milaza.hosco.com.milaza.network.base.remote.response;

/**
 * A failed meta (status code and status text) turned into an error by SchedulerUtils, then into a
 * BaseException by BaseException.toServerError.
 */
public class BaseErrorResponse {
    private String statusCode;
    private String status;

    public void setError(String statusCode, String status) {
        this.statusCode = statusCode;
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }
}
