/*
 * Subclasses ListDataResponse without a type argument and adds no fields.
 */
package milaza.hosco.com.milaza.network.response;

import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;

public class SeasonListResponse extends ListDataResponse {
}
