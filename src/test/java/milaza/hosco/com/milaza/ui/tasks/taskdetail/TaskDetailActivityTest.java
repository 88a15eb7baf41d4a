/*
 * Drives the task detail screen end to end under Robolectric, against the test server that TestEnv
 * starts before each test and stops after it. Each test reaches the detail through
 * TaskMainFragmentTest.openTasks and the private open helper, which taps the only row of a tab, so
 * the tab index picks the task's status: 0 to do, 1 in progress, 2 done. An edit is always a
 * click, pick, click sequence: the first tap on btn_edit turns it into Save, pick sets the status
 * spinner, and the second tap submits. Results are checked on screen, through toasts and
 * finishing, and in the server's tasks rows read back with TestEnv.row.
 */
package milaza.hosco.com.milaza.ui.tasks.taskdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.tasks.TaskMainFragment;
import milaza.hosco.com.milaza.ui.tasks.TaskMainFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A task's detail, opened from a row of the task tabs, and its status update with the status
 * rules: a task only moves forward, and a completed task is read-only. On a Vietnamese phone, where
 * the priority labels differ from the values the server sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "vi")
public class TaskDetailActivityTest {
    /**
     * Toast text expected when an update is refused; inProgressTaskMovesOnlyToDone expects it
     * after picking to do for a task in progress, and the task's stored status stays unchanged.
     */
    private static final String SAME_STATUS = "Bạn không thể cập nhật cùng trạng thái!";

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void editPickStatusAndSaveUpdatesTheTask() throws Exception {
        TaskMainFragment tasks = TaskMainFragmentTest.openTasks();
        // Tab 0 lists this task alone, and the save below is checked against tasks row 1, whose
        // stored comment matches this description.
        Activity detail = open(tasks, 0, "Bón phân đợt 2");
        assertEquals("NPK 16-16-8, 20 kg", text(detail, R.id.et_description));
        // Both dates are compared as day offsets from today, formatted by day, so the expected
        // start is yesterday and the end is two days ahead.
        assertEquals(day(-1), text(detail, R.id.et_startdate));
        assertEquals(day(2), text(detail, R.id.et_enddate));
        // Under the vi qualifier the priority field shows the localized txt_HIGH label, not the
        // value the server sends.
        assertEquals(detail.getString(R.string.txt_HIGH), text(detail, R.id.et_uutien));
        assertEquals("Lan Trần", text(detail, R.id.et_assign_to));
        assertEquals("Bón phân", text(detail, R.id.et_group_task));
        assertEquals(detail.getString(R.string.txt_todo), status(detail).getSelectedItem().toString());

        // The first tap only switches into edit mode, which the Save label on the same button
        // confirms.
        click(detail);
        assertEquals(detail.getString(R.string.txt_save), text(detail, R.id.btn_edit));
        // Position 1 is in progress; position 0 is to do, as the spinner's selection above shows.
        pick(detail, 1);
        click(detail);
        // A successful update closes the detail, so isFinishing marks that the server's answer has
        // arrived.
        TestEnv.waitFor("the update's answer", detail::isFinishing);
        assertEquals(detail.getString(R.string.txt_edit_farm_success), ShadowToast.getTextOfLatestToast());
        JsonObject saved = TestEnv.row("tasks", 1);
        assertEquals("in_progress", saved.get("status").getAsString());
        assertEquals("NPK 16-16-8, 20 kg", saved.get("comment").getAsString());

        // Back on the tabs, pulling to refresh shows the task in its new tab.
        TaskMainFragmentTest.pullToRefresh(TaskMainFragmentTest.tab(tasks, 1).findViewById(R.id.swRefresh));
        // Tab 1 held only the pruning task before; after the refresh it also holds the saved task,
        // which makes two.
        TestEnv.waitFor("both tasks in progress", () -> TaskMainFragmentTest.list(tasks, 1).getAdapter().getItemCount() == 2);
    }

    @Test
    public void inProgressTaskMovesOnlyToDone() throws Exception {
        TaskMainFragment tasks = TaskMainFragmentTest.openTasks();
        Activity detail = open(tasks, 1, "Tỉa cành");
        assertEquals(detail.getString(R.string.txt_inprogress), status(detail).getSelectedItem().toString());

        click(detail);
        // Position 0 is to do: the test expects this backward move to be refused with SAME_STATUS,
        // the screen to stay open and tasks row 2 to keep in_progress.
        pick(detail, 0);
        click(detail);
        assertEquals(SAME_STATUS, ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals("in_progress", TestEnv.row("tasks", 2).get("status").getAsString());

        // After the refusal the test runs the whole edit, pick, save cycle again, this time with
        // done.
        click(detail);
        pick(detail, 2);
        assertEquals(detail.getString(R.string.txt_taskdone), status(detail).getSelectedItem().toString());
        click(detail);
        TestEnv.waitFor("the update's answer", detail::isFinishing);
        assertEquals("completed", TestEnv.row("tasks", 2).get("status").getAsString());
    }

    @Test
    public void completedTaskShowsDoneReadOnlyWithItsPriority() throws Exception {
        TaskMainFragment tasks = TaskMainFragmentTest.openTasks();
        Activity detail = open(tasks, 2, "Thu hoạch lứa đầu");
        // A completed task opens with done selected, and its priority shows as the localized
        // txt_MINIOR label.
        assertEquals(detail.getString(R.string.txt_taskdone), status(detail).getSelectedItem().toString());
        assertEquals(detail.getString(R.string.txt_MINIOR), text(detail, R.id.et_uutien));
        // Edit and cancel are both gone and the status spinner is disabled, so the screen offers
        // no way to start an update.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());
        assertFalse(status(detail).isEnabled());
    }

    /** Taps the tab's only row (the named task) and waits for its detail to load. */
    private static Activity open(TaskMainFragment tasks, int tab, String name) {
        // assertTab waits until the tab shows exactly this one task, so child 0 is always the
        // named row.
        TaskMainFragmentTest.assertTab(tasks, tab, name);
        TaskMainFragmentTest.list(tasks, tab).getChildAt(0).performClick();
        // The row tap must have started TaskDetailActivity, which startNext hands back.
        Activity detail = TestEnv.startNext();
        assertTrue(detail instanceof TaskDetailActivity);
        // The name field fills only once the detail load answers, so waiting for it marks the load
        // as done; the advance then lets the other fields and the spinner settle.
        TestEnv.waitFor("the task's detail", () -> name.equals(text(detail, R.id.et_name)));
        TestEnv.advance(100);
        return detail;
    }

    /** Taps Edit/Save; the next tap is taken only after a frame, as ButterKnife's debounce wants. */
    private static void click(Activity detail) {
        detail.findViewById(R.id.btn_edit).performClick();
        TestEnv.advance(100);
    }

    private static void pick(Activity detail, int position) {
        // The advance lets the spinner's selection reach the screen before the next tap.
        status(detail).setSelection(position);
        TestEnv.advance(100);
    }

    private static Spinner status(Activity detail) {
        return detail.findViewById(R.id.spn_status);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Today plus offset days in the dd/MM/yyyy pattern the detail fields show, formatted with the
     * default locale.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(calendar.getTime());
    }
}
