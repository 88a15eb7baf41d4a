/*
 * Robolectric tests of the answers bottom sheet for a question, run as admin against a server
 * started and stopped around each test. openAnswersOfQuestion1 goes through the drawer to the
 * question list and sets the filter spinner to position 5, which shows all three questions. It
 * then taps the answers button of row 1 and polls until the sheet fragment has loaded answers. It
 * stores the activity and the question list in fields that the tests read afterwards. The tests
 * post an answer, like and unlike it, open the likers screen, and close the sheet by its button
 * and by a drag.
 */
package milaza.hosco.com.milaza.ui.qa.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.timeline.CountUserLike.CountUserLikeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The answers sheet opened from a question of the list (admin, "all" filter: question 2, then
 * question 1 with two answers and one like).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnswerFragmentTest {
    /**
     * Set by openAnswersOfQuestion1; its support fragment manager holds the sheet.
     */
    private FragmentActivity main;
    /**
     * The question list under the sheet, used to check the answer count and to reopen the sheet.
     */
    private RecyclerView questions;

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void readsPostsAndLikesAnswers() throws Exception {
        AnswerFragment sheet = openAnswersOfQuestion1();
        RecyclerView answers = sheet.getView().findViewById(R.id.rcv_list_comment_bottom_sheet_timeline);
        // Question 1 has two seeded answers and one like.
        assertEquals(2, answers.getAdapter().getItemCount());
        assertEquals("1 " + main.getString(R.string.txt_count_like),
                ((TextView) sheet.getView().findViewById(R.id.tv_countlike_bottomshet_timeline)).getText().toString());

        ((EditText) sheet.getView().findViewById(R.id.ed_data_input_comment_bottom_sheet_timeline)).setText("Tưới vào sáng sớm.");
        // Sending posts the answer: the sheet's list grows to three, and the server holds three
        // answers for question 1.
        sheet.getView().findViewById(R.id.img_send_comment_bottom_sheet_timeline).performClick();
        TestEnv.waitFor("the new answer", () -> answers.getAdapter().getItemCount() == 3);
        assertEquals(3, TestEnv.server().getStore().rows("answers").stream()
                .filter(a -> a.get("question_id").getAsLong() == 1).count());
        TestEnv.advance(200);
        // Row 1 of the question list is question 1; its answer count shows three without the test
        // reloading the list.
        TextView answerCount = questions.getChildAt(1).findViewById(R.id.tv_count_comment_item_list_question_qa);
        assertEquals("3 " + main.getString(R.string.txt_answer), answerCount.getText().toString());

        // The first tap likes the answer and the second unlikes it; TestEnv.liked(8, 1) reads TRUE
        // after the first and FALSE after the second.
        answers.getChildAt(0).findViewById(R.id.tv_like_comment_timeline).performClick();
        TestEnv.waitFor("the answer's like", () -> TestEnv.liked(8, 1) == Boolean.TRUE);
        answers.getChildAt(0).findViewById(R.id.tv_like_comment_timeline).performClick();
        TestEnv.waitFor("the answer's unlike", () -> TestEnv.liked(8, 1) == Boolean.FALSE);

        // Tapping the like count starts the likers screen with referId 1, the question, and typeId
        // 6, both passed as strings.
        sheet.getView().findViewById(R.id.tv_countlike_bottomshet_timeline).performClick();
        Intent likers = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CountUserLikeActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals("1", likers.getStringExtra("referId"));
        assertEquals("6", likers.getStringExtra("typeId"));
    }

    @Test
    public void closesAndHidesWhenDraggedDown() throws Exception {
        AnswerFragment sheet = openAnswersOfQuestion1();
        // The close button removes the sheet fragment.
        sheet.getView().findViewById(R.id.img_close_bottom_sheet).performClick();
        TestEnv.advance(300);
        assertFalse(sheet.isAdded());

        // The earlier sheet object is checked again, so reopening adds the same fragment instance
        // back.
        questions.getChildAt(1).findViewById(R.id.layout_comment_item_list_question_qa).performClick();
        TestEnv.waitFor("the sheet again", () -> sheet.isAdded() && sheet.getDialog() != null && sheet.getDialog().isShowing());
        // A second of simulated time with no touch: the sheet must not hide by itself.
        TestEnv.advance(1000);
        assertTrue("the sheet stays open until dragged", sheet.isAdded());
        EditText input = sheet.getView().findViewById(R.id.ed_data_input_comment_bottom_sheet_timeline);
        input.setText("Bản nháp");
        // Drags the design library's bottom sheet view 300 px down, which hides the sheet and
        // clears the typed draft.
        drag(sheet.getDialog().findViewById(android.support.design.R.id.design_bottom_sheet), 300);
        // Advancing time inside the poll lets the sheet's settling run on the looper.
        TestEnv.waitFor("the sheet to hide", () -> {
            TestEnv.advance(100);
            return !sheet.isAdded();
        });
        assertEquals("", input.getText().toString());
    }

    private AnswerFragment openAnswersOfQuestion1() throws Exception {
        main = (FragmentActivity) TestEnv.login("admin", "admin123");
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_qa, 0);
        TestEnv.advance(200);
        questions = main.findViewById(R.id.rcv_list_question_qa);
        // The default filter shows only question 2, asked today.
        TestEnv.waitFor("today's questions", () -> questions.getAdapter().getItemCount() == 1);
        ((Spinner) main.findViewById(R.id.spn_qa)).setSelection(5, false);
        TestEnv.advance(200);
        TestEnv.waitFor("all questions", () -> questions.getAdapter().getItemCount() == 3);
        TestEnv.advance(300);
        // Row 1 of the all-questions list is question 1.
        questions.getChildAt(1).findViewById(R.id.layout_comment_item_list_question_qa).performClick();
        TestEnv.waitFor("the answers", () -> {
            TestEnv.advance(100);
            AnswerFragment sheet = sheet();
            return sheet != null && sheet.getView() != null
                    && ((RecyclerView) sheet.getView().findViewById(R.id.rcv_list_comment_bottom_sheet_timeline)).getAdapter().getItemCount() > 0;
        });
        TestEnv.advance(300);
        return sheet();
    }

    /**
     * The AnswerFragment in the activity's fragment manager; the poll above checks it for null
     * before it is added.
     */
    private AnswerFragment sheet() {
        return TestEnv.fragment(main.getSupportFragmentManager(), AnswerFragment.class);
    }

    /** A finger put on the sheet's top, moved down by {@code distance} px and lifted. */
    private static void drag(View sheet, int distance) {
        // Events go to the parent so its touch handling sees the whole gesture.
        ViewGroup parent = (ViewGroup) sheet.getParent();
        float x = sheet.getWidth() / 2f;
        // Touches 20 px below the sheet's top edge, at its horizontal middle.
        float y = sheet.getTop() + 20;
        long start = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each a tenth of the distance: with 300 px the finger passes y+30,
        // y+60 and so on to y+300, and the up event comes at 220 ms.
        for (int i = 1; i <= 10; i++) {
            parent.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, x, y + distance * i / 10f, 0));
        }
        parent.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, x, y + distance, 0));
    }
}
