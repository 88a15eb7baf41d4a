/*
 * Drives the news list that MainActivity shows after TestEnv.login against a local test server,
 * reading rows through the RecyclerView's view holders. Each test starts the server itself, some
 * with a seed that adds ten news so that paging has a second page; tearDown stops it and resets
 * the RxJava io scheduler hook that one test swaps. The counts waited for combine feed items and
 * news: 12 is two feed items plus a first page of ten, and 15 adds the last three news of page 2.
 * Taps are checked through the intents Robolectric records, and the article screen through its
 * WebView's last loaded data.
 */
package milaza.hosco.com.milaza.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.ui.newsdetail.NewsDetailActivity;
import milaza.hosco.com.milaza.ui.rule.DieuKhoanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/** The news screen, the first one after login: feed on top of the paged news, paging, refresh, taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsFragmentTest {
    @After
    public void tearDown() {
        // Passing null restores RxJava's default io scheduler, undoing the single-thread scheduler
        // set in feedAnsweringFirstStaysOnTopOfPage1 so later tests run on the default scheduler
        // again.
        RxJavaPlugins.setIoSchedulerHandler(null);
        TestEnv.stopServer();
    }

    private static NewsFragment newsOf(Activity main) {
        // The news fragment sits in MainActivity's frame_layout container; the cast throws
        // ClassCastException if another screen is showing there.
        return (NewsFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The short advance lets the scroll lay out the row; without it
        // findViewHolderForAdapterPosition can return null and itemView throws a
        // NullPointerException.
        TestEnv.advance(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Ten news more in the seed: thirteen, on two pages. */
    private static void thirteenNews(JsonObject seed) {
        for (int i = 1; i <= 10; i++) {
            JsonObject row = new JsonObject();
            // Ids run 101 to 110 and create_date strings from now-31d to now-40d, one per loop
            // pass, appended after the seed's existing news.
            row.addProperty("id", 100 + i);
            row.addProperty("type", "news");
            row.addProperty("title", "Tin cũ " + i);
            row.addProperty("short_des", "Tóm tắt " + i);
            row.addProperty("content", "<p>Nội dung " + i + "</p>");
            row.addProperty("create_date", "now-" + (30 + i) + "d");
            seed.getAsJsonArray("news").add(row);
        }
    }

    /**
     * A refresh (feed and page 1) and a later page that fail (server out of reach) end the
     * spinner, and the page is asked again.
     */
    @Test
    public void failedRefreshEndsAndFailedPageIsAskedAgain() throws Exception {
        TestEnv.startServer(NewsFragmentTest::thirteenNews);
        NewsFragment news = newsOf(TestEnv.login("admin", "admin123"));
        // 12 items are two feed items plus a first page of ten news, so the three remaining news
        // wait for page 2.
        TestEnv.waitFor("feed and page 1", () -> news.recyclerView.getAdapter().getItemCount() == 12);
        TestEnv.failedLoadsAreAskedAgain(news.swRefresh, news.recyclerView, 2, 15);
    }

    /** The feed answering before page 1 (requests run one after another) stays on top of the news. */
    @Test
    public void feedAnsweringFirstStaysOnTopOfPage1() throws Exception {
        TestEnv.startServer();
        // Every io scheduler request now maps to one single-threaded scheduler, so the feed and
        // page 1 requests finish in the order they were made.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        NewsFragment news = newsOf(TestEnv.login("admin", "admin123"));
        RecyclerView list = news.recyclerView;
        // With the default seed the list holds 5 items: 2 feed items, then 3 news.
        TestEnv.waitFor("2 feed items and 3 news", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("Nông nghiệp công nghệ cao", title(list, 0));
        // Only the banner row layout has tv_content, and only a news row has tv_short, which tells
        // the two row kinds apart.
        assertNotNull("row 0 is the banner", row(list, 0).findViewById(R.id.tv_content));
        assertEquals("Chuyển đổi số trong trồng trọt", title(list, 1));
        assertEquals("Hướng dẫn tưới nhỏ giọt", title(list, 2));
        assertNotNull(row(list, 2).findViewById(R.id.tv_short));
    }

    /** Scrolling to the end loads page 2; pulling down starts again from page 1. */
    @Test
    public void scrollLoadsPage2AndPullToRefreshStartsOver() throws Exception {
        TestEnv.startServer(NewsFragmentTest::thirteenNews);
        NewsFragment news = newsOf(TestEnv.login("admin", "admin123"));
        RecyclerView list = news.recyclerView;
        TestEnv.waitFor("feed and page 1", () -> list.getAdapter().getItemCount() == 12);
        // A scroll of 20000 px goes past the last of the twelve rows and reaches the end that
        // triggers the next page.
        list.scrollBy(0, 20000);
        TestEnv.waitFor("page 2 appended", () -> list.getAdapter().getItemCount() == 15);

        // Back at the top, the list can no longer scroll up, which SwipeRefreshLayout requires
        // before a pull starts a refresh.
        list.scrollToPosition(0);
        TestEnv.advance(100);
        TestEnv.pullDown(news.swRefresh);
        // Falling from 15 back to 12 shows that the refresh replaced the list with the feed and
        // page 1 instead of appending.
        TestEnv.waitFor("feed and page 1 again", () -> list.getAdapter().getItemCount() == 12);
        TestEnv.waitFor("spinner stopped", () -> !news.swRefresh.isRefreshing());
    }

    /** A feed item opens its link in DieuKhoanActivity; a news item opens its title and content. */
    @Test
    public void feedItemOpensItsLinkAndNewsItemItsDetail() throws Exception {
        TestEnv.startServer();
        NewsFragment news = newsOf(TestEnv.login("admin", "admin123"));
        RecyclerView list = news.recyclerView;
        TestEnv.waitFor("feed and news", () -> list.getAdapter().getItemCount() == 5);
        row(list, 0).performClick();
        // getNextStartedActivity removes the intent from the recorded queue, so the later peek
        // sees the news-detail intent and not this one.
        Intent feed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DieuKhoanActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("nextfarm_type", feed.getStringExtra("type"));
        assertEquals("about:blank", feed.getStringExtra("link_data"));

        assertEquals("Hướng dẫn tưới nhỏ giọt", title(list, 2));
        row(list, 2).performClick();
        // peek, unlike get above, leaves the intent queued for the startNext call that follows.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        NewsDetailActivity detail = (NewsDetailActivity) TestEnv.startNext();
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.webview));
        TestEnv.waitFor("the article", () -> web.getLastLoadData() != null);
        String html = web.getLastLoadData().data;
        // The detail page puts the title in bold first and then the article content in the same
        // HTML.
        assertTrue(html, html.startsWith("<b>Hướng dẫn tưới nhỏ giọt</b>"));
        assertTrue(html, html.contains("Tưới nhỏ giọt giúp tiết kiệm 40% lượng nước."));
    }
}
