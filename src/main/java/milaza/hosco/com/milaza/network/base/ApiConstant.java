/*
 * Header names and the token prefix used in HTTP requests.
 */
package milaza.hosco.com.milaza.network.base;

public interface ApiConstant {
    String TOKEN = "Authorization";

    /**
     * The trailing space separates the prefix from the token value.
     */
    String BEARER = "Bearer ";

    String DEVICE_ID = "Device-Id";
}
