package milaza.hosco.com.milaza.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.customview.presenter.DataObject;
import milaza.hosco.com.milaza.customview.presenter.MyMarkerView;
import milaza.hosco.com.milaza.ui.nextfarm.HomeFragment;
import milaza.hosco.com.milaza.ui.nextfarm.HomeFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chart under each sensor of the IoT sensor page: periods, date stepping, today, a picked
 * date, the point marker and the threshold dialog. Expected points come from the stand-in's
 * readings of sensor 1 ("Nhiệt độ không khí").
 */
@RunWith(RobolectricTestRunner.class)
public class ChartDataViewTest {
    /**
     * Kept so later steps can reach both lists its view holds: the sensor tiles and the charts.
     */
    private HomeFragment home;
    private ChartDataView view;

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
        home = HomeFragmentTest.openSensors("admin", "admin123");
        RecyclerView charts = home.getView().findViewById(R.id.recyclerViewChart);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this relies on the first chart being bound once the page has opened.
        view = (ChartDataView) charts.findViewHolderForAdapterPosition(0).itemView;
        // The day's points reach the chart only while waitFor runs the main looper; until then
        // getData() is null.
        TestEnv.waitFor("today's chart", () -> view.chartLine.getData() != null);
    }

    @After
    public void tearDown() {
        HomeFragmentTest.forgetSensorChoices();
        // Stopping also sets ButterKnife's debounce flag back, so the next test's first clicks are
        // not ignored.
        TestEnv.stopServer();
    }

    @Test
    public void periodsStepsTodayAndPickedDate() {
        // Every expectation is relative to this date, because labels() filters the seed's readings
        // by a prefix formatted from it.
        LocalDate today = LocalDate.now();
        assertEquals("Nhiệt độ không khí", view.tvTitle.getText().toString());
        assertEquals("°C", view.tvUnit.getText().toString());
        assertEquals(string(R.string.txt_hour), view.tvUnitTime.getText().toString());
        assertEquals(today.format(DAY), view.tvCurrentDate.getText().toString());
        // Day view: one label per reading of today, as HH:mm; a reading stored at 08:30:00 gives
        // "08:30".
        assertEquals(labels(today, "yyyy-MM-dd", "HH:mm"), cells(view.chartLine));
        // The marker text is built from the first point only: the time label, then the value text
        // and the value.
        assertEquals(string(R.string.txt_time) + ": " + cell(view.chartLine).getLabel() + string(R.string.value)
                + cell(view.chartLine).getValue(), marker(view.chartLine));

        // Back steps one day and Next returns to today, each checked by the date text and the
        // redrawn points.
        click(view.ivBackChart, view.chartLine, today.minusDays(1).format(DAY), labels(today.minusDays(1), "yyyy-MM-dd", "HH:mm"));
        click(view.ivNextChart, view.chartLine, today.format(DAY), labels(today, "yyyy-MM-dd", "HH:mm"));

        // The month text has no zero padding: March gives "3/" followed by the year.
        String month = today.getMonthValue() + "/" + today.getYear();
        // The month view swaps to the bar chart; its points are the days of this month that have
        // readings, labelled dd-MM.
        click(view.btnMonth, view.chartBar, month, labels(today, "yyyy-MM", "dd-MM"));
        assertEquals(View.GONE, view.chartLine.getVisibility());
        assertEquals(string(R.string.txt_month), view.tvUnitTime.getText().toString());
        assertEquals(string(R.string.txt_day) + ": " + cell(view.chartBar).getLabel() + string(R.string.max_value)
                + cell(view.chartBar).getMaxValue() + string(R.string.min_value) + cell(view.chartBar).getMinValue(),
                marker(view.chartBar));
        // minusMonths(1) wraps from January to December of the year before, and the expected text
        // follows it.
        LocalDate before = today.minusMonths(1);
        click(view.ivBackChart, view.chartBar, before.getMonthValue() + "/" + before.getYear(), labels(before, "yyyy-MM", "dd-MM"));
        click(view.tvDate, view.chartBar, month, labels(today, "yyyy-MM", "dd-MM"));

        // The year view uses a third chart, labelled MM-yyyy for each month of this year with
        // readings.
        click(view.btnYear, view.chartBarYear, String.valueOf(today.getYear()), labels(today, "yyyy", "MM-yyyy"));
        assertEquals(string(R.string.txt_year), view.tvUnitTime.getText().toString());
        // Only the start of the year marker is compared, up to the max value text.
        assertTrue(marker(view.chartBarYear).startsWith(string(R.string.txt_month) + ": " + cell(view.chartBarYear).getLabel()
                + string(R.string.max_value)));
        click(view.ivBackChart, view.chartBarYear, String.valueOf(today.getYear() - 1), labels(today.minusYears(1), "yyyy", "MM-yyyy"));

        click(view.btnDate, view.chartLine, today.format(DAY), labels(today, "yyyy-MM-dd", "HH:mm"));
        view.tvCurrentDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picks the day before within the same month; on the 1st the day stays 1, so picked equals
        // today.
        picker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth() - 1 > 0 ? today.getDayOfMonth() - 1 : 1);
        // Read back from the picker, so the expected text and labels follow whatever day it holds.
        LocalDate picked = LocalDate.of(picker.getDatePicker().getYear(), picker.getDatePicker().getMonth() + 1,
                picker.getDatePicker().getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE), view.chartLine, picked.format(DAY),
                labels(picked, "yyyy-MM-dd", "HH:mm"));
        view.ivSelectCalendar.performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Cancel must drop the date set here: the shown day stays the one confirmed before.
        picker.updateDate(2020, 0, 1);
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestEnv.advance(500);
        assertEquals(picked.format(DAY), view.tvCurrentDate.getText().toString());
    }

    @Test
    public void thresholdDialogSavesAndRedrawsLimitLines() {
        LocalDate today = LocalDate.now();
        click(view.btnMonth, view.chartBar, today.getMonthValue() + "/" + today.getYear(), labels(today, "yyyy-MM", "dd-MM"));
        // The stored max 32 and min 15 appear as limit lines on the left axis, max first.
        assertEquals(limits(32f, 15f), limits(view.chartBar));

        view.tvXetNguong.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(String.format(string(R.string.format_title_dialog), "Nhiệt độ không khí"), text(dialog, R.id.tvTitle));
        assertEquals("32.0", text(dialog, R.id.etMax));
        assertEquals("15.0", text(dialog, R.id.etMin));
        assertEquals("1.0", text(dialog, R.id.etScope));
        dialog.findViewById(R.id.ivScopeDetail).performClick();
        // The scope help shows in a popup window; only that its text is not empty is checked.
        TextView popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_content);
        assertFalse(popup.getText().toString().isEmpty());

        // An enabled threshold needs a value.
        ((EditText) dialog.findViewById(R.id.etMin)).setText("");
        // Min is switched on but empty, so Confirm gives the txt_alert_min message and the stored
        // min stays 15.
        dialog.findViewById(R.id.btnConfirm).performClick();
        TestEnv.advance(500);
        assertEquals(string(R.string.txt_alert_min), text(ShadowDialog.getLatestDialog(), R.id.md_content));
        assertEquals(15, sensor().get("threshold_min").getAsInt());

        ((Switch) dialog.findViewById(R.id.switchMin)).setChecked(false);
        // Switching min off disables its field, so its empty text no longer blocks Confirm.
        assertFalse(dialog.findViewById(R.id.etMin).isEnabled());
        ((EditText) dialog.findViewById(R.id.etMax)).setText("30");
        ((EditText) dialog.findViewById(R.id.etScope)).setText("0");
        // Saves max 30 with min off and scope 0; afterwards only the 30 line is drawn.
        dialog.findViewById(R.id.btnConfirm).performClick();
        TestEnv.waitFor("the saved thresholds", () -> !dialog.isShowing());
        assertEquals(30f, sensor().get("threshold_max").getAsFloat(), 0f);
        assertFalse(sensor().get("enable_min").getAsBoolean());
        assertEquals(0f, sensor().get("scope").getAsFloat(), 0f);
        assertEquals(limits(30f), limits(view.chartBar));

        // A scope of 0 shows as 0, so the next Confirm goes through.
        view.ivXetNguong.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The saved scope 0 shows as "0.0".
        assertEquals("0.0", text(again, R.id.etScope));
        ((Switch) again.findViewById(R.id.switchMax)).setChecked(false);
        again.findViewById(R.id.btnConfirm).performClick();
        TestEnv.waitFor("both thresholds off", () -> !again.isShowing());
        assertFalse(sensor().get("enable_max").getAsBoolean());
        // With both thresholds off the chart draws no limit line.
        assertEquals(limits(), limits(view.chartBar));

        // Sensor 2's thresholds are stored switched off: the month view draws no line for them.
        ChartDataView humidity = (ChartDataView) ((RecyclerView) home.getView().findViewById(R.id.recyclerViewChart))
                .findViewHolderForAdapterPosition(1).itemView;
        humidity.btnMonth.performClick();
        // Waits for the progress dialog to close and the second tile's bar data to arrive.
        TestEnv.waitFor("sensor 2's month", () -> !loading() && humidity.chartBar.getData() != null);
        assertEquals(limits(), limits(humidity.chartBar));
    }

    /** An unreadable scope, then a save the server never gets: a message each, the stored values stay. */
    @Test
    public void failedSaveKeepsTheStoredThresholds() {
        view.tvXetNguong.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etScope)).setText("");
        // An empty scope cannot be read, so Confirm shows the common_error message instead of
        // saving.
        dialog.findViewById(R.id.btnConfirm).performClick();
        TestEnv.advance(500);
        // messageDialog() skips progress dialogs, so this is the error message itself.
        assertNotNull("a message", TestEnv.messageDialog());
        assertEquals(string(R.string.common_error), text(TestEnv.messageDialog(), R.id.md_content));

        ((EditText) dialog.findViewById(R.id.etScope)).setText("2");
        ((EditText) dialog.findViewById(R.id.etMax)).setText("30");
        TestEnv.stopServer();
        dialog.findViewById(R.id.btnConfirm).performClick();
        TestEnv.waitFor("the failed save", () -> !dialog.isShowing());
        view.tvXetNguong.performClick();
        // The reopened dialog shows the stored 32.0 and 1.0, not the typed 30 and 2.
        assertEquals("32.0", text(ShadowDialog.getLatestDialog(), R.id.etMax));
        assertEquals("1.0", text(ShadowDialog.getLatestDialog(), R.id.etScope));
    }

    @Test
    public void rebuiltListKeepsTheChosenPeriod() {
        LocalDate today = LocalDate.now();
        click(view.btnYear, view.chartBarYear, String.valueOf(today.getYear()), labels(today, "yyyy", "MM-yyyy"));
        // OK in the sensor picker rebuilds the tiles and the charts.
        RecyclerView tiles = home.getView().findViewById(R.id.recyclerView);
        // The last tile opens the sensor picker; its OK rebuilds the tiles and the charts.
        tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1).itemView.performClick();
        TestEnv.advance(100);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        // The second wait, after a second of the app's clock, lets any later load finish before
        // the checks.
        TestEnv.waitFor("the rebound chart", () -> !loading() && view.getData() != null);
        TestEnv.advance(1000);
        TestEnv.waitFor("the rebound chart", () -> !loading());
        // The rebuilt tile must still show the year view chosen before the rebuild.
        assertEquals(string(R.string.txt_year), view.tvUnitTime.getText().toString());
        assertEquals(String.valueOf(today.getYear()), view.tvCurrentDate.getText().toString());
        assertEquals(View.VISIBLE, view.chartBarYear.getVisibility());
        assertEquals(labels(today, "yyyy", "MM-yyyy"), cells(view.chartBarYear));
    }

    /** A text in the language the screen shows. */
    private String string(int id) {
        return view.getContext().getString(id);
    }

    /**
     * Matches the date text of the day view, such as "05/03" followed by the year.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** Taps target, then waits until the loading dialog is gone and chart shows what is expected. */
    private void click(View target, Chart<?> chart, String label, List<String> expected) {
        target.performClick();
        // All conditions must hold in one poll, so a chart still showing the points from before
        // the tap does not pass.
        TestEnv.waitFor(label, () -> !loading() && label.equals(view.tvCurrentDate.getText().toString())
                && chart.getVisibility() == View.VISIBLE && expected.equals(cells(chart)));
    }

    private static boolean loading() {
        // Only the latest dialog is checked: loading means a progress dialog is the most recent
        // one and still showing.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof ProgressDialog && latest.isShowing();
    }

    /** The source labels of the chart's points, in order; none when the chart is empty. */
    private static List<String> cells(Chart<?> chart) {
        List<String> labels = new ArrayList<>();
        if (chart.getData() != null) {
            // Only the first data set is read; each entry's data is a DataObject whose cell
            // carries the source label.
            IDataSet<? extends Entry> set = chart.getData().getDataSetByIndex(0);
            for (int i = 0; i < set.getEntryCount(); i++) {
                labels.add(((DataObject) set.getEntryForIndex(i).getData()).getCell().getLabel());
            }
        }
        return labels;
    }

    private static milaza.hosco.com.milaza.model.ChartCellModel cell(Chart<?> chart) {
        // Assumes the chart has data; the first point's cell feeds the expected marker texts.
        return ((DataObject) chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getData()).getCell();
    }

    /** The text the chart's marker shows for its first point. */
    private static String marker(Chart<?> chart) {
        // A fresh marker from the layout is filled for the first point with no highlight, giving
        // the text the chart would show.
        MyMarkerView marker = new MyMarkerView(chart.getContext(), R.layout.custom_marker_view);
        marker.refreshContent(chart.getData().getDataSetByIndex(0).getEntryForIndex(0), null);
        return ((TextView) marker.findViewById(R.id.tvContent)).getText().toString();
    }

    private static List<Float> limits(Chart<?> chart) {
        List<Float> values = new ArrayList<>();
        // Limit lines are listed in the order they were added to the left axis.
        for (LimitLine line : chart.getAxisLeft().getLimitLines()) {
            values.add(line.getLimit());
        }
        return values;
    }

    private static List<Float> limits(Float... values) {
        // With no arguments this gives an empty list, which equals the list of a chart without
        // lines.
        return java.util.Arrays.asList(values);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static JsonObject sensor() {
        return TestEnv.row("sensors", 1);
    }

    /**
     * The labels the report gives for sensor 1: its readings whose time starts with the date in
     * the given pattern, each labelled by the given pattern, distinct and in order.
     */
    private static List<String> labels(LocalDate date, String period, String label) {
        // The format of the time that is the first element of each reading.
        DateTimeFormatter stored = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String prefix = date.format(DateTimeFormatter.ofPattern(period));
        // The fixed-width times sort as strings in time order, and the set drops repeated times.
        TreeSet<String> byTime = new TreeSet<>();
        for (JsonElement r : sensor().getAsJsonArray("readings")) {
            String time = r.getAsJsonArray().get(0).getAsString();
            if (time.startsWith(prefix)) {
                byTime.add(time);
            }
        }
        List<String> labels = new ArrayList<>();
        for (String time : byTime) {
            String l = java.time.LocalDateTime.parse(time, stored).format(DateTimeFormatter.ofPattern(label));
            // Readings on one day give a single dd-MM label; the first one, in time order, is
            // kept.
            if (!labels.contains(l)) {
                labels.add(l);
            }
        }
        // Day labels are already in time order; the others are re-sorted as strings, so dd-MM
        // sorts by day within one month and MM-yyyy by month within one year.
        if (!label.equals("HH:mm")) {
            labels.sort(null);
        }
        return labels;
    }
}
