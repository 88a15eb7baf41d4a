package milaza.hosco.com.milaza.model;

import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;

/**
 * Answer of register: the usual meta/data wrapper, whose meta message is shown on success.
 */
public class RegisterResponse extends BaseResponse<Object> {
}
