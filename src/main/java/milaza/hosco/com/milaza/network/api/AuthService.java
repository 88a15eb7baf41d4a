/*
 * Retrofit endpoints for authentication: one reads the tenant config as a bare MqttModel, and one
 * posts credentials to log in.
 */
package milaza.hosco.com.milaza.network.api;

import io.reactivex.Observable;
import io.reactivex.Single;

import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.response.LoginResponseV2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthService {
    /**
     * This returns the model itself, not a BaseResponse, so no meta status_code is checked on it.
     */
    @GET("/api/Tenant/GetConfig")
    Single<MqttModel> getConfig();

    @POST("/api/auth/login")
    Observable<BaseResponse<LoginResponseV2>> loginV2(
            @Body LoginRequest request);
}
