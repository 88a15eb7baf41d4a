package milaza.hosco.com.milaza.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.app.Const;
import milaza.hosco.com.milaza.app.NextFarmApplication;
import milaza.hosco.com.milaza.model.Permission;
import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.ui.login.LoginActivity;
import milaza.hosco.com.milaza.ui.widget.Function;

/**
 * Shared helpers: navigation to login, Material dialogs, input checks, permission lookup, date
 * parsing and formatting, relative times, and screen measurements.
 */
public final class CommonUtils {

    /**
     * Date formats the server is known to send, tried in this order. Longer patterns come first,
     * because SimpleDateFormat ignores text left after a match.
     */
    private static final String[] SERVER_DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
            "dd/MM/yyyy HH:mm:ss",
            "dd/MM/yyyy HH:mm",
            "dd/MM/yyyy"
    };

    private static final String DISPLAY_DATE = "dd/MM/yyyy";
    private static final String DISPLAY_DATE_TIME = "dd/MM/yyyy HH:mm";

    private static final Pattern DIGITS_OR_EMPTY = Pattern.compile("\\d*");
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final Pattern LETTERS_AND_DIGITS = Pattern.compile("[A-Za-z0-9]+");

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private CommonUtils() {
    }

    /**
     * Opens the login screen as a new task, clearing every screen of the app. Runs from the
     * application context, so it works from network callbacks that hold no screen.
     */
    public static void gotoLogin() {
        Context context = NextFarmApplication.getAppContext();
        context.startActivity(LoginActivity.getStartIntent(context));
    }

    /**
     * One-button alert that cannot be cancelled, so the callback always runs. The context must be
     * a screen.
     */
    public static void showDialogAlert(Context context, String message, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .title(R.string.txt_alert)
                .content(message == null ? "" : message)
                .positiveText(R.string.txt_ok)
                .onPositive(callback)
                .cancelable(false)
                .show();
    }

    /**
     * A message with an OK button that only closes it.
     */
    public static void showDialogMessage(Context context, String message) {
        new MaterialDialog.Builder(context)
                .title(R.string.txt_alert)
                .content(message == null ? "" : message)
                .positiveText(R.string.txt_ok)
                .show();
    }

    /**
     * OK/Cancel dialog. With a null negative callback only the OK button is shown and the dialog
     * cannot be cancelled with Back, so the positive callback is the only way out.
     */
    public static void showDialog(Context context, String title, String message,
                                  MaterialDialog.SingleButtonCallback positive,
                                  MaterialDialog.SingleButtonCallback negative) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title == null ? "" : title)
                .content(message == null ? "" : message)
                .positiveText(R.string.txt_ok)
                .cancelable(negative != null);
        if (positive != null) {
            builder.onPositive(positive);
        }
        if (negative != null) {
            builder.negativeText(R.string.txt_cancel).onNegative(negative);
        }
        builder.show();
    }

    /**
     * The app's version name (for example "1.0"), or "" if it cannot be read.
     */
    public static String getVersionCode(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Number of days in the month of the given date (28 to 31).
     */
    public static int getCurrentMoth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Starts the installed app with this package id, or else opens its store page (market app
     * first, web page when no market app is present).
     */
    public static void openAppOrDownload(Activity activity, String packageId) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageId);
        if (launch != null) {
            activity.startActivity(launch);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageId)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
        }
    }

    /**
     * True when the text holds only digits. The empty string also matches.
     */
    public static boolean checkMatcher(String data) {
        return data != null && DIGITS_OR_EMPTY.matcher(data).matches();
    }

    /**
     * True for one or more digits, e.g. a minute or second count.
     */
    public static boolean checkisNumber(String data) {
        return data != null && DIGITS.matcher(data).matches();
    }

    /**
     * Same check as checkisNumber, e.g. for a phone number such as "0901234567".
     */
    public static boolean isNumber(String data) {
        return checkisNumber(data);
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the text is made only of Latin letters and digits (no spaces, accents or
     * symbols).
     */
    public static boolean isSpecialCharacterValid(String data) {
        return data != null && LETTERS_AND_DIGITS.matcher(data).matches();
    }

    /**
     * True when the stored user holds a permission with this slug (case ignored). False with no
     * stored user.
     */
    public static boolean checkPermission(String permissionKey) {
        User user = PrefUtils.getCurrentUser(NextFarmApplication.getAppContext());
        if (user == null || permissionKey == null) {
            return false;
        }
        List<Permission> permissions = user.getPermissions();
        if (permissions == null) {
            return false;
        }
        for (Permission permission : permissions) {
            if (permission != null && permissionKey.equalsIgnoreCase(permission.getSlug())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses a server date in any of the known formats (see SERVER_DATE_PATTERNS). A value ending
     * in "Z" is read as UTC, any other as local time. Returns null when the value is empty or
     * matches none of the formats.
     */
    public static Date getDateFromString(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String text = value.trim();
        boolean utc = text.endsWith("Z");
        for (String pattern : SERVER_DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            if (utc) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Server date to display form: "dd/MM/yyyy", or "dd/MM/yyyy HH:mm" when the value carries a
     * time of day other than midnight. A value that cannot be parsed is returned unchanged (null
     * gives "").
     */
    public static String getTimeFromString(String value) {
        Date date = getDateFromString(value);
        if (date == null) {
            return value == null ? "" : value;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        boolean midnight = calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
                && calendar.get(Calendar.SECOND) == 0;
        String pattern = midnight ? DISPLAY_DATE : DISPLAY_DATE_TIME;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Reformats a date from one pattern to another, e.g. ("2020-03-01", "yyyy-MM-dd",
     * "dd/MM/yyyy") gives "01/03/2020". Parsing uses English names (RSS dates); the output uses the
     * current locale. A value that does not parse is returned unchanged.
     */
    public static String getTimeFromStringwithPattern(String value, String inPattern, String outPattern) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.US).parse(value.trim());
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return value;
        }
    }

    /**
     * True when the end date is today or later, i.e. the task is not overdue. Time of day is
     * ignored. A missing or unreadable end date counts as not overdue.
     */
    public static boolean isOkTimeTask(String end) {
        Date endDate = getDateFromString(end);
        if (endDate == null) {
            return true;
        }
        Calendar endDay = startOfDay(endDate);
        Calendar today = startOfDay(new Date());
        return !today.after(endDay);
    }

    /**
     * Monday of the current week, as yyyy-MM-dd (the format of Const.CURRENTDATE).
     */
    public static String getFirstDaythisWeek() {
        Calendar calendar = Calendar.getInstance();
        int daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysSinceMonday);
        return new SimpleDateFormat(Const.DATE_FORMAT3, Locale.US).format(calendar.getTime());
    }

    /**
     * First day of the current month, as yyyy-MM-dd.
     */
    public static String getFirstDaythisMonth() {
        return Function.getCurentMonth();
    }

    /**
     * Opens a date picker on the date already in the field (today when it is empty or unreadable)
     * and writes the chosen date back as dd/MM/yyyy, the format Const.SDF3 parses.
     */
    public static void showDialogselectDate(final EditText editText) {
        final SimpleDateFormat format = new SimpleDateFormat(Const.DATE_FORMAT, Locale.US);
        Calendar calendar = Calendar.getInstance();
        try {
            String current = editText.getText().toString().trim();
            if (!current.isEmpty()) {
                calendar.setTime(format.parse(current));
            }
        } catch (ParseException ignored) {
            // keep today
        }
        DatePickerDialog dialog = new DatePickerDialog(editText.getContext(),
                (view, year, month, dayOfMonth) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(year, month, dayOfMonth);
                    editText.setText(format.format(picked.getTime()));
                    editText.setError(null);
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Relative time for posts: "just now", minutes, hours or days ago; from 7 days on the date and
     * time (dd/MM/yyyy HH:mm). An unreadable value is returned unchanged.
     */
    public static String convertTimeAgo1(Context context, String createdAt) {
        Date date = getDateFromString(createdAt);
        if (date == null) {
            return createdAt == null ? "" : createdAt;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 7 * DAY) {
            return new SimpleDateFormat(DISPLAY_DATE_TIME, Locale.getDefault()).format(date);
        }
        return relativeTime(context, diff);
    }

    /**
     * Relative time for comments, answers and questions: always "... ago", going on to weeks,
     * months (30 days) and years (365 days). An unreadable value is returned unchanged.
     */
    public static String convertTimeAgo2(Context context, String createdAt) {
        Date date = getDateFromString(createdAt);
        if (date == null) {
            return createdAt == null ? "" : createdAt;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        Resources res = context.getResources();
        if (diff >= 365 * DAY) {
            int years = (int) (diff / (365 * DAY));
            return res.getQuantityString(R.plurals.time_years_ago, years, years);
        }
        if (diff >= 30 * DAY) {
            int months = (int) (diff / (30 * DAY));
            return res.getQuantityString(R.plurals.time_months_ago, months, months);
        }
        if (diff >= 7 * DAY) {
            int weeks = (int) (diff / (7 * DAY));
            return res.getQuantityString(R.plurals.time_weeks_ago, weeks, weeks);
        }
        return relativeTime(context, diff);
    }

    /**
     * Just now / minutes / hours / days for a difference below 7 days. A future time (clock skew)
     * counts as just now.
     */
    private static String relativeTime(Context context, long diff) {
        Resources res = context.getResources();
        if (diff < MINUTE) {
            return res.getString(R.string.txt_time_just_now);
        }
        if (diff < HOUR) {
            int minutes = (int) (diff / MINUTE);
            return res.getQuantityString(R.plurals.time_minutes_ago, minutes, minutes);
        }
        if (diff < DAY) {
            int hours = (int) (diff / HOUR);
            return res.getQuantityString(R.plurals.time_hours_ago, hours, hours);
        }
        int days = (int) (diff / DAY);
        return res.getQuantityString(R.plurals.time_days_ago, days, days);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Height of the display area the app may use, in pixels (DisplayMetrics.heightPixels).
     */
    public static int getHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Height of the status bar in pixels, 0 if the system does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    /**
     * Height of the on-screen navigation bar in pixels, 0 if the system does not define one.
     */
    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    /**
     * True when the device has no hardware Back and Home keys, so the system draws a navigation
     * bar on screen.
     */
    public static boolean checkStatusNavigation() {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        return !(hasBackKey && hasHomeKey);
    }

    private static int systemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * TextWatcher that hands the watched field and the new text to onTextChanged after each
     * change.
     */
    public abstract static class TextChangedListener<T extends EditText> implements TextWatcher {

        private final T target;

        public TextChangedListener(T target) {
            this.target = target;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            this.onTextChanged(target, s);
        }

        public abstract void onTextChanged(T target, Editable s);
    }
}
