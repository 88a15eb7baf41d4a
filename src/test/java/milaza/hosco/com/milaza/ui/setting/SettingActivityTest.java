/*
 * Settings tests: setUp starts the TestEnv server and logs in as admin, keeping the main activity
 * for each test. open and tapRow are public static so other test classes can reach settings
 * screens the same way. The settings rows are checked to start their screens. Logout is tested
 * both from the settings row and from the drawer, with the same confirmation and session check.
 */
package milaza.hosco.com.milaza.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.login.LoginActivity;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.changepass.ChangePassActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.language.ChangeLanguageActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.smsnoti.SmsNotificationActivity;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings from the drawer: its rows, and logging out from there or from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
        main = (MainActivity) TestEnv.login("admin", "admin123");
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /** Opens Settings from the drawer, as the user does after login. */
    public static SettingActivity open(MainActivity main) {
        // Calls the main activity's navigation handler with the settings menu item instead of
        // clicking through the drawer.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_setting));
        SettingActivity setting = (SettingActivity) TestEnv.startNext();
        TestEnv.advance(100);
        return setting;
    }

    /** Taps the row at this position and returns the screen it starts (created), or null. */
    public static Activity tapRow(SettingActivity setting, int position) {
        setting.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestEnv.advance(100);
        return TestEnv.startNext();
    }

    /**
     * After confirming, login must start, and the stored user and login request must be null. The
     * API key must be the empty string rather than null.
     */
    private void confirmLogoutAndCheckTheSessionIsGone() {
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_logout), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), TestEnv.nextStarted());
        assertNull(PrefUtils.getCurrentUser(main));
        assertNull(PrefUtils.getLoginRequest(main));
        assertEquals("", PrefUtils.getApiKey(main));
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity setting = open(main);
        // Four rows: the three screens at positions 0 to 2, and logout at 3.
        assertEquals(4, setting.recyclerView.getAdapter().getItemCount());
        assertEquals(SmsNotificationActivity.class, tapRow(setting, 0).getClass());
        assertEquals(ChangeLanguageActivity.class, tapRow(setting, 1).getClass());
        assertEquals(ChangePassActivity.class, tapRow(setting, 2).getClass());
    }

    @Test
    public void logoutRowConfirmsClearsTheSessionAndOpensLogin() {
        SettingActivity setting = open(main);
        // The fourth row is the logout row, identified by its label.
        TextView name = setting.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvNavigationName);
        assertEquals(main.getString(R.string.txt_logout), name.getText().toString());
        setting.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        confirmLogoutAndCheckTheSessionIsGone();
    }

    @Test
    public void drawerLogoutConfirmsClearsTheSessionAndOpensLogin() {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_logout));
        confirmLogoutAndCheckTheSessionIsGone();
    }
}
