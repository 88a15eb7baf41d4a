/*
 * Exercises the drawer's farm list against the TestEnv server, seeded with two farms or, through
 * twelveFarms, with twelve. openFarms is the shared entry point: it picks the drawer item, waits
 * for the adapter to fill and returns the fragment, while row, name and total read its views. The
 * paging test puts countingProxy between the app and the server by pointing the static
 * ApiClient.BASE_URL at it, only while the first page loads. The recorded paths then show how many
 * page requests went out. tearDown stops the proxy, if one was started, before the server.
 */
package milaza.hosco.com.milaza.ui.farms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.FarmInformationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The farm list of the drawer: rows and total, opening a farm, paging, pull-to-refresh, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FarmsFragmentTest {
    /**
     * Only the paging test sets it; otherwise it stays null, hence the check in tearDown.
     */
    private HttpServer proxy;

    @After
    public void tearDown() {
        if (proxy != null) {
            proxy.stop(0);
        }
        TestEnv.stopServer();
    }

    /** Ten farms more in the seed: twelve, on two pages. */
    private static void twelveFarms(JsonObject seed) {
        // Ids 3 to 12 follow the seed's own farms; each new farm gets the demo tenant and a
        // numbered name.
        for (int i = 3; i <= 12; i++) {
            JsonObject farm = new JsonObject();
            farm.addProperty("id", i);
            farm.addProperty("tenant", "demo");
            farm.addProperty("name", "Trại " + i);
            seed.getAsJsonArray("farms").add(farm);
        }
    }

    /** A refresh and a later page that fail (server out of reach) end the spinner, and the page is asked again. */
    @Test
    public void failedRefreshEndsAndFailedPageIsAskedAgain() throws Exception {
        TestEnv.startServer(FarmsFragmentTest::twelveFarms);
        FarmsFragment f = openFarms(TestEnv.login("admin", "admin123"));
        TestEnv.failedLoadsAreAskedAgain(f.swRefresh, f.recyclerView, 1, 12);
    }

    /** Opens the farm list from the main screen's drawer once its first page shows. */
    public static FarmsFragment openFarms(Activity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_farm, 0);
        // Gives the fragment transaction simulated time to commit before frame_layout is searched.
        TestEnv.advance(200);
        FarmsFragment f = (FarmsFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Waits on the adapter rather than the views, since the first page comes from the server.
        TestEnv.waitFor("the farm list", () -> f.recyclerView.getAdapter().getItemCount() > 0);
        // A further 200 ms lets the rows be laid out, because row() and name() read child views.
        TestEnv.advance(200);
        return f;
    }

    public static View row(FarmsFragment f, int row) {
        // The index counts laid-out children, not adapter positions, so it only reaches rows on
        // screen.
        return f.recyclerView.getChildAt(row);
    }

    public static String name(FarmsFragment f, int row) {
        return ((TextView) row(f, row).findViewById(R.id.tv_id)).getText().toString();
    }

    public static String total(FarmsFragment f) {
        return f.tvTotal.getText().toString();
    }

    @Test
    public void listsFarmsAndOpensOne() throws Exception {
        TestEnv.startServer();
        Activity main = TestEnv.login("admin", "admin123");
        FarmsFragment f = openFarms(main);
        // With the two seeded farms, the total is txt_format_total_farm formatted with 2, and two
        // rows show.
        assertEquals(f.getString(R.string.txt_format_total_farm, 2), total(f));
        assertEquals(2, f.recyclerView.getChildCount());
        assertEquals("Nông trại Đà Lạt", name(f, 0));
        assertEquals("Phường 7, Đà Lạt, Lâm Đồng", ((TextView) f.recyclerView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2.5", ((TextView) f.recyclerView.getChildAt(0).findViewById(R.id.tv_start_date)).getText().toString());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar offers the add-farm action while the farm list is open.
        assertNotNull(toolbar.getMenu().findItem(R.id.icon_add_farm));

        // Tapping row 1 starts FarmInformationActivity, which must load the second farm's name
        // into its form.
        f.recyclerView.getChildAt(1).performClick();
        Activity info = TestEnv.startNext();
        assertEquals(FarmInformationActivity.class, info.getClass());
        TestEnv.waitFor("the farm", () -> "Trang trại Củ Chi".equals(((TextView) info.findViewById(R.id.et_farm_name)).getText().toString()));
    }

    /**
     * Page 1 is asked for once; scrolling appends page 2; pull-to-refresh and a deleted farm both
     * start paging again from page 1, so the next scroll asks for page 2 again.
     */
    @Test
    public void pagesRefreshesAndReloadsAfterDelete() throws Exception {
        TestEnv.startServer(FarmsFragmentTest::twelveFarms);
        Activity main = TestEnv.login("admin", "admin123");
        List<String> seen = new CopyOnWriteArrayList<>();
        // The proxy targets the current BASE_URL, and the app is pointed at the proxy before the
        // list opens so the first request is recorded.
        proxy = countingProxy(ApiClient.BASE_URL, seen);
        ApiClient.BASE_URL = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/";
        FarmsFragment f = openFarms(main);
        TestEnv.advance(500);
        // After a further 500 ms exactly one request was made, for page 1 with pageLimit 10; page
        // 2 was not asked for and page 1 was not repeated.
        assertEquals("[/api/farm/farm?pageLimit=10&page=1]", seen.toString());
        // Points the app back at the server directly, so later requests are not recorded.
        ApiClient.BASE_URL = TestEnv.server().getBaseUrl();
        // 10 of the 12 farms are loaded, while the total already reports all 12 from the first
        // answer.
        assertEquals(10, f.recyclerView.getAdapter().getItemCount());
        assertEquals(f.getString(R.string.txt_format_total_farm, 12), total(f));
        // A 5000 px scroll passes the end of the 10 rows and brings page 2: 10 + 2 = 12 items.
        f.recyclerView.scrollBy(0, 5000);
        TestEnv.waitFor("page 2", () -> f.recyclerView.getAdapter().getItemCount() == 12);

        // Back at the top, pullDown starts the refresh, which leaves only page 1: 10 items.
        f.recyclerView.scrollToPosition(0);
        TestEnv.advance(200);
        TestEnv.pullDown(f.swRefresh);
        TestEnv.waitFor("page 1 again", () -> f.recyclerView.getAdapter().getItemCount() == 10);
        // Paging restarts at page 1, so the next scroll asks for page 2 again and the list returns
        // to 12.
        f.recyclerView.scrollBy(0, 5000);
        TestEnv.waitFor("page 2 again", () -> f.recyclerView.getAdapter().getItemCount() == 12);

        f.recyclerView.scrollToPosition(0);
        TestEnv.advance(200);
        // Opens farm 0 and deletes it through the toolbar's delete action and the confirm dialog's
        // positive button.
        f.recyclerView.getChildAt(0).performClick();
        Activity info = TestEnv.startNext();
        TestEnv.advance(500);
        Toolbar toolbar = info.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestEnv.waitFor("the delete", info::isFinishing);
        // The server store now holds 11 farms.
        assertEquals(11, TestEnv.server().getStore().rows("farms").size());
        TestEnv.waitFor("the list without it", () -> f.getString(R.string.txt_format_total_farm, 11).equals(total(f)));
        // The farm that was in row 1 moves to row 0, so the list was reloaded from the start.
        assertEquals("Trang trại Củ Chi", name(f, 0));
        f.recyclerView.scrollBy(0, 5000);
        // Page 2 after the delete holds one farm: 10 + 1 = 11.
        TestEnv.waitFor("page 2 after the delete", () -> f.recyclerView.getAdapter().getItemCount() == 11);
    }

    /** Forwards GETs to the API stand-in and notes each path with its query (counts page requests). */
    private static HttpServer countingProxy(String target, List<String> seen) throws IOException {
        // Port 0 lets the system pick a free port, which the caller reads back through
        // getAddress().
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            // Each request's path and query are noted before forwarding, in arrival order; the
            // list is copy-on-write because the server's thread adds to it while the test thread
            // reads it.
            seen.add(uri);
            // The incoming URI starts with "/", which is dropped so the path joins the target base
            // URL; the outgoing request uses the default GET whatever the incoming method was.
            HttpURLConnection c = (HttpURLConnection) new URL(target + uri.substring(1)).openConnection();
            // Only the Authorization header is copied over.
            c.setRequestProperty("Authorization", exchange.getRequestHeaders().getFirst("Authorization"));
            int code = c.getResponseCode();
            byte[] body;
            // HttpURLConnection throws from getInputStream for status 400 and above, so the error
            // stream is read for those.
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                body = in.readAllBytes();
            }
            // The upstream status is passed back unchanged, with the body's length as the content
            // length.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        proxy.start();
        return proxy;
    }
}
