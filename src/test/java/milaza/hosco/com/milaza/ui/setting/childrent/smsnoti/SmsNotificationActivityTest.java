/*
 * Robolectric tests log in as admin against a local server and open the SMS screen as Settings row
 * 0. setUp then waits until the number field is filled from the server. update types a list,
 * clears any earlier error, taps add and idles the main looper. registered reads the first
 * tenant's "sms" value from the server store as JSON text.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.smsnoti;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RobolectricTestRunner;

/** SMS alerts from Settings: the registered numbers, and registering a new list. */
@RunWith(RobolectricTestRunner.class)
public class SmsNotificationActivityTest {
    private SmsNotificationActivity screen;

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        screen = (SmsNotificationActivity) SettingActivityTest.tapRow(SettingActivityTest.open(main), 0);
        TestEnv.waitFor("the registered numbers", () -> screen.etInputSmsNumber.length() > 0);
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    private void update(String numbers) {
        screen.etInputSmsNumber.setText(numbers);
        // Clearing the error first means a later assertion sees only the error from this tap, not
        // one left by an earlier update.
        screen.etInputSmsNumber.setError(null);
        screen.btn_add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String registered() {
        return TestEnv.server().getStore().rows("tenants").get(0).get("sms").toString();
    }

    @Test
    public void registeredNumbersAreShownAndANewListIsRegistered() {
        // Each registered number is shown followed by ", ".
        assertEquals("0912345678, ", screen.etInputSmsNumber.getText().toString());
        update("0901111111, 0902222222");
        TestEnv.waitFor("the answer", () -> TestEnv.messageDialog() != null);
        assertEquals(screen.getString(R.string.register_success), TestEnv.messageDialog().getContentView().getText().toString());
        // The numbers are stored as a JSON array of strings with the spaces trimmed.
        assertEquals("[\"0901111111\",\"0902222222\"]", registered());
    }

    @Test
    public void aPartThatIsNoNumberIsRefused() {
        // The dash makes "09-02" no number, so the whole list is refused. Empty input gets the
        // same format error.
        update("0901111111, 09-02");
        assertEquals(screen.getString(R.string.err_input_format), String.valueOf(screen.etInputSmsNumber.getError()));
        update("");
        assertEquals(screen.getString(R.string.err_input_format), String.valueOf(screen.etInputSmsNumber.getError()));
        // The stored list still holds only its one seeded number.
        assertEquals("[\"0912345678\"]", registered());
    }
}
