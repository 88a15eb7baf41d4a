/*
 * Logs in as admin and picks the terms item by calling the main activity's navigation handler with
 * that menu item. It then checks the terms screen that was started: the URL its web view last
 * loaded and its action bar title. TestEnv runs a server for each test between setUp and tearDown.
 */
package milaza.hosco.com.milaza.ui.rule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Terms of use, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DieuKhoanActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void drawerItemOpensTheTermsUrlFromTheConfig() throws Exception {
        MainActivity main = (MainActivity) TestEnv.login("admin", "admin123");
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_rule));
        DieuKhoanActivity terms = (DieuKhoanActivity) TestEnv.startNext();
        // The terms screen is expected to load about:blank, the address it takes from the
        // configuration the server returns.
        assertEquals("about:blank", shadowOf(terms.webView).getLastLoadedUrl());
        assertEquals(terms.getString(R.string.menu_dieukhoan), terms.getSupportActionBar().getTitle().toString());
    }
}
