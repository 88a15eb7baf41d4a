/*
 * Holds the Authorization header name and the "Bearer " prefix for token values.
 */
package milaza.hosco.com.milaza.network;

public interface ApiConstant {
    String TOKEN = "Authorization";
    String BEARER = "Bearer ";
}
