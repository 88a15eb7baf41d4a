/*
 * Contract for the sign-in calls: login emits a LoginResponseV2 for a LoginRequest as an
 * Observable, while getConfig yields one MqttModel as a Single.
 */
package milaza.hosco.com.milaza.network.source.remote;

import io.reactivex.Observable;
import io.reactivex.Single;

import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.response.LoginResponseV2;

import retrofit2.http.Body;

public interface IAuthRemoteDataSource {

    Observable<LoginResponseV2> login(@Body LoginRequest request);

    Single<MqttModel> getConfig();

}
