/*
 * Tests OptionActivity, whose static dateFrom and dateTo fields hold the chosen range across
 * instances. setUp resets those fields to January 2025 and then builds a fresh activity, so every
 * test starts from the same stored range. Dates are picked through the DatePickerDialog that each
 * box opens, and buttons are found by their text. Apply stores a valid range and finishes, and
 * cancel finishes without storing. An empty stop box, or a start after the stop, leaves the stored
 * range as it was and keeps the screen open.
 */
package milaza.hosco.com.milaza.ui.optiontime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import milaza.hosco.com.milaza.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The custom date range of the history filters: pick, apply, cancel, and the range rules. */
@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {
    private OptionActivity option;

    @Before
    public void setUp() {
        // The fields are static, so without this reset one test's applied range would carry into
        // the next.
        OptionActivity.dateFrom = "2025-01-01";
        OptionActivity.dateTo = "2025-01-31";
        option = Robolectric.buildActivity(OptionActivity.class).setup().get();
    }

    /** Taps the box and picks the date in the calendar dialog (month from 0). */
    private void pick(int box, int year, int month, int day) {
        option.findViewById(box).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's result reach the box before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int text) {
        ArrayList<View> found = new ArrayList<>();
        option.getWindow().getDecorView().findViewsWithText(found, option.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Taps the first view that shows the label; found.get(0) throws if no view shows it.
        found.get(0).performClick();
    }

    @Test
    public void pickedRangeIsKeptOnApplyAndCancelGoesBack() {
        // Month 2 is March, so the start box reads 2025-03-05.
        pick(R.id.ed_startTimeOption, 2025, 2, 5);
        pick(R.id.ed_stopTimeOption, 2025, 2, 20);
        assertEquals("2025-03-05", ((EditText) option.findViewById(R.id.ed_startTimeOption)).getText().toString());
        tap(R.string.layoutb_option_apply);
        assertEquals("2025-03-05", OptionActivity.dateFrom);
        assertEquals("2025-03-20", OptionActivity.dateTo);
        assertTrue(option.isFinishing());

        // A new instance while the statics still hold the applied range; picking a start and then
        // cancelling leaves dateFrom unchanged.
        option = Robolectric.buildActivity(OptionActivity.class).setup().get();
        pick(R.id.ed_startTimeOption, 2025, 5, 1);
        tap(R.string.txt_cancel);
        assertTrue(option.isFinishing());
        assertEquals("2025-03-05", OptionActivity.dateFrom);
    }

    @Test
    public void emptyStopBoxKeepsTheStoredRange() {
        // Only the start is picked, so the stop box stays empty; apply puts an error on it instead
        // of storing the range.
        pick(R.id.ed_startTimeOption, 2025, 2, 5);
        tap(R.string.layoutb_option_apply);
        assertEquals("2025-01-01", OptionActivity.dateFrom);
        assertEquals("2025-01-31", OptionActivity.dateTo);
        assertTrue(((EditText) option.findViewById(R.id.ed_stopTimeOption)).getError() != null);
        assertFalse(option.isFinishing());
    }

    @Test
    public void startAfterStopIsRefusedAndKeepsTheStoredRange() {
        pick(R.id.ed_startTimeOption, 2025, 2, 20);
        pick(R.id.ed_stopTimeOption, 2025, 2, 5);
        tap(R.string.layoutb_option_apply);
        // A reversed range is refused with a toast, not a field error.
        assertEquals(option.getString(R.string.txt_error_date), ShadowToast.getTextOfLatestToast());
        assertEquals("2025-01-01", OptionActivity.dateFrom);
        assertEquals("2025-01-31", OptionActivity.dateTo);
        assertFalse(option.isFinishing());
    }
}
