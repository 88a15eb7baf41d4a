/*
 * Holds app-wide constants: the Realm file name, string prefixes for sensor data and control
 * states, date and time patterns with shared formatters, paging sizes, and numeric codes for
 * login, read state and view types. Interface fields are implicitly static final, so the
 * formatters and computed date strings are built once, when Const is first initialised.
 */
package milaza.hosco.com.milaza.app;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import milaza.hosco.com.milaza.ui.widget.Function;

public interface Const {
    String TYPE_CONTROL = "control";
    String TYPE_COMBINE = "combined";
    String STREAM = "strem";
    String DB_NAME = "NextFarm_DB_V2.realm";
    /**
     * NextFarmApplication passes the literal 1 to schemaVersion, so this field does not drive the
     * Realm schema version.
     */
    int DB_VERSION = 1;
    String KEY_RQ_NOTI = "request_count_noti";
    String FARM = "FARM";
    String NEXTFARM_TYPE = "nextfarm_type";
    String SUB_SENSOR_DATA = "app/data/";
    /**
     * Same string as SUB_SENSOR_DATA, and likewise SUB_CONTROL_DASH_BOARD matches
     * SUB_CONTROL_STATES.
     */
    String SUB_SENSOR_DASH_BOARD = "app/data/";
    String SUB_CONTROL_STATES = "app/states/";
    String SUB_CONTROL_DASH_BOARD = "app/states/";
    String SUB_CONTROL_ON_OFF = "app/states-onoff/";
    /**
     * hh is 12-hour with the a marker appended, so 14:05:09 formats as 02:05:09PM, while
     * DATE_FORMAT4 uses 24-hour HH.
     */
    String TIME_FORMAT = "hh:mm:ssa";
    String DATE_FORMAT = "dd/MM/yyyy";
    String DATE_FORMAT3 = "yyyy-MM-dd";
    String DATE_FORMAT4 = "HH:mm:ss";
    String TIME_CLOCK_FORMAT = "HH:mm";
    String HOUR_FORMAT = "HH";
    String MINUTE_FORMAT = "mm";
    String SECOND_FORMAT = "ss";

    SimpleDateFormat SDF3 = new SimpleDateFormat("dd/MM/yyyy");

    SimpleDateFormat DATE_FORMAT2 = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");


    String FORMAT_TIME1 = "yyyy-MM-dd hh:mm a";
    SimpleDateFormat SDF1 = new SimpleDateFormat(FORMAT_TIME1);;

    String FORMAT_TIME2 = "E, dd MMM yyyy HH:mm:ss Z";
    SimpleDateFormat SDF2 = new SimpleDateFormat(FORMAT_TIME2);

    String TYPE = "type";
    String DATA = "DATA";

    String DEVICE_ID_GW = "DeviceIDGw";
    String KEY_DEVICE_IDGW = "DeviceIDGw";

    String KEY_DEVICE_IDEP = "DeviceIDEp";
    String KEY_DATA = "Data";
    int CODE_INTENT = 147;

    int LOGIN_FAILED = 0;
    int LOGIN_OK = 1;
    int TYPE_UNREAD = 1;
    int TYPE_ALL = 2;
    String NORMAL_TYPE = "normal_type";
    String OUTPUT_ON = "1";
    String OUTPUT_OFF = "0";
    String MODE = "mode";
    String CODE_OK = "0";

    int TIME_PRESS_RESET = 5000;
    int PAGE_SZIE = 10;
    int PAGE_SZIE_TABLE = 40;
    int PAGE_SZIE_COMMENT = 100;
    int START_PAGE = 1;
    int TIME_WAITING_CONTROL = 30;
    int TIME_EXIT_APP = 2000;
    /**
     * TYPE_TIMELINE_ID and TYPE_QA_ID are both 5, so a comparison against either also matches the
     * other.
     */
    int TYPE_TIMELINE_ID = 5;
    int TYPE_QA_ID = 5;
    int TYPE_QUESTION_QA_ID = 6;
    int TYPE_COMMENT_ID = 7;
    int TYPE_ANSWER_QA_ID = 8;

    String ON_BACK = "onback";
    String TYPE_DETAIL = "type_detail";
    String TYPE_EDIT = "type_edit";
    String TYPE_ADD = "TYPE_ADD";

    String SEVENDAYBEFORE = Function.get7daybefore();
    String CURRENTMONTH = Function.getCurentMonth();

    String LASTDAYOFPREMONTH = Function.getLastDayofLastMonth();
    String YESTERDAY = Function.getYesterday();

    /**
     * SDF must be declared above this line because interface fields initialise in textual order,
     * and a later SDF would still be null here.
     */
    String CURRENTDATE = SDF.format(Calendar.getInstance().getTime());
    String LASTMONTH = Function.getLastMonth();

    String DATA_LINK = "link_data";
    String DATA_TYPE_NOTI = "type_noti";
    String NOTI_COUNT = "key_noti_count";
    String SUB_TOPIC_NOTIFICATION = "app-notifi-";
    String OPEN_NOTIFICATION = "OPEN_NOTIFICATION";

    /**
     * Read-state values, numbered apart from the TYPE_UNREAD and TYPE_ALL filter codes: UNREAD is
     * 0 while TYPE_UNREAD is 1.
     */
    int UNREAD = 0;
    int READED = 1;

    int NUMBER_COLUM_APP = 4;
    int NUMBER_COLUM_SENSOR = 3;

}
