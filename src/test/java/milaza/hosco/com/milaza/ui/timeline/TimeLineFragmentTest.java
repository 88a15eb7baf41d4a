/*
 * Exercises the season timeline under Robolectric against the local test server, and holds static
 * helpers that the other timeline tests reuse. open logs in as admin and calls show, which picks
 * the drawer item, waits until the adapter holds posts and lets layout settle; row then reads a
 * bound row by adapter position. post writes posts straight to the server's diary API with the
 * stored API key, so a test can shape the data before the timeline loads. The tests cover paging
 * by 10 with season switching and refresh, like toggling, long text and thumbnails, a refused
 * season, and a list with no seasons.
 */
package milaza.hosco.com.milaza.ui.timeline;

import static milaza.hosco.com.milaza.TestEnv.liked;
import static milaza.hosco.com.milaza.TestEnv.string;
import static milaza.hosco.com.milaza.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.ui.timeline.detailtimeline.DetailTimelineActivity;
import milaza.hosco.com.milaza.utils.PrefUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The season timeline from the drawer: paging per season, pull to refresh, likes, long text and
 * the image pager. Also holds the steps the other timeline tests share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeLineFragmentTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /** Opens the timeline from the main screen's drawer and waits for its first posts. */
    public static TimeLineFragment show(Activity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's handler as a tap would; the advance lets
        // the fragment be placed before it is looked up.
        nav.getMenu().performIdentifierAction(R.id.nav_hientruong, 0);
        TestEnv.advance(300);
        TimeLineFragment timeline = (TimeLineFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout);
        // A count above zero marks the first page as arrived; the second advance binds rows so
        // that row can find their view holders.
        TestEnv.waitFor("the season's posts", () -> timeline.adapter.getItemCount() > 0);
        TestEnv.advance(300);
        return timeline;
    }

    /** Logs in as admin and opens the timeline (season 1: seed posts 2, then 1). */
    public static TimeLineFragment open() throws Exception {
        return show(TestEnv.login("admin", "admin123"));
    }

    /** The row view of a post shown in the timeline. */
    public static View row(TimeLineFragment timeline, int position) {
        RecyclerView list = timeline.getView().findViewById(R.id.rcv_list_Timeline);
        // Only rows that are laid out have a holder; for any other position the lookup returns
        // null and reading itemView throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Adds a post to a season through the API, as the logged-in user. */
    public static void post(long seasonId, String content, String image) throws Exception {
        JsonObject body = new JsonObject();
        // season_id is sent as a string, and image may be null, as the paging test passes for
        // text-only posts.
        body.addProperty("season_id", String.valueOf(seasonId));
        body.addProperty("content", content);
        body.addProperty("image", image);
        // The Bearer token is the API key that login stored in preferences, so post must follow a
        // login and adds the post as that user.
        Request request = new Request.Builder().url(TestEnv.server().getBaseUrl() + "api/diary/diary")
                .header("Authorization", "Bearer " + PrefUtils.getApiKey(RuntimeEnvironment.getApplication()))
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        // try-with-resources closes the response, and the assert fails the test on any non-2xx
        // answer.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

    /** Scrolls from the top of the list to its last post, as a swipe up does. */
    private static void scrollToEnd(RecyclerView list) {
        // The list starts at the top and smooth scrolls to its last post, moving through the rows
        // as a swipe does instead of jumping; the long advance lets the animation run before the
        // wait for idle.
        list.scrollToPosition(0);
        TestEnv.advance(300);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        TestEnv.advance(3000);
        TestEnv.waitFor("the list to stop", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void seasonsLoadPageByPageAndEachSwitchOrRefreshStartsAtPageOne() throws Exception {
        Activity main = TestEnv.login("admin", "admin123");
        // Season 1 already holds two seed posts, so with these ten it reaches 12 items after two
        // pages of 10; season 2 holds only its twelve.
        for (int i = 1; i <= 10; i++) {
            post(1, "Vụ 1, ghi chép " + i, null);
        }
        for (int i = 1; i <= 12; i++) {
            post(2, "Vụ 2, ghi chép " + i, null);
        }
        TimeLineFragment timeline = show(main);
        RecyclerView list = timeline.rcvListTimeline;
        assertEquals(10, timeline.adapter.getItemCount());
        scrollToEnd(list);
        TestEnv.waitFor("page 2 of season 1", () -> timeline.adapter.getItemCount() == 12);

        // Switching seasons starts again at page 1: the count drops to 10 and the newest post,
        // number 12, comes first.
        timeline.spnSeasonTimeline.setSelection(1);
        TestEnv.advance(300);
        TestEnv.waitFor("page 1 of season 2", () -> timeline.adapter.getItemCount() == 10);
        TestEnv.advance(300);
        assertEquals("Vụ 2, ghi chép 12", text(row(timeline, 0), R.id.tv_content_item_Timeline));
        scrollToEnd(list);
        TestEnv.waitFor("page 2 of season 2", () -> timeline.adapter.getItemCount() == 12);

        // Post 13 is added after season 2 is fully loaded; the refresh goes back to page 1 with 10
        // items, and page 2 then brings 13.
        post(2, "Vụ 2, ghi chép 13", null);
        list.scrollToPosition(0);
        TestEnv.advance(300);
        TestEnv.pullDown(timeline.swrefreshTimelineList);
        TestEnv.waitFor("page 1 again", () -> timeline.adapter.getItemCount() == 10);
        scrollToEnd(list);
        TestEnv.waitFor("page 2 with the new post", () -> timeline.adapter.getItemCount() == 13);
    }

    @Test
    public void likingAPostTogglesItsCountAndTheServersLike() throws Exception {
        TimeLineFragment timeline = open();
        View row = row(timeline, 0);
        // The like label is the number, a space and txt_count_like.
        String likes = " " + string(R.string.txt_count_like);
        assertEquals("0" + likes, text(row, R.id.tv_count_like_item_Timeline));

        row.findViewById(R.id.layout_like_item_timeline).performClick();
        // The row's count is checked only after the server has the like; each check reads the row
        // again through row instead of keeping the earlier view.
        TestEnv.waitFor("the like on the server", () -> liked(5, 2) == Boolean.TRUE);
        assertEquals("1" + likes, text(row(timeline, 0), R.id.tv_count_like_item_Timeline));

        row(timeline, 0).findViewById(R.id.layout_like_item_timeline).performClick();
        TestEnv.waitFor("the like taken back", () -> liked(5, 2) == Boolean.FALSE);
        assertEquals("0" + likes, text(row(timeline, 0), R.id.tv_count_like_item_Timeline));
    }

    @Test
    public void aLongPostReadsMoreOrLessAndItsThumbnailsOpenTheImagePager() throws Exception {
        Activity main = TestEnv.login("admin", "admin123");
        StringBuilder text = new StringBuilder();
        // The sentence repeats until the text passes 400 characters, long enough to be cut with a
        // view-more link; trim drops the last space.
        while (text.length() < 400) {
            text.append("Cây phát triển tốt, lá xanh đều. ");
        }
        String full = text.toString().trim();
        StringBuilder images = new StringBuilder("[");
        // Builds a JSON array of five image objects, the first without a leading comma.
        for (int i = 1; i <= 5; i++) {
            images.append(i > 1 ? "," : "").append("{\"url\":\"http://127.0.0.1/uploads/").append(i).append(".jpg\"}");
        }
        post(1, full, images.append("]").toString());
        TimeLineFragment timeline = show(main);
        View row = row(timeline, 0);

        TextView content = row.findViewById(R.id.tv_content_item_Timeline);
        // Collapsed, the text is shorter than the post and ends with txt_view_more; one link tap
        // shows the full text plus a space and txt_hide_less, and a second tap collapses it again.
        assertTrue(content.getText().length() < full.length());
        assertTrue(content.getText().toString().endsWith(string(R.string.txt_view_more)));
        clickLink(content);
        assertEquals(full + " " + string(R.string.txt_hide_less), content.getText().toString());
        clickLink(content);
        assertTrue(content.getText().toString().endsWith(string(R.string.txt_view_more)));

        // With five images the counter reads +2, and the pager opened from the second thumbnail
        // holds all five.
        assertEquals("+2", text(row, R.id.tv_count_image_item_Timeline));
        row.findViewById(R.id.img_content2_item_Timeline).performClick();
        Activity pager = TestEnv.startNext();
        assertEquals(DetailTimelineActivity.class, pager.getClass());
        assertEquals(5, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.rcv_image_detail))
                .getAdapter().getCount());
    }

    /** A season whose posts the server refuses (here: one it does not have) shows the error, not "no posts". */
    @Test
    public void refusedSeasonShowsTheError() throws Exception {
        TimeLineFragment timeline = open();
        // Sets the selected season's private id to 999 by reflection, so the refresh asks for a
        // season the server refuses and the common_error toast is expected.
        java.lang.reflect.Field id = SeasonFarm.class.getDeclaredField("id");
        id.setAccessible(true);
        id.setLong(timeline.spnSeasonTimeline.getSelectedItem(), 999);
        TestEnv.pullDown(timeline.swrefreshTimelineList);
        TestEnv.waitFor("the error", () -> string(R.string.common_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** With no season, a tap on the post box opens nothing (and does not crash). */
    @Test
    public void postBoxWithoutSeasonsOpensNothing() throws Exception {
        // Starts the server with the seed's seasons set to an empty array, before logging in.
        TestEnv.startServer(seed -> seed.add("seasons", new JsonArray()));
        Activity main = TestEnv.login("admin", "admin123");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_hientruong, 0);
        TestEnv.advance(300);
        TimeLineFragment timeline = (TimeLineFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout);
        // With no seasons there are no posts to wait for, so a fixed sleep and advance give the
        // load time to answer.
        TestEnv.sleep(500);
        TestEnv.advance(300);
        assertEquals(0, timeline.spnSeasonTimeline.getCount());
        timeline.edPostStatusTimeline.performClick();
        // A null from nextStarted shows that the tap started no activity.
        assertNull(TestEnv.nextStarted());
    }

    /**
     * Invokes the first ClickableSpan, the view-more or hide-less link, as a tap on it would; the
     * text must be Spanned and hold at least one such span.
     */
    private static void clickLink(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }
}
