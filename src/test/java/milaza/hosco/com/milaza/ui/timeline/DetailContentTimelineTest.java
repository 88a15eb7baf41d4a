/*
 * Follows a post from its text in the timeline to DetailContentTimeline, and from there to the
 * image pager. The post is added through the API before the timeline is shown, which makes it the
 * first row; its content is HTML and it carries two image URLs.
 */
package milaza.hosco.com.milaza.ui.timeline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.timeline.detailtimeline.DetailTimelineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A post opened in full from its text in the timeline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailContentTimelineTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void tappingAPostsTextShowsThePostAndItsImages() throws Exception {
        Activity main = TestEnv.login("admin", "admin123");
        // The content's HTML tags are expected to be dropped on the detail screen, leaving the
        // plain sentence checked below.
        TimeLineFragmentTest.post(1, "<p>Tưới nhỏ giọt <b>2 lần</b> mỗi ngày.</p>",
                "[{\"url\":\"http://127.0.0.1/uploads/1.jpg\"},{\"url\":\"http://127.0.0.1/uploads/2.jpg\"}]");
        TimeLineFragment timeline = TimeLineFragmentTest.show(main);
        TimeLineFragmentTest.row(timeline, 0).findViewById(R.id.tv_content_item_Timeline).performClick();

        DetailContentTimeline detail = (DetailContentTimeline) TestEnv.startNext();
        assertEquals("Minh Nguyễn", detail.tvNameItemDetailContentTimeline.getText().toString());
        assertEquals("Tưới nhỏ giọt 2 lần mỗi ngày.", detail.tvContentItemDetailContentTimeline.getText().toString());
        // The comment count label is the number, a space and txt_comment, so a new post reads 0
        // followed by that suffix.
        String comments = " " + RuntimeEnvironment.getApplication().getString(R.string.txt_comment);
        assertEquals("0" + comments, detail.tvCountCommentItemDetailContentTimeline.getText().toString());
        // With two images the single-image view is gone and the second thumbnail is shown; tapping
        // it opens the pager, which holds both images.
        assertEquals(View.GONE, detail.imgItemDetailContentTimeline.getVisibility());
        assertEquals(View.VISIBLE, detail.imgContent2ItemDetailContentTimeline.getVisibility());

        detail.imgContent2ItemDetailContentTimeline.performClick();
        Activity pager = TestEnv.startNext();
        assertEquals(DetailTimelineActivity.class, pager.getClass());
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.rcv_image_detail)).getAdapter().getCount());
    }
}
