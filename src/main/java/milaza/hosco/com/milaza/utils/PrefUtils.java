package milaza.hosco.com.milaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.app.NextFarmApplication;
import milaza.hosco.com.milaza.common.Constants;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.model.PestTypeModel;
import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.network.request.LoginRequest;

/**
 * Session values kept in the app's one SharedPreferences file (PREF_NAME): the logged-in user,
 * the login request used for silent re-login, the API token, the server config (MQTT, hotline,
 * terms URL), the chosen farm and the cached pest types. Objects are stored as Gson JSON; a
 * getter returns null when nothing is stored or the stored JSON no longer fits the class.
 */
public final class PrefUtils {

    /**
     * Name of the SharedPreferences file shared by PrefUtils, SharedPrefsUtils, LocaleHelper and
     * SharedPrefsHelper.
     */
    public static final String PREF_NAME = "milaza_prefs";

    private static final String KEY_USER = Constants.SharePref.KEY_USER;
    private static final String KEY_TOKEN = Constants.SharePref.KEY_TOKEN;
    private static final String KEY_CONFIG = Constants.SharePref.KEY_CONFIG;
    private static final String KEY_LOGIN_REQUEST = "login_request";
    private static final String KEY_FARM = "current_farm";
    private static final String KEY_PEST_TYPES = "list_pest_type";

    private static final Gson GSON = new Gson();

    private PrefUtils() {
    }

    static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveMqttConfig(Context context, MqttModel model) {
        putObject(context, KEY_CONFIG, model);
    }

    public static MqttModel getMqttConfig(Context context) {
        return getObject(context, KEY_CONFIG, MqttModel.class);
    }

    public static void saveUser(Context context, User user) {
        putObject(context, KEY_USER, user);
    }

    public static User getCurrentUser(Context context) {
        return getObject(context, KEY_USER, User.class);
    }

    public static void storeApiKey(Context context, String apiKey) {
        getPrefs(context).edit().putString(KEY_TOKEN, apiKey).apply();
    }

    /**
     * The stored token, or "" when there is none.
     */
    public static String getApiKey(Context context) {
        return getPrefs(context).getString(KEY_TOKEN, "");
    }

    /**
     * Keeps the request of the last successful login, for the silent re-login at start and on 401.
     * Takes no Context, so it writes through the application context.
     */
    public static void saveLoginRequest(LoginRequest loginRequest) {
        putObject(NextFarmApplication.getAppContext(), KEY_LOGIN_REQUEST, loginRequest);
    }

    public static LoginRequest getLoginRequest(Context context) {
        return getObject(context, KEY_LOGIN_REQUEST, LoginRequest.class);
    }

    public static void saveFarmModel(Context context, FarmModel farmModel) {
        putObject(context, KEY_FARM, farmModel);
    }

    public static FarmModel getCurrentFarmModel(Context context) {
        return getObject(context, KEY_FARM, FarmModel.class);
    }

    /**
     * Stores a JSON copy of the list, so later changes to the caller's list are not saved.
     */
    public static void saveListPestType(Context context, List<PestTypeModel> list) {
        putObject(context, KEY_PEST_TYPES, list);
    }

    /**
     * The pest types saved by saveListPestType, or null when none were saved.
     */
    public static List<PestTypeModel> getCurrentListPestType(Context context) {
        Type type = new TypeToken<ArrayList<PestTypeModel>>() {
        }.getType();
        return getObject(context, KEY_PEST_TYPES, type);
    }

    /**
     * Logout: removes every stored value except the chosen language, which LocaleHelper keeps in
     * this file (ChangeLanguageActivity sets the language and then calls this).
     */
    public static void clearAll(Context context) {
        removeAllExcept(context, LocaleHelper.KEY_LANGUAGE);
    }

    /**
     * Start-up clear used by the splash and login screens before a fresh login: removes the
     * session (user, login request, token, farm, cached lists, notification flags) but keeps the
     * chosen language and the last server config, so the app still has its hotline, terms URL and
     * MQTT settings when the config request fails after the re-login.
     */
    public static void clearAllV1(Context context) {
        removeAllExcept(context, LocaleHelper.KEY_LANGUAGE, KEY_CONFIG);
    }

    private static void removeAllExcept(Context context, String... keptKeys) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            boolean kept = false;
            for (String keptKey : keptKeys) {
                if (keptKey.equals(key)) {
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * Stores the object as JSON; null removes the key.
     */
    private static void putObject(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    /**
     * The stored JSON read as the given type (a class, or a generic type such as a list).
     */
    private static <T> T getObject(Context context, String key, Type type) {
        String json = getPrefs(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
