/*
 * Robolectric tests cover app starts with a saved login. setUp starts a local server and logs in
 * as nhanvien so the login is stored. Two tests start the server again with a changed seed before
 * launching. AppLauncher.launch brings the app up and returns the showing activity. Tests then
 * read the system message dialog, the next started activity, and the stored user, login request
 * and MQTT config.
 */
package milaza.hosco.com.milaza.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import milaza.hosco.com.milaza.AppLauncher;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.login.LoginActivity;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start with a saved login: the splash logs in again on its own. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
        TestEnv.login("nhanvien", "nv123456");
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void savedLoginLogsInAgainShowsTheSystemMessageThenOpensMain() throws Exception {
        Activity splash = AppLauncher.launch(3000);
        assertEquals(SplashActivity.class, splash.getClass());
        TestEnv.waitFor("the system message", () -> TestEnv.messageDialog() != null);
        MaterialDialog message = TestEnv.messageDialog();
        assertEquals("Hệ thống sẽ bảo trì từ 22h đến 23h tối nay.", message.getContentView().getText().toString());
        // Nothing is started while the message is open: the main screen waits for the positive
        // button.
        assertNull(TestEnv.nextStarted());
        message.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), TestEnv.nextStarted());
        assertEquals("nhanvien", PrefUtils.getCurrentUser(splash).getUsername());
        // The hotline comes from the config stored by the automatic login.
        assertEquals("1900 6868", PrefUtils.getMqttConfig(splash).getHotLine());
    }

    @Test
    public void systemMessageThatForbidsSendsTheSavedLoginToTheLoginScreen() throws Exception {
        // Sets allowed_close to 0 on the system message of the seed's second user. The launch then
        // ends on the login screen with both the user and the login request cleared.
        TestEnv.startServer(seed -> seed.getAsJsonArray("users").get(1).getAsJsonObject()
                .getAsJsonObject("system_message").addProperty("allowed_close", 0));
        Activity showing = AppLauncher.launch(4000);
        assertEquals(LoginActivity.class, showing.getClass());
        assertNull(PrefUtils.getCurrentUser(showing));
        assertNull(PrefUtils.getLoginRequest(showing));
    }

    @Test
    public void savedLoginThatNoLongerWorksOpensTheLoginScreen() throws Exception {
        // Changes that user's password in the seed, so the saved credentials are refused.
        TestEnv.startServer(seed -> seed.getAsJsonArray("users").get(1).getAsJsonObject().addProperty("password", "changed"));
        assertEquals(LoginActivity.class, AppLauncher.launch(4000).getClass());
    }

    /** Leaving the splash within its two seconds opens neither login nor home afterwards. */
    @Test
    public void leavingWithinTheDelayOpensNothingLater() {
        PrefUtils.clearAllV1(RuntimeEnvironment.getApplication()); // no saved login, as on a first start
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Half a second into the splash delay.
        TestEnv.advance(500);
        splash.get().onBackPressed();
        // Runs the pause, stop and destroy steps Android would follow after back.
        splash.pause().stop().destroy();
        // Runs the clock past the delay, so any navigation still pending would have started by
        // now.
        TestEnv.advance(3000);
        assertNull(TestEnv.nextStarted());
    }
}
