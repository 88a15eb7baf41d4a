/*
 * Mutable holder for the four login inputs (tenant code, user name, password and language), each
 * read and written through a plain getter and setter with no checks, so any field may be null.
 */
package milaza.hosco.com.milaza.ui.login.model;

public class LoginModel {
  private String TenantCode;
  private String UserName;
  private String Password;
  private String Language;


  public String getTenantCode() {
    return TenantCode;
  }

  public void setTenantCode(String tenantCode) {
    TenantCode = tenantCode;
  }

  public String getUserName() {
    return UserName;
  }

  public void setUserName(String userName) {
    UserName = userName;
  }

  public String getPassword() {
    return Password;
  }

  public void setPassword(String password) {
    Password = password;
  }

  public String getLanguage() {
    return Language;
  }

  public void setLanguage(String language) {
    Language = language;
  }
}
