/*
 * A Robolectric test, with a local server started and stopped around it, goes from Settings to the
 * language screen, ticks the second language and applies it. It then checks that the login screen
 * appears in English with the saved user cleared. It also checks that a relaunch with the device
 * qualifiers set to Vietnamese still shows English, so the choice is kept in the app's own
 * settings rather than read from the device.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import milaza.hosco.com.milaza.AppLauncher;
import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.login.LoginActivity;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.setting.SettingActivityTest;
import milaza.hosco.com.milaza.utils.LocaleHelper;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Language from Settings: the ticked language applies, the app comes back at login, and the next
 * start keeps it whatever the phone's language.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /**
     * Only rows that have been laid out have a view holder, so the row must be on screen.
     */
    private static CheckBox box(ChangeLanguageActivity screen, int row) {
        return screen.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cbLanguage);
    }

    @Test
    public void englishTickedAndAppliedBringsTheLoginScreenInEnglish() throws Exception {
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        // Row 1 of Settings opens the language screen.
        ChangeLanguageActivity screen = (ChangeLanguageActivity) SettingActivityTest.tapRow(SettingActivityTest.open(main), 1);
        TestEnv.advance(100);
        // Row 0 starts ticked. Ticking row 1 unticks it, so at most one language is chosen at a
        // time.
        assertTrue(box(screen, 0).isChecked());
        box(screen, 1).performClick();
        TestEnv.advance(100);
        assertTrue(box(screen, 1).isChecked());
        assertTrue(!box(screen, 0).isChecked());

        screen.findViewById(R.id.btnChange).performClick();
        // Idling the main looper runs the work queued by the apply tap, so the login activity has
        // been started before startNext reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Activity login = TestEnv.startNext();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("Log in", ((Button) login.findViewById(R.id.btnLogin)).getText().toString());
        assertEquals("en", LocaleHelper.getLanguage(login));
        // Applying a language also clears the saved user.
        assertNull(PrefUtils.getCurrentUser(login));

        // Sets the device language to Vietnamese for the next launch, which still shows the
        // English button text.
        RuntimeEnvironment.setQualifiers("vi");
        Activity nextStart = AppLauncher.launch(3000);
        assertEquals("Log in", ((Button) nextStart.findViewById(R.id.btnLogin)).getText().toString());
    }
}
