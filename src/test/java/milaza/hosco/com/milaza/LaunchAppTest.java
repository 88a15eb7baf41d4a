/*
 * Launches the app through AppLauncher against the server TestEnv provides. It then checks which
 * screen is showing after three seconds of app clock.
 */
package milaza.hosco.com.milaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import milaza.hosco.com.milaza.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: from the launcher, with no saved login, the app reaches the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAppTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the server is always stopped.
        TestEnv.stopServer();
    }

    @Test
    public void launcherReachesLogin() throws Exception {
        // AppLauncher advances 3000 ms in 100 ms steps, which gives the app 30 chances to start a
        // following activity.
        Activity showing = AppLauncher.launch(3000);
        assertEquals(LoginActivity.class, showing.getClass());
        // Finding these three views shows that the login layout was actually inflated, not just
        // that the activity class matches.
        assertNotNull(showing.findViewById(R.id.etCode));
        assertNotNull(showing.findViewById(R.id.etUserName));
        assertNotNull(showing.findViewById(R.id.etPass));
    }
}
