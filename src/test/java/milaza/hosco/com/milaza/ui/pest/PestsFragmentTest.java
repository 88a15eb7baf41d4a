/*
 * Robolectric tests of PestsFragment, opened from the drawer after logging in as admin, with a
 * fresh server from setUp that tearDown stops. The helpers open, await and names are public static
 * and take the fragment or activity as an argument. names() reads row titles by creating and
 * binding a holder for each adapter position rather than reading on-screen children, so rows off
 * screen are counted too. The tests filter by type tag and by toolbar search, add pests through
 * the repository, page by refresh and scroll, point ApiClient at an unreachable URL so a later
 * page fails, and check the intents that a row tap and the add action start.
 */
package milaza.hosco.com.milaza.ui.pest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.model.Pests;
import milaza.hosco.com.milaza.model.PestsAddModel;
import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.network.source.ApiServiceV4Respository;
import milaza.hosco.com.milaza.ui.pest.pestdetail.PestsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The pest list from the drawer (admin). Seed: "Sâu xanh" and "Rệp sáp" of type "Sâu hại",
 * "Bệnh mốc sương" of type "Bệnh nấm".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PestsFragmentTest {
    /**
     * Set from login in each test and used for the drawer, the toolbar and string lookups.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void filtersByTypeAndSearchesByName() throws Exception {
        PestsFragment f = open(main = TestEnv.login("admin", "admin123"));
        // The default seed has three pests, so the total line shows 3.
        assertEquals(total(3), f.tvTotal.getText().toString());
        // There are three tags for two types: tag 0 shows all pests and tag 1 the first type.
        TestEnv.waitFor("the type tags", () -> f.recyclerViewPestType.getAdapter().getItemCount() == 3);
        TestEnv.advance(200);

        f.recyclerViewPestType.getChildAt(1).performClick();
        // Only the two pests of the first type remain, in their list order.
        await(f, Arrays.asList("Sâu xanh", "Rệp sáp"));
        assertEquals(total(2), f.tvTotal.getText().toString());

        f.recyclerViewPestType.getChildAt(0).performClick();
        // Tag 0 brings back all three pests in list order.
        await(f, Arrays.asList("Sâu xanh", "Bệnh mốc sương", "Rệp sáp"));
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.icon_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("mốc", true);
        // Submitting "mốc" leaves the one name that contains it, and the total follows the filter.
        await(f, Arrays.asList("Bệnh mốc sương"));
        assertEquals(total(1), f.tvTotal.getText().toString());
        // Collapsing the search view clears the query and restores the full list.
        search.collapseActionView();
        await(f, Arrays.asList("Sâu xanh", "Bệnh mốc sương", "Rệp sáp"));
    }

    @Test
    public void refreshesAndLoadsMore() throws Exception {
        PestsFragment f = open(main = TestEnv.login("admin", "admin123"));
        // Ten new pests on top of the three in the seed make 13.
        for (int i = 1; i <= 10; i++) {
            PestsAddModel pest = new PestsAddModel();
            pest.setName("Sâu " + i);
            pest.setDescription("<p>Mô tả " + i + "</p>");
            pest.setActiveSubstances("Abamectin");
            pest.setTypeId(1);
            pest.setCropId(2);
            AtomicBoolean done = new AtomicBoolean();
            // Each add is waited for before the next, so the server receives them in order 1 to
            // 10.
            ApiServiceV4Respository.getInstance().addPests(pest).subscribe(p -> done.set(true));
            TestEnv.waitFor("pest " + i, done::get);
        }
        TestEnv.refresh(f.swRefresh);
        // Page 1 shows 10 rows while the total counts all 13 on the server.
        TestEnv.waitFor("page 1", () -> names(f).size() == 10 && f.tvTotal.getText().toString().equals(total(13)));

        f.recyclerView.smoothScrollToPosition(9);
        // Advancing inside the poll keeps time moving while the smooth scroll runs and page 2
        // loads.
        TestEnv.waitFor("page 2", () -> {
            TestEnv.advance(100);
            return names(f).size() == 13;
        });
        // The last row, position 12, is the last pest added.
        assertEquals("Sâu 10", names(f).get(12));
    }

    /** A later page that fails to load (server out of reach) keeps the rows already shown, and is asked again. */
    @Test
    public void failedLaterPageKeepsTheShownRows() throws Exception {
        // Ten copies of the first seed pest with ids 4 to 13 make 13 rows: a first page of 10,
        // then 3; open() isn't used because it waits for exactly three rows.
        TestEnv.startServer(seed -> {
            JsonArray pests = seed.getAsJsonArray("pests");
            for (int i = 4; i <= 13; i++) {
                JsonObject pest = pests.get(0).getAsJsonObject().deepCopy();
                pest.addProperty("id", i);
                pests.add(pest);
            }
        });
        main = TestEnv.login("admin", "admin123");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_saubenh, 0);
        TestEnv.advance(200);
        PestsFragment f = (PestsFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        TestEnv.waitFor("page 1", () -> names(f).size() == 10);
        // BASE_URL is static, so the finally block restores it even if the wait fails and later
        // requests reach the server again.
        String server = ApiClient.BASE_URL;
        ApiClient.BASE_URL = TestEnv.unreachableUrl();
        try {
            f.recyclerView.smoothScrollToPosition(9);
            TestEnv.waitFor("the error", () -> {
                TestEnv.advance(100);
                // The failed page is detected only by the common error toast.
                return main.getString(R.string.common_error).equals(ShadowToast.getTextOfLatestToast());
            });
        } finally {
            ApiClient.BASE_URL = server;
        }
        assertEquals(View.VISIBLE, f.recyclerView.getVisibility());
        assertEquals(View.GONE, f.viewNodata.getVisibility());
        // The ten rows of page 1 stay, with no empty view in their place.
        assertEquals(10, names(f).size());
        // Scrolling to the top and back to row 9 reaches the end again, and 13 rows show that the
        // failed page was asked for once more.
        f.recyclerView.scrollToPosition(0);
        TestEnv.advance(200);
        f.recyclerView.smoothScrollToPosition(9);
        TestEnv.waitFor("page 2, asked again", () -> {
            TestEnv.advance(100);
            return names(f).size() == 13;
        });
    }

    @Test
    public void rowOpensThePestAndAddOpensAnEmptyForm() throws Exception {
        PestsFragment f = open(main = TestEnv.login("admin", "admin123"));
        // Child 1 is the second row, "Bệnh mốc sương".
        f.recyclerView.getChildAt(1).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PestsDetailActivity.class.getName(), view.getComponent().getClassName());
        // The mode extra is 0 for viewing a pest and 1 for adding one; the default of -1 would
        // reveal a missing extra.
        assertEquals(0, view.getIntExtra("mode", -1));
        assertEquals("Bệnh mốc sương", ((Pests) view.getSerializableExtra("DATA")).getName());

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.icon_add_pests, 0);
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PestsDetailActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("mode", -1));
    }

    /** Opens the pest list from the drawer and waits for its first page. */
    public static PestsFragment open(Activity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_saubenh, 0);
        // The drawer's fragment transaction runs during this advance, before frame_layout is read.
        TestEnv.advance(200);
        PestsFragment f = (PestsFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout);
        // Waits for exactly three rows, the default seed, so this helper fits only a server with
        // that seed.
        TestEnv.waitFor("the pests", () -> f.recyclerView.getAdapter().getItemCount() == 3);
        TestEnv.advance(200);
        return f;
    }

    /** Waits until the list shows exactly these names, in order. */
    public static void await(PestsFragment f, List<String> expected) {
        TestEnv.waitFor("the pests " + expected, () -> {
            TestEnv.advance(100);
            return names(f).equals(expected);
        });
    }

    /** The names the rows show, in list order. */
    public static List<String> names(PestsFragment f) {
        RecyclerView list = f.recyclerView;
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder bound outside the list's layout, so the result
            // doesn't depend on scrolling.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.tv_id)).getText().toString());
        }
        return names;
    }

    private static String total(int count) {
        // Builds the total text from the app's own format string, so the tests compare against
        // what the fragment shows.
        return RuntimeEnvironment.getApplication().getString(R.string.txt_format_total_pest, count);
    }
}
