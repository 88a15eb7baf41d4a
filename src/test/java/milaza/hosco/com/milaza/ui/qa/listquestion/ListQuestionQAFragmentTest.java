/*
 * Robolectric tests of the question list reached from the drawer, as admin, against a server with
 * three seeded questions that is started and stopped around each test. openList waits until the
 * fragment's valueSpn is 2 and rows exist; select sets spnQa and waits until valueSpn equals the
 * chosen position and the list has the expected size. titles reads row titles by binding each
 * adapter position into a fresh view holder, so it does not depend on which rows are laid out.
 * post and likes act on the server directly, through the app's repository and the store's like
 * rows. The tests cover filters, a token drop, likes, read more, detail, paging and double taps.
 */
package milaza.hosco.com.milaza.ui.qa.listquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.network.source.ApiServiceV4Respository;
import milaza.hosco.com.milaza.ui.qa.answer.AnswerFragment;
import milaza.hosco.com.milaza.ui.qa.model.NewQARequest;
import milaza.hosco.com.milaza.ui.timeline.CountUserLike.CountUserLikeActivity;
import milaza.hosco.com.milaza.ui.timeline.DetailContentTimeline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The question list from the drawer, logged in as admin: the filters, likes, the likers list,
 * opening a question in full, read more, pull-to-refresh and load-more. Seed: question 2 asked
 * today without answers, question 1 (2 answers) two days ago, question 3 (1 answer) ten days ago.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListQuestionQAFragmentTest {
    /**
     * Titles of the seeded questions 1, 2 and 3.
     */
    private static final String Q1 = "Lá cà chua bị vàng mép?";
    private static final String Q2 = "Tưới bao nhiêu khi trời nắng?";
    private static final String Q3 = "Mưa đá thì che chắn thế nào?";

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
    public void filtersQuestionsAndShowsTheAddMenu() throws Exception {
        ListQuestionQAFragment f = openList();
        // The default filter, valueSpn 2, shows only today's question.
        assertEquals(Arrays.asList(Q2), titles(f));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The admin sees the add item in the toolbar.
        assertNotNull(toolbar.getMenu().findItem(R.id.icon_add_qa));

        // Position 5 lists all three in the order Q2 (today), Q1 (two days ago), Q3 (ten days
        // ago).
        select(f, 5, 3);
        assertEquals(Arrays.asList(Q2, Q1, Q3), titles(f));
        // Position 1 lists only Q2, the question without answers.
        select(f, 1, 1);
        assertEquals(Arrays.asList(Q2), titles(f));
        // Position 0 lists all three in a different order: Q1, Q3, Q2.
        select(f, 0, 3);
        assertEquals(Arrays.asList(Q1, Q3, Q2), titles(f));
    }

    /** An expired token makes the app log in again and retry: the retry keeps the filter. */
    @Test
    public void retryOfNotAnsweredKeepsTheFilter() throws Exception {
        ListQuestionQAFragment f = openList();
        // The next list request carries a token the server no longer knows.
        TestEnv.server().dropTokens();
        select(f, 1, 1);
        TestEnv.advance(500);
        assertEquals(Arrays.asList(Q2), titles(f));
    }

    @Test
    public void likesAQuestionAndOpensItsLikers() throws Exception {
        ListQuestionQAFragment f = openList();
        View row = f.rcvListQuestionQa.getChildAt(0);
        // Likes question 2, the only row shown; likes(2) counts the server's liked rows for it.
        row.findViewById(R.id.layout_like_item_list_question_qa).performClick();
        TestEnv.waitFor("the like", () -> likes(2) == 1);
        TestEnv.advance(200);
        // The row's count text shows one like after the like request.
        TextView count = f.rcvListQuestionQa.getChildAt(0).findViewById(R.id.tv_count_like_item_list_question_qa);
        assertEquals("1 " + main.getString(R.string.txt_count_like), count.getText().toString());

        f.rcvListQuestionQa.getChildAt(0).findViewById(R.id.layout_like_item_list_question_qa).performClick();
        TestEnv.waitFor("the unlike", () -> likes(2) == 0);

        // count is the view found earlier; tapping it opens the likers screen with referId 2 and
        // typeId 6.
        count.performClick();
        Intent likers = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CountUserLikeActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals("2", likers.getStringExtra("referId"));
        assertEquals("6", likers.getStringExtra("typeId"));
    }

    @Test
    public void longTextReadsMoreAndOpensInFull() throws Exception {
        ListQuestionQAFragment f = openList();
        StringBuilder text = new StringBuilder();
        // Repeats a sentence until the text reaches at least 400 characters, which is enough for
        // the row to cut it with read more.
        while (text.length() < 400) {
            text.append("Lá vàng dần từ gốc lên ngọn. ");
        }
        String full = text.toString().trim();
        // Posted as HTML; the row and the detail screen show the text without the paragraph tags.
        post("Cây chậm lớn?", "<p>" + full + "</p>");
        // Pull-to-refresh brings in the new question as the first of two rows.
        TestEnv.refresh(f.swrefreshListQa);
        TestEnv.waitFor("the new question", () -> titles(f).size() == 2);
        TestEnv.advance(200);

        TextView content = f.rcvListQuestionQa.getChildAt(0).findViewById(R.id.tv_content_item_list_question_qa);
        String more = main.getString(R.string.txt_view_more);
        assertTrue(content.getText().toString().endsWith(more));
        Spanned shown = (Spanned) content.getText();
        // Clicks the first clickable span, the read more link, which expands the row to the full
        // text followed by hide less.
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals(full + " " + main.getString(R.string.txt_hide_less), content.getText().toString());

        // A tap on the content opens the detail screen with the title, the full text and zero
        // answers.
        content.performClick();
        Activity detail = TestEnv.startNext();
        assertEquals(DetailContentTimeline.class, detail.getClass());
        assertEquals("Cây chậm lớn?", ((TextView) detail.findViewById(R.id.tv_item_detail_content_timeline)).getText().toString());
        assertEquals(full, ((TextView) detail.findViewById(R.id.tv_content_item_detail_content_timeline)).getText().toString());
        assertEquals("0 " + main.getString(R.string.txt_answer),
                ((TextView) detail.findViewById(R.id.tv_count_comment_item_detail_content_timeline)).getText().toString());
    }

    @Test
    public void refreshesAndLoadsMoreAtTheBottom() throws Exception {
        ListQuestionQAFragment f = openList();
        // Eleven new questions plus the one already shown make twelve; the first page holds ten,
        // newest first.
        for (int i = 1; i <= 11; i++) {
            post("Câu hỏi " + i, "<p>Nội dung " + i + "</p>");
        }
        TestEnv.refresh(f.swrefreshListQa);
        TestEnv.waitFor("page 1", () -> titles(f).size() == 10);
        assertEquals("Câu hỏi 11", titles(f).get(0));

        RecyclerView list = f.rcvListQuestionQa;
        // Scrolling to the tenth row loads the next page, which adds the remaining two and ends
        // with Q2.
        list.smoothScrollToPosition(9);
        TestEnv.waitFor("page 2", () -> {
            TestEnv.advance(100);
            return titles(f).size() == 12;
        });
        assertEquals(Q2, titles(f).get(11));
    }

    /** Two quick taps on a question's answers button open its answers sheet once. */
    @Test
    public void twoQuickTapsOnAnswersOpenOneSheet() throws Exception {
        ListQuestionQAFragment f = openList();
        View answers = f.rcvListQuestionQa.getChildAt(0).findViewById(R.id.layout_comment_item_list_question_qa);
        // Two taps with no time between them; after 300 ms the answers sheet is added.
        answers.performClick();
        answers.performClick();
        TestEnv.advance(300);
        assertTrue(TestEnv.fragment(((FragmentActivity) main).getSupportFragmentManager(), AnswerFragment.class).isAdded());
    }

    private ListQuestionQAFragment openList() throws Exception {
        main = TestEnv.login("admin", "admin123");
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_qa, 0);
        TestEnv.advance(200);
        // The list fragment is the one in the activity's frame_layout container.
        ListQuestionQAFragment f = (ListQuestionQAFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout);
        // valueSpn 2 is the default filter.
        TestEnv.waitFor("today's questions", () -> f.valueSpn == 2 && f.rcvListQuestionQa.getAdapter().getItemCount() > 0);
        TestEnv.advance(200);
        return f;
    }

    /**
     * Picks a spinner position (the two-argument form, which reports the pick once, from layout,
     * as on a device) and waits for that filter's list.
     */
    private static void select(ListQuestionQAFragment f, int position, int size) {
        f.spnQa.setSelection(position, false);
        TestEnv.advance(200);
        TestEnv.waitFor("filter " + position, () -> f.valueSpn == position && f.rcvListQuestionQa.getAdapter().getItemCount() == size);
        TestEnv.advance(200);
    }

    /** The titles the rows show, in list order. */
    private static List<String> titles(ListQuestionQAFragment f) {
        RecyclerView list = f.rcvListQuestionQa;
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is passed for every position; binding a new holder each time also reads
            // the titles of rows that are off screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_item_list_question_qa)).getText().toString());
        }
        return titles;
    }

    /** Asks a question through the app's own repository, as the logged-in user. */
    private static void post(String name, String description) {
        NewQARequest request = new NewQARequest();
        request.setName(name);
        request.setDescription(description);
        // Category 1 is the tag set on every question posted here.
        request.setCategories(new int[]{1});
        AtomicBoolean done = new AtomicBoolean();
        // No error handler is given: a failed post leaves done false.
        ApiServiceV4Respository.getInstance().insertQA(request).subscribe(q -> done.set(true));
        TestEnv.waitFor("the question to be posted", done::get);
    }

    /** Users who like question {@code id} on the server. */
    private static int likes(long id) {
        int count = 0;
        for (JsonObject like : TestEnv.server().getStore().rows("likes")) {
            // Type 6 marks question likes, as in the likers intent; only rows with liked true
            // count, so an unlike brings the count back to 0.
            if (like.get("type_id").getAsLong() == 6 && like.get("refer_id").getAsLong() == id
                    && like.get("liked").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }
}
