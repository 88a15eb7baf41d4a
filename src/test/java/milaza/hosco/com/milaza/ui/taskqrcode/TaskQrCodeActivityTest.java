/*
 * A Robolectric test, with a local server started and stopped around it, opens the task screen and
 * grants the camera permission. It taps the toolbar item whose id is icon_add_farm, which on this
 * screen opens the QR scanner. It then hands the scanner a decoded result directly and checks that
 * the scanner finishes and that the task list for that code shows its two tasks, in order.
 */
package milaza.hosco.com.milaza.ui.taskqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.tasklist.TaskListActivity;
import milaza.hosco.com.milaza.ui.tasks.TaskMainFragment;
import milaza.hosco.com.milaza.ui.tasks.TaskMainFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The QR flow's start: the task screen's scan icon opens the scanner, and a scanned code opens
 * the list of its tasks. The camera is a device: the test hands the scanner the text it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskQrCodeActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void scannedCodeOpensItsTasks() throws Exception {
        TaskMainFragment tasks = TaskMainFragmentTest.openTasks();
        // Granted before the tap so the scanner opens without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(tasks.getActivity()).clickMenuItem(R.id.icon_add_farm);
        Activity[] next = new Activity[1];
        // The one-element array lets the polling lambda keep the activity that startNext returned.
        TestEnv.waitFor("the scanner", () -> (next[0] = TestEnv.startNext()) != null);
        TaskQrCodeActivity scanner = (TaskQrCodeActivity) next[0];

        // Called as a decoding camera library would call it. Only the text and format are given;
        // the raw bytes and result points are null.
        scanner.handleResult(new Result("LO-A1", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        Activity list = TestEnv.startNext();
        assertEquals(TaskListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A list comparison, so both the names and their order must match.
        TestEnv.waitFor("the code's two tasks", () -> TaskMainFragmentTest.names(rows)
                .equals(Arrays.asList("Bón phân đợt 2", "Tỉa cành")));
    }
}
