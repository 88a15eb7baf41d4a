/*
 * Drives the replies view of one comment through a server started before each test and stopped
 * after it. The first test opens the first comment's replies, reads the single reply, sends a new
 * one and checks the stored row, likes a reply and closes the view with its back button. The
 * second test points the API at an unreachable address while the replies load. It then checks that
 * the error toast appears and that no MaterialDialog is left showing.
 */
package milaza.hosco.com.milaza.ui.timeline.comments.replycomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.ui.timeline.TimeLineFragmentTest;
import milaza.hosco.com.milaza.ui.timeline.comments.CommentSheetDialog;
import milaza.hosco.com.milaza.ui.timeline.comments.CommentSheetDialogTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The replies of one comment, opened inside the comments sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplyCommentTimelineTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void aCommentsRepliesAreReadSentLikedAndClosedWithBack() throws Exception {
        CommentSheetDialog sheet = CommentSheetDialogTest.openComments(TimeLineFragmentTest.open(), 1);
        // Tapping the first comment's reply link brings up the replies view. The advance lets it
        // be added and laid out, so that it can then be found by its tag "reply_comment".
        CommentSheetDialogTest.comment(sheet, 0).findViewById(R.id.tv_repply_comment_timeline).performClick();
        TestEnv.advance(500);
        View view = sheet.getChildFragmentManager().findFragmentByTag("reply_comment").getView();
        RecyclerView replies = view.findViewById(R.id.rcv_list_repply_comment);
        TestEnv.waitFor("the replies", () -> replies.getAdapter().getItemCount() == 1);
        // The adapter may already count the reply before its row is laid out, and
        // findViewHolderForAdapterPosition answers null for a row that is not laid out yet. This
        // extra advance lets layout run first.
        TestEnv.advance(300);
        assertEquals("Dạ, 20 kg ạ.", TestEnv.text(replies.findViewHolderForAdapterPosition(0).itemView,
                R.id.tv_content_comment_timeline));

        ((EditText) view.findViewById(R.id.ed_data_input_repllycomment_bottom_sheet)).setText("Cảm ơn em.");
        view.findViewById(R.id.img_send_repllycomment_bottom_sheet).performClick();
        TestEnv.waitFor("the sent reply", () -> replies.getAdapter().getItemCount() == 2);
        // The newest row of the comments table is taken as the sent reply. Content, parent_id and
        // refer_id are joined into one string, so a failure shows all three at once; here the
        // expected parent and refer ids are both 1.
        List<JsonObject> saved = TestEnv.server().getStore().rows("comments");
        JsonObject last = saved.get(saved.size() - 1);
        assertEquals("Cảm ơn em. 1 1", last.get("content").getAsString() + " " + last.get("parent_id").getAsLong()
                + " " + last.get("refer_id").getAsLong());

        TestEnv.advance(300);
        replies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like_comment_timeline).performClick();
        // Waits until TestEnv.liked answers true for these ids, which happens only once the like
        // from the row has reached the server.
        TestEnv.waitFor("the reply's like", () -> TestEnv.liked(7, 2) == Boolean.TRUE);

        view.findViewById(R.id.img_back_replly_comment_bottomsheet).performClick();
        TestEnv.advance(500);
        // Null here means the back button removed the reply fragment from the sheet's child
        // fragment manager, not just hid it.
        assertNull(sheet.getChildFragmentManager().findFragmentByTag("reply_comment"));
    }

    @Test
    public void aFailedLoadOfRepliesLeavesNoLoadingShown() throws Exception {
        CommentSheetDialog sheet = CommentSheetDialogTest.openComments(TimeLineFragmentTest.open(), 1);
        // The old base URL is kept and put back in the finally block. Without that, a failed wait
        // would leave the static field pointing at the unreachable address for later tests, since
        // Robolectric keeps classes between tests.
        String server = ApiClient.BASE_URL;
        ApiClient.BASE_URL = TestEnv.unreachableUrl();
        try {
            CommentSheetDialogTest.comment(sheet, 0).findViewById(R.id.tv_repply_comment_timeline).performClick();
            String error = RuntimeEnvironment.getApplication().getString(R.string.common_error);
            TestEnv.waitFor("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ApiClient.BASE_URL = server;
        }
        // Every dialog shown during the test is checked. A MaterialDialog that is still showing
        // after the error counts as a loading indicator left on screen, while dialogs of other
        // types are ignored.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof MaterialDialog && dialog.isShowing());
        }
    }
}
