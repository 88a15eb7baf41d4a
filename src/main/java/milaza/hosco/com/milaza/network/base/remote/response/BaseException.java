package milaza.hosco.com.milaza.network.base.remote.response;

/**
 * The error every BaseSubscribe hands to onError. getMessage() is meant for the user: the server's
 * status text for a server error, the cause's message for anything else.
 */
public class BaseException extends RuntimeException {

    private BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Wraps a failure that did not come from a server meta (network, parsing, a bug). The message
     * is the cause's message, or the cause's class name when it has none.
     */
    public static BaseException toUnexpectedError(Throwable throwable) {
        String message = null;
        if (throwable != null) {
            message = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
        }
        return new BaseException(message, throwable);
    }

    /**
     * Builds the error for a meta whose status_code is not "0". The message is the status text,
     * or the status code when the server sent no text.
     */
    public static BaseException toServerError(BaseErrorResponse errorResponse) {
        String message = null;
        if (errorResponse != null) {
            String status = errorResponse.getStatus();
            message = status != null && !status.isEmpty() ? status : errorResponse.getStatusCode();
        }
        return new BaseException(message, null);
    }
}
