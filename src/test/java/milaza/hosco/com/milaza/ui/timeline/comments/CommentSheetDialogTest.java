/*
 * Opens a post's comment sheet from the timeline and checks its comments, the latest reply,
 * sending a comment and liking one. openComments taps the post's comment count, finds the
 * CommentSheetDialog among the timeline's fragments and waits until its list has items; comments
 * and comment then reach the list and a bound row. The expectations rest on the server's seed,
 * where the post in row 1 has one comment with one reply and one like.
 */
package milaza.hosco.com.milaza.ui.timeline.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.timeline.TimeLineFragment;
import milaza.hosco.com.milaza.ui.timeline.TimeLineFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The comments sheet of a post: comments with their latest replies, sending, liking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentSheetDialogTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /** Taps a post's comment count and waits for the sheet's comments. */
    public static CommentSheetDialog openComments(TimeLineFragment timeline, int position) {
        // The advance lets the dialog fragment be added before TestEnv.fragment looks it up in the
        // timeline's fragment manager.
        TimeLineFragmentTest.row(timeline, position).findViewById(R.id.tv_count_comment).performClick();
        TestEnv.advance(300);
        CommentSheetDialog sheet = TestEnv.fragment(timeline.getFragmentManager(), CommentSheetDialog.class);
        RecyclerView list = comments(sheet);
        TestEnv.waitFor("the comments", () -> list.getAdapter().getItemCount() > 0);
        TestEnv.advance(300);
        return sheet;
    }

    public static RecyclerView comments(CommentSheetDialog sheet) {
        return sheet.getView().findViewById(R.id.rcv_list_comment_bottom_sheet_timeline);
    }

    public static View comment(CommentSheetDialog sheet, int position) {
        // Only bound rows have a holder, which is why openComments ends with an advance.
        return comments(sheet).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPostsCommentsShowTheirRepliesAndASentCommentCountsOnThePost() throws Exception {
        TimeLineFragment timeline = TimeLineFragmentTest.open();
        CommentSheetDialog sheet = openComments(timeline, 1);
        View view = sheet.getView();
        assertEquals(1, comments(sheet).getAdapter().getItemCount());
        assertEquals("Nhớ ghi lượng phân đã bón.", TestEnv.text(comment(sheet, 0), R.id.tv_content_comment_timeline));
        // The reply shows inside the comment's own row, so the list still counts a single item.
        assertEquals("Dạ, 20 kg ạ.", TestEnv.text(comment(sheet, 0), R.id.tv_content_repply_comment1));
        String likes = "1 " + RuntimeEnvironment.getApplication().getString(R.string.txt_count_like);
        // The sheet's like count is waited for rather than read at once, since it may fill after
        // the comments.
        TestEnv.waitFor("the like count", () -> likes.equals(TestEnv.text(view, R.id.tv_countlike_bottomshet_timeline)));
        String count = " " + RuntimeEnvironment.getApplication().getString(R.string.txt_comment);
        assertEquals("1" + count, TestEnv.text(TimeLineFragmentTest.row(timeline, 1), R.id.tv_count_comment));

        ((EditText) view.findViewById(R.id.ed_data_input_comment_bottom_sheet_timeline)).setText("Đã ghi vào sổ.");
        view.findViewById(R.id.img_send_comment_bottom_sheet_timeline).performClick();
        // The sent comment is counted as the list's second item once the server answers.
        TestEnv.waitFor("the sent comment", () -> comments(sheet).getAdapter().getItemCount() == 2);
        List<JsonObject> saved = TestEnv.server().getStore().rows("comments");
        JsonObject last = saved.get(saved.size() - 1);
        assertEquals("Đã ghi vào sổ.", last.get("content").getAsString());
        // The last stored comments row is the one just sent; parent_id 0, refer_id 1, type_id 5
        // and user_id 1 are joined into one string, so a failure shows all four values.
        assertEquals("0 1 5 1", last.get("parent_id").getAsLong() + " " + last.get("refer_id").getAsLong() + " "
                + last.get("type_id").getAsLong() + " " + last.get("user_id").getAsLong());
        TestEnv.advance(300);
        // The post's count on the timeline row goes from 1 to 2 once the send has gone through.
        assertEquals("2" + count, TestEnv.text(TimeLineFragmentTest.row(timeline, 1), R.id.tv_count_comment));
    }

    @Test
    public void likingACommentTogglesItsLikeOnTheServer() throws Exception {
        CommentSheetDialog sheet = openComments(TimeLineFragmentTest.open(), 1);
        TextView like = comment(sheet, 0).findViewById(R.id.tv_like_comment_timeline);
        // A liked comment's label turns colorPrimary; after the take-back it shows any other
        // color.
        int primary = RuntimeEnvironment.getApplication().getResources().getColor(R.color.colorPrimary);

        like.performClick();
        // Each color check comes only after the server's like state has changed.
        TestEnv.waitFor("the comment's like", () -> TestEnv.liked(7, 1) == Boolean.TRUE);
        assertEquals(primary, like.getCurrentTextColor());
        like.performClick();
        TestEnv.waitFor("the like taken back", () -> TestEnv.liked(7, 1) == Boolean.FALSE);
        assertTrue(like.getCurrentTextColor() != primary);
    }
}
