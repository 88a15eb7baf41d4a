/*
 * Checks the screen that lists who liked a post, reached by tapping a post's like count in the
 * timeline that TimeLineFragmentTest.open loads. openLikers taps that count and returns the
 * started CountUserLikeActivity, and name reads one row's name after letting the list lay out. The
 * second test builds its own CountUserLikePresenter on the open activity and asks it for the users
 * who took their like back.
 */
package milaza.hosco.com.milaza.ui.timeline.CountUserLike;

import static org.junit.Assert.assertEquals;

import io.reactivex.disposables.CompositeDisposable;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.ui.timeline.TimeLineFragment;
import milaza.hosco.com.milaza.ui.timeline.TimeLineFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Who liked a post, opened from the post's like count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountUserLikeActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    private static CountUserLikeActivity openLikers(TimeLineFragment timeline, int position) {
        // Position is the timeline's adapter position; position 1 is seed post 1, shown after post
        // 2.
        TimeLineFragmentTest.row(timeline, position).findViewById(R.id.tv_count_like_item_Timeline).performClick();
        return (CountUserLikeActivity) TestEnv.startNext();
    }

    private static String name(CountUserLikeActivity likers, int position) {
        // The advance lets the list bind its rows; a position that is not laid out has no view
        // holder and the lookup fails.
        TestEnv.advance(300);
        return TestEnv.text(likers.rcvListUserLike.findViewHolderForAdapterPosition(position).itemView,
                R.id.tv_name_item_count_user_like);
    }

    @Test
    public void aPostsLikeCountListsWhoLikedIt() throws Exception {
        CountUserLikeActivity likers = openLikers(TimeLineFragmentTest.open(), 1);
        TestEnv.waitFor("the likers", () -> likers.rcvListUserLike.getAdapter().getItemCount() == 1);
        assertEquals("Minh Nguyễn", name(likers, 0));
    }

    /** The presenter's list of users who took their like back (no screen asks for it yet). */
    @Test
    public void usersWhoTookTheirLikeBackAreListed() throws Exception {
        TimeLineFragment timeline = TimeLineFragmentTest.open();
        TimeLineFragmentTest.row(timeline, 1).findViewById(R.id.layout_like_item_timeline).performClick();
        // The dislike list below depends on the server reporting liked(5, 1) as FALSE, so the test
        // waits for it.
        TestEnv.waitFor("the like taken back", () -> TestEnv.liked(5, 1) == Boolean.FALSE);
        CountUserLikeActivity likers = openLikers(timeline, 1);

        // The presenter takes the open activity as its view, so its result fills that activity's
        // rcvListUserLike; it is attached before the request is made.
        CountUserLikePresenter presenter = new CountUserLikePresenter(likers, ApiServiceV3Respository.getInstance(),
                new DataManager(new SharedPrefsHelper(likers)), new CompositeDisposable());
        presenter.onAttach(likers);
        presenter.getCountUserDisLike(5, 1);
        TestEnv.waitFor("the user who took it back", () -> likers.rcvListUserLike.getAdapter().getItemCount() == 1);
        assertEquals("Minh Nguyễn", name(likers, 0));
    }
}
