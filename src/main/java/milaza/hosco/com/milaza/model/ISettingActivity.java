/*
 * Integer codes numbering six settings entries from 0 to 5.
 */
package milaza.hosco.com.milaza.model;

public interface ISettingActivity {
    int FARM_INFORMATION = 0;
    int SMS_NOTIFICATION = 1;
    int LANGUAGE = 2;
    int CHANGE_PASS = 3;
    int LOGOUT = 4;
    int DEVICES = 5;
}
