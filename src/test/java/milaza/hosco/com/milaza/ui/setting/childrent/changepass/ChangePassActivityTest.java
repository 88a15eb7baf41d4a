/*
 * Tests of changing the password, reached from Settings as admin, and the screen built on its own.
 * send fills the three fields and presses change. Local rules (old, new and repeated password) are
 * answered with toasts before any request is sent. A wrong current password gets an error toast
 * and leaves the stored password unchanged; the right one gets a message dialog and updates the
 * users row.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.changepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.setting.SettingActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing the password from Settings: the local rules, then the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class ChangePassActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /**
     * Resets the toast record first, so a toast from an earlier call is never returned. It idles
     * the main looper so the click's checks run, then returns the latest toast or null. A server
     * answer may come later, so callers wait for it.
     */
    private static String send(ChangePassActivity screen, String old, String pass, String again) {
        ShadowToast.reset();
        screen.tvOldPassword.setText(old);
        screen.tvNewPassword.setText(pass);
        screen.tvRePassword.setText(again);
        screen.findViewById(R.id.btnChange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String adminPassword() {
        // Row 0 of users is the admin account the tests log in with.
        return TestEnv.server().getStore().rows("users").get(0).get("password").getAsString();
    }

    @Test
    public void wrongCurrentPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        ChangePassActivity screen = (ChangePassActivity) SettingActivityTest.tapRow(SettingActivityTest.open(main), 2);

        // A wrong current password comes back as the generic error toast, and the stored password
        // stays admin123.
        send(screen, "nhamroi", "moi12345", "moi12345");
        TestEnv.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.common_error), ShadowToast.getTextOfLatestToast());
        assertEquals("admin123", adminPassword());

        send(screen, "admin123", "moi12345", "moi12345");
        TestEnv.waitFor("the answer", () -> TestEnv.messageDialog() != null);
        assertEquals("Password changed", TestEnv.messageDialog().getContentView().getText().toString());
        assertEquals("moi12345", adminPassword());
    }

    @Test
    public void emptyFieldsAndAMismatchStopBeforeSending() {
        // Built without logging in: each of these checks refuses before anything is sent.
        ChangePassActivity screen = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        assertEquals(screen.getString(R.string.alert_old_pass), send(screen, "", "", ""));
        assertEquals(screen.getString(R.string.alert_new_pass), send(screen, "admin123", "", ""));
        assertEquals(screen.getString(R.string.alert_re_pass), send(screen, "admin123", "moi12345", ""));
        // Only the case of the first letter differs, and that still counts as a mismatch.
        assertEquals(screen.getString(R.string.alert_re_new_pass), send(screen, "admin123", "moi12345", "Moi12345"));
        // No dialog ever appeared and the stored password is still the seed's.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("admin123", adminPassword());
    }
}
