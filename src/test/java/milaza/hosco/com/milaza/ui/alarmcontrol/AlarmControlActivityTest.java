/*
 * Works the pump's timer screen against the test server. setUp opens the control page, taps the
 * clock icon of the first device row and checks that the start intent carries device id 1. It then
 * starts AlarmControlActivity and waits for its one seeded timer. Each test drives the rows (add
 * through the menu, times in a TimePickerDialog, Done, the switch, delete) and reads device 1's
 * timers from the server to see what was sent. Rows are looked up again after every change because
 * the adapter rebinds them.
 */
package milaza.hosco.com.milaza.ui.alarmcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.alarmcontrol.model.AlarmClockModel;
import milaza.hosco.com.milaza.ui.control.ControlDeviceFragment;
import milaza.hosco.com.milaza.ui.control.ControlDeviceFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The timers of the pump (device 1), reached from its clock icon on the control page. */
@RunWith(RobolectricTestRunner.class)
public class AlarmControlActivityTest {
    /**
     * Started in setUp from the intent the clock tap produced; the tests reach its recyclerView
     * field directly.
     */
    private AlarmControlActivity screen;

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
        ControlDeviceFragment page = ControlDeviceFragmentTest.openControlPage();
        RecyclerView devices = page.getView().findViewById(R.id.recyclerView);
        // Position 0 is the pump, and its clock icon starts the timer screen with the device id
        // under DATA, which is checked just below.
        devices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivClock).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(1, started.getExtras().get("DATA"));
        screen = (AlarmControlActivity) TestEnv.startNext();
        // The seeded timer runs from 06:00 to 06:30; waiting for its row keeps each test from
        // racing the first load.
        TestEnv.waitFor("the seeded timer", () -> screen.recyclerView.getChildCount() == 1);
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void addedTimerIsSentWithThePickedTimesOnDone() {
        assertEquals("06:00", text(0, R.id.tvBeginTime));
        assertEquals("06:30", text(0, R.id.tvEndTime));
        // The menu item adds an unsaved row in edit mode, so its button reads Done and its delete
        // control is visible.
        shadowOf(screen).clickMenuItem(R.id.action_add_clock);
        TestEnv.waitFor("the new row", () -> screen.recyclerView.getChildCount() == 2);
        assertEquals(screen.getString(R.string.txt_done), text(1, R.id.tvChange));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tv_delete).getVisibility());

        // Both times are picked on row 1, the new row; the 24-hour values 7:15 and 21:05 must come
        // out zero-padded as 07:15 and 21:05.
        pickTime(R.id.tvBeginTime, 7, 15);
        pickTime(R.id.tvEndTime, 21, 5);
        // Tapping Done is what sends the timers; the server list growing from 1 to 2 proves it,
        // and the new timer goes out enabled.
        row(1).findViewById(R.id.tvChange).performClick();
        TestEnv.waitFor("the timers sent", () -> timers().size() == 2);
        JsonObject added = timers().get(1).getAsJsonObject();
        assertEquals("07:15", added.get("BeginTime").getAsString());
        assertEquals("21:05", added.get("EndTime").getAsString());
        assertTrue(added.get("Enable").getAsBoolean());
        // After the send the button reads Edit again, and the redraw caused by the next add must
        // not put this row back into edit mode.
        assertEquals(screen.getString(R.string.txt_edit), text(1, R.id.tvChange));
        // Another new timer redraws the rows; the saved one stays out of edit mode.
        shadowOf(screen).clickMenuItem(R.id.action_add_clock);
        TestEnv.waitFor("another new row", () -> screen.recyclerView.getChildCount() == 3);
        assertEquals(screen.getString(R.string.txt_edit), text(1, R.id.tvChange));
    }

    @Test
    public void switchAndDeleteAreSent() {
        ((SwitchCompat) row(0).findViewById(R.id.swOnOff)).performClick();
        TestEnv.waitFor("the timer disabled", () -> !timers().get(0).getAsJsonObject().get("Enable").getAsBoolean());

        // Puts the row into edit mode before tapping delete, as a user would.
        row(0).findViewById(R.id.tvChange).performClick();
        View delete = row(0).findViewById(R.id.tv_delete);
        delete.performClick();
        delete.performClick(); // a quick second tap while the row is animated out
        // Both the server list and the rows on screen must end empty after the double tap.
        TestEnv.waitFor("the timer deleted", () -> timers().size() == 0);
        TestEnv.waitFor("the row removed", () -> screen.recyclerView.getChildCount() == 0);
    }

    /** A time picked on a new timer stays when the rows are redrawn before Done. */
    @Test
    public void pickedTimeSurvivesARedrawBeforeDone() {
        shadowOf(screen).clickMenuItem(R.id.action_add_clock);
        TestEnv.waitFor("the new row", () -> screen.recyclerView.getChildCount() == 2);
        pickTime(R.id.tvBeginTime, 7, 15);
        shadowOf(screen).clickMenuItem(R.id.action_add_clock);
        TestEnv.waitFor("another new row", () -> screen.recyclerView.getChildCount() == 3);
        // Row 1 is the first new timer; its begin time must still read 07:15 after the second add
        // redraws the list, even though Done was never tapped.
        assertEquals("07:15", text(1, R.id.tvBeginTime));
    }

    @Test
    public void addingTimerSendsNothingBeforeDone() {
        // The seeded timer off, a second one on, then the first deleted: its row's holder is
        // recycled for the next row added.
        ((SwitchCompat) row(0).findViewById(R.id.swOnOff)).performClick();
        TestEnv.waitFor("the timer disabled", () -> !timers().get(0).getAsJsonObject().get("Enable").getAsBoolean());
        shadowOf(screen).clickMenuItem(R.id.action_add_clock);
        TestEnv.waitFor("the new row", () -> screen.recyclerView.getChildCount() == 2);
        row(1).findViewById(R.id.tvChange).performClick();
        TestEnv.waitFor("two timers", () -> timers().size() == 2);
        // Edit and then delete on row 0, the disabled seeded timer, leaves one timer on the
        // server.
        row(0).findViewById(R.id.tvChange).performClick();
        row(0).findViewById(R.id.tv_delete).performClick();
        TestEnv.waitFor("one timer", () -> timers().size() == 1);
        // An extra second of TestEnv time lets the removal settle, so the next add can be bound to
        // the freed holder.
        TestEnv.advance(1000);

        // This new row may be bound to the holder the deleted timer used, and binding it must not
        // send anything.
        shadowOf(screen).clickMenuItem(R.id.action_add_clock);
        TestEnv.waitFor("the new row", () -> screen.recyclerView.getChildCount() == 2);
        // A real sleep followed by a short advance gives any request started by the bind the
        // chance to reach the server before the count is read.
        TestEnv.sleep(1000);
        TestEnv.advance(100);
        // Still one timer: adding the row alone sent nothing.
        assertEquals(1, timers().size());
    }

    @Test
    public void answerWithoutTimerListKeepsTheRows() {
        // A model built without a timer list stands for an answer that lacks one; the screen must
        // neither finish nor drop its seeded row.
        screen.setListAlarmTimer(new AlarmClockModel());
        TestEnv.advance(100);
        assertFalse(screen.isFinishing());
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
    }

    private View row(int position) {
        // Rows are found by adapter position, so each call sees the row as it is bound now; a
        // position with no laid-out holder makes this throw a NullPointerException.
        return screen.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /** Taps a time of the new row (row 1) and confirms the 24 h picker at hour:minute. */
    private void pickTime(int id, int hour, int minute) {
        row(1).findViewById(id).performClick();
        // The tap opens a TimePickerDialog, which becomes Robolectric's latest dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker directly, and the positive button hands the time to the
        // screen, as confirming in the UI would.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.advance(100);
    }

    private static JsonArray timers() {
        // Reads the pump's row on the server, so this is what the screen last sent, not what it
        // shows.
        return ControlDeviceFragmentTest.device(1).getAsJsonArray("timers");
    }
}
