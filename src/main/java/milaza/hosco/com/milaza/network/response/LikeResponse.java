package milaza.hosco.com.milaza.network.response;

/**
 * Data of POST /api/like/liked and /api/like/unLiked. Callers only wait for success, so no field
 * of it is read.
 */
public class LikeResponse {
}
