/*
 * Runs the task-finishing flow end to end. openForFirstTask logs in, opens TaskListActivity for
 * code LO-A1, ticks the first task, builds CameraUIActivity from the intent the list started for a
 * result, and waits for the loading dialog to close. takePhoto taps the add tile and lets Photos
 * answer in the camera's place. The tests then send and read tasks row 1 back from the test
 * server. ApiClient.BASE_URL is a static that two paths swap for an unreachable URL, and each path
 * puts the saved value back before the next request should succeed.
 */
package milaza.hosco.com.milaza.ui.cameraui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;

import milaza.hosco.com.milaza.Photos;
import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.ui.tasklist.TaskListActivity;
import milaza.hosco.com.milaza.ui.tasks.TaskMainFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Finishing a task: the list of a scanned code's tasks, one ticked, then the camera screen's
 * note, photos (the camera hands back a JPEG the test writes), tags and Send; and what a failed
 * tag request or upload leaves behind.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraUIActivityTest {
    /**
     * Kept so the send test can hand the camera screen's result back to the list and see the list
     * finish.
     */
    private TaskListActivity list;
    /**
     * The start-for-result the list made; its intent builds the camera screen and is the request
     * the result is delivered back under.
     */
    private IntentForResult cameraScreen;

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
        Photos.installCamera();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void sendFinishesTheTaskWithNotePhotoAndTags() throws Exception {
        CameraUIActivity screen = openForFirstTask(null);
        // The note starts out as the finish label, a dash and the task's name, here the first
        // task's.
        String note = screen.getString(R.string.txt_label_finish_task) + "- Bón phân đợt 2";
        assertEquals(note, screen.edDescriptionTask.getText().toString());
        // Sending with no photo is refused with the add-image toast.
        screen.findViewById(R.id.tv_send_task).performClick();
        assertEquals(screen.getString(R.string.txt_alert_adding_image), ShadowToast.getTextOfLatestToast());

        takePhoto(screen);
        // Opens the pest-tag dialog; its rows come from the tag request, so time is advanced
        // before they are read.
        screen.findViewById(R.id.layout_tag_sick_bottomsheet_newtimeline).performClick();
        AlertDialog tags = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView rows = tags.findViewById(R.id.rcv_list_tag_dialog);
        TestEnv.advance(100);
        assertEquals("Sâu xanh", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_contet_tag)).getText().toString());
        // Ticking the first tag and confirming adds one chip to the screen's tag list, and its id
        // 1 is what the server later stores in pest_tags.
        rows.getChildAt(0).performClick();
        tags.findViewById(R.id.tv_ok_dialog_tag_newtimeline).performClick();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rcv_sick_tags_task)).getAdapter().getItemCount());

        screen.findViewById(R.id.tv_send_task).performClick();
        // The screen finishes only once the task update has gone through.
        TestEnv.waitFor("the task update", screen::isFinishing);
        assertEquals(screen.getString(R.string.txt_create_task_success), ShadowToast.getTextOfLatestToast());
        JsonObject task = TestEnv.row("tasks", 1);
        assertEquals("completed", task.get("status").getAsString());
        assertEquals(note, task.get("comment").getAsString());
        // The image field is a JSON string whose url points at the test server, which shows the
        // upload happened before the update.
        assertTrue(task.get("image").getAsString().contains("\"url\":\"" + TestEnv.server().getBaseUrl()));
        assertEquals("[1]", task.get("pest_tags").toString());
        // No product tag was picked, so that list is sent empty.
        assertEquals("[]", task.get("product_tags").toString());

        // Hands the camera screen's result code to the list under its request intent; the list has
        // to finish when the result is RESULT_OK.
        shadowOf(list).receiveResult(cameraScreen.intent, shadowOf(screen).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(list.isFinishing());
    }

    @Test
    public void addTileStopsAtTenPhotos() throws Exception {
        CameraUIActivity screen = openForFirstTask(null);
        // Ten photos reach the limit, and the tile at position 0 is still the add tile afterwards.
        for (int i = 0; i < 10; i++) {
            takePhoto(screen);
        }
        // Draining the queued starts means any start found after the eleventh tap could only come
        // from that tap.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // leaves no earlier start behind
        }
        ((RecyclerView) screen.findViewById(R.id.rcv_image_input_content_task)).getChildAt(0).performClick();
        // The eleventh tap shows the ten-photo warning and starts no camera.
        assertEquals(screen.getString(R.string.txt_warning_post_10_pic), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void failedTagRequestsLeaveEmptyGroupsAndNoLoading() throws Exception {
        // An unreachable URL makes every tag request made at start fail.
        CameraUIActivity screen = openForFirstTask(TestEnv.unreachableUrl());
        screen.findViewById(R.id.layout_tag_sick_bottomsheet_newtimeline).performClick();
        AlertDialog tags = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tags.isShowing());
        // The dialog still opens, with no rows, and the loading is already gone because
        // openForFirstTask waited for it to close.
        assertEquals(0, ((RecyclerView) tags.findViewById(R.id.rcv_list_tag_dialog)).getAdapter().getItemCount());
    }

    @Test
    public void failedUploadHidesLoadingThenRetryFinishesTheTask() throws Exception {
        CameraUIActivity screen = openForFirstTask(null);
        takePhoto(screen);
        // Saved so that only this send runs against the unreachable URL; it is put back before the
        // retry.
        String server = ApiClient.BASE_URL;
        ApiClient.BASE_URL = TestEnv.unreachableUrl();
        screen.findViewById(R.id.tv_send_task).performClick();
        // After the failed upload the loading dialog has to close while the screen stays open.
        TestEnv.waitFor("the loading to close after the failed upload", () -> !loadingShows());
        assertFalse(screen.isFinishing());

        ApiClient.BASE_URL = server;
        screen.findViewById(R.id.tv_send_task).performClick();
        // The second send asks in a MaterialDialog with a negative button, and its positive button
        // finishes the task with an image on the test server.
        TestEnv.waitFor("the retry question", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).isShown());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestEnv.waitFor("the task update", screen::isFinishing);
        assertTrue(TestEnv.row("tasks", 1).get("image").getAsString().contains(TestEnv.server().getBaseUrl()));
    }

    /**
     * Logs in, opens the task list of code LO-A1 as the scanner does, ticks its first task and
     * opens the camera screen with the loading of its tags over; a tag server other than null
     * serves the screen's start (the tag requests), then the real one comes back.
     */
    private CameraUIActivity openForFirstTask(String tagServer) throws Exception {
        // Login comes first; the task list is then built directly with the code the scanner would
        // pass as DATA.
        TestEnv.login("admin", "admin123");
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class).putExtra("DATA", "LO-A1");
        list = Robolectric.buildActivity(TaskListActivity.class, scanned).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for exactly LO-A1's two tasks, in order, so row 0 is the task the send test
        // finishes.
        TestEnv.waitFor("the code's tasks", () -> TaskMainFragmentTest.names(rows).equals(Arrays.asList("Bón phân đợt 2", "Tỉa cành")));
        // Ticking the checkbox and then tapping the action button starts the camera screen for a
        // result.
        rows.getChildAt(0).findViewById(R.id.checkBox).performClick();
        TestEnv.advance(100);
        list.findViewById(R.id.btn_action).performClick();
        cameraScreen = shadowOf(list).getNextStartedActivityForResult();
        String server = ApiClient.BASE_URL;
        // The tag server is in force only while the screen is built and loads its tags; the real
        // URL comes back once the loading closes.
        ApiClient.BASE_URL = tagServer != null ? tagServer : server;
        CameraUIActivity screen = Robolectric.buildActivity(CameraUIActivity.class, cameraScreen.intent).setup().get();
        // The loading dialog closing marks the end of the tag requests, whether they failed or
        // not.
        TestEnv.waitFor("the tags to load", () -> !loadingShows());
        ApiClient.BASE_URL = server;
        return screen;
    }

    /** Taps the add tile and hands back, as the camera would, a small JPEG at the asked place. */
    private static void takePhoto(CameraUIActivity screen) throws IOException {
        RecyclerView photos = screen.findViewById(R.id.rcv_image_input_content_task);
        // The count before the tap; it must rise by exactly one, so each call checks that its own
        // photo arrived.
        int count = photos.getAdapter().getItemCount();
        photos.getChildAt(0).performClick();
        Photos.takePhoto(screen);
        TestEnv.advance(100);
        assertEquals(count + 1, photos.getAdapter().getItemCount());
    }

    private static boolean loadingShows() {
        // Only a MaterialDialog that is showing counts, so an AlertDialog such as the tag dialog
        // is never taken for the loading.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog && dialog.isShowing();
    }
}
