/*
 * Checks the drawer's product list against a server that each test starts through open(), seeded
 * with ten extra products for twelve in all. The list loads ten rows first and the rest only when
 * it is scrolled further. One test reads the first row and the total, scrolls to load page 2, then
 * pulls to refresh and expects page 1 alone again. The other test hands the refresh layout and the
 * list to a shared TestEnv check for failed loads.
 */
package milaza.hosco.com.milaza.ui.trees;

import static milaza.hosco.com.milaza.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The product (tree) list of the drawer: rows, total, paging and pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TreesFragmentTest {

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /** Twelve products (two pages), logged in as admin, the list open at its first page. */
    private static TreesFragment open() throws Exception {
        // The loop adds products 3 to 12, ten rows in total. The code is zero-padded to three
        // digits: i=3 gives "SP003" and i=12 gives "SP012".
        TestEnv.startServer(seed -> {
            for (int i = 3; i <= 12; i++) {
                JsonObject product = new JsonObject();
                product.addProperty("code", "SP0" + (i < 10 ? "0" : "") + i);
                product.addProperty("name", "Sản phẩm " + i);
                seed.getAsJsonArray("products").add(product);
            }
        });
        Activity main = TestEnv.login("admin", "admin123");
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_caytrong, 0);
        // Lets the drawer's fragment change commit, so frame_layout holds the TreesFragment before
        // it is cast.
        TestEnv.advance(200);
        TreesFragment f = (TreesFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Ten items means only the first page has arrived; open() returns before any scrolling.
        TestEnv.waitFor("the product list", () -> f.recyclerView.getAdapter().getItemCount() == 10);
        return f;
    }

    @Test
    public void pagesAndRefreshes() throws Exception {
        TreesFragment f = open();
        RecyclerView list = f.recyclerView;
        TestEnv.advance(200);
        assertEquals(f.getString(R.string.txt_format_total_product, 12), f.tvTotal.getText().toString());
        View first = list.getChildAt(0);
        assertEquals("SP001", text(first, R.id.tv_id));
        assertEquals("Cà chua bi", text(first, R.id.tv_name));
        assertEquals("Cà chua bi đỏ VietGAP", text(first, R.id.tv_status));
        assertEquals("CCB-500", text(first, R.id.tv_type_tree));

        // Scrolling far past the end reaches the last row, which asks for the next page. The count
        // then grows from 10 to 12.
        list.scrollBy(0, 5000);
        TestEnv.waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        // The list is scrolled back to the top first, because a pull-down starts a refresh only
        // when the list cannot scroll up any further.
        list.scrollToPosition(0);
        TestEnv.advance(200);
        TestEnv.pullDown(f.swRefresh);
        // A refresh replaces the list with page 1 rather than appending to it, so the count drops
        // from 12 back to 10.
        TestEnv.waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        assertFalse(f.swRefresh.isRefreshing());
    }

    /** A refresh and a later page that fail (server out of reach) end the spinner, and the page is asked again. */
    @Test
    public void failedRefreshEndsAndFailedPageIsAskedAgain() throws Exception {
        TreesFragment f = open();
        TestEnv.failedLoadsAreAskedAgain(f.swRefresh, f.recyclerView, 1, 12);
    }
}
