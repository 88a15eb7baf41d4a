package milaza.hosco.com.milaza.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.app.Const;
import milaza.hosco.com.milaza.ui.optiontime.OptionActivity;

/**
 * Date-range presets for the filter spinners (tasks, on/off history). setAdapterforSpinner fills
 * the choices; checkSpinner turns the selected one into dateFrom/dateTo (yyyy-MM-dd). The last
 * choice, "custom", opens OptionActivity and sets the time-option flag instead; the caller then
 * reads OptionActivity.dateFrom/dateTo. The static getters compute single dates and need no
 * Context, since Const calls them while it is initialised.
 */
public class Function {

    private static final int RANGE_7_DAYS = 0;
    private static final int RANGE_TODAY = 1;
    private static final int RANGE_YESTERDAY = 2;
    private static final int RANGE_THIS_MONTH = 3;
    private static final int RANGE_LAST_MONTH = 4;
    private static final int RANGE_CUSTOM = 5;

    private String dateFrom;
    private String dateTo;
    private boolean checkTimeOption = false;

    public Function() {
        dateFrom = get7daybefore();
        dateTo = getToday();
    }

    /**
     * Fills the spinner with the presets, in the order of the RANGE_ constants; the first one
     * (last 7 days) is selected.
     */
    public void setAdapterforSpinner(Spinner spinner) {
        Context context = spinner.getContext();
        String[] choices = {
                context.getString(R.string.txt_range_7_days),
                context.getString(R.string.txt_today_filter_qa),
                context.getString(R.string.txt_range_yesterday),
                context.getString(R.string.txt_this_month_filter_qa),
                context.getString(R.string.txt_range_last_month),
                context.getString(R.string.txt_range_custom)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_dropdown_onoff, choices);
        adapter.setDropDownViewResource(R.layout.item_dropdown_onoff);
        spinner.setAdapter(adapter);
    }

    /**
     * Sets dateFrom/dateTo for the selected preset and clears the time-option flag. For "custom"
     * it sets the flag, opens OptionActivity and leaves the dates unchanged.
     */
    public void checkSpinner(Spinner spinner) {
        switch (spinner.getSelectedItemPosition()) {
            case RANGE_TODAY:
                setRange(getToday(), getToday());
                break;
            case RANGE_YESTERDAY:
                setRange(getYesterday(), getYesterday());
                break;
            case RANGE_THIS_MONTH:
                setRange(getCurentMonth(), getToday());
                break;
            case RANGE_LAST_MONTH:
                setRange(getLastMonth(), getLastDayofLastMonth());
                break;
            case RANGE_CUSTOM:
                checkTimeOption = true;
                Context context = spinner.getContext();
                context.startActivity(new Intent(context, OptionActivity.class));
                break;
            case RANGE_7_DAYS:
            default:
                setRange(get7daybefore(), getToday());
                break;
        }
    }

    private void setRange(String from, String to) {
        dateFrom = from;
        dateTo = to;
        checkTimeOption = false;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    /**
     * True after "custom" was picked, until the caller clears it.
     */
    public boolean isCheckTimeOption() {
        return checkTimeOption;
    }

    public void setCheckTimeOption(boolean checkTimeOption) {
        this.checkTimeOption = checkTimeOption;
    }

    /**
     * The date 7 days before today.
     */
    public static String get7daybefore() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return format(calendar);
    }

    /**
     * The first day of the current month.
     */
    public static String getCurentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    /**
     * The last day of the previous month.
     */
    public static String getLastDayofLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar);
    }

    public static String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar);
    }

    /**
     * The first day of the previous month.
     */
    public static String getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        return format(calendar);
    }

    private static String getToday() {
        return format(Calendar.getInstance());
    }

    /**
     * yyyy-MM-dd. Const.DATE_FORMAT3 is a compile-time constant, so reading it does not start
     * Const's initialisation (which itself calls this class).
     */
    private static String format(Calendar calendar) {
        return new SimpleDateFormat(Const.DATE_FORMAT3, Locale.US).format(calendar.getTime());
    }
}
