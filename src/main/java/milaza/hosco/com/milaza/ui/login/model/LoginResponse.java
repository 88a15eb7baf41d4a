/*
 * Login reply that Gson fills: it adds the JSON field token to BaseResponse, and getToken reads
 * it.
 */
package milaza.hosco.com.milaza.ui.login.model;

import com.google.gson.annotations.SerializedName;

import milaza.hosco.com.milaza.network.model.BaseResponse;

public class LoginResponse extends BaseResponse {
  @SerializedName("token")
  private String token;

  public LoginResponse(){}

  public String getToken(){
    return token;
  }
}
