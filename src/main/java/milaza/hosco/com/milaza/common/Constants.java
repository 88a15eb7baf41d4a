/*
 * Groups shared keys: server result codes, event tags, request codes, and nested classes for
 * Firebase message field names and shared-preference keys.
 */
package milaza.hosco.com.milaza.common;

public final class Constants {
    /**
     * TOKEN_INVALID and TOKEN_TIMEOUT are both 401, so a check on the code cannot tell them apart.
     */
    public static final String TOKEN_INVALID = "401";
    public static final String TOKEN_TIMEOUT = "401";
    public static final String SUCCESS_CODE = "0";
    public static final String DATA = "data";
    public static final String ID = "id";
    public static final String IMAGE_UPLOAD = "image_upload";
    /**
     * Typed Object rather than String, so these cannot be switch labels and must be compared with
     * equals.
     */
    public static final Object UPDATE_LIKE = "update_like";
    public static final Object UPDATE_COMMENT = "update_comment";
    public static final Object UPDATE_STATUS = "update_status";
    public static final Object UPDATE_VALUE_SENSOR = "value_sensor";
    public static final int LOCATION_REQUEST = 1000;
    public static final int GPS_REQUEST = 1001;
    /**
     * Holds only static final constants, so they are read as Constants.FireBaseConfig.TYPE without
     * any instance.
     */
    public class FireBaseConfig{
        public static final String TYPE = "type";
        public static final String TITLE = "title";
        public static final String BODY = "body";
    }
    public class SharePref{
        public static final String KEY_REFRESH_TOKEN = "refresh_token";
        public static final String KEY_TOKEN = "token_key";
        public static final String KEY_CONFIG = "KEY_CONFIG";
        public static final String KEY_USER = "user";
        public static final String KEY_BRANCH = "branch";
    }

}
