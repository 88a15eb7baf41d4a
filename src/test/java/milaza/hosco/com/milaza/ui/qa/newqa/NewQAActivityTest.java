/*
 * Robolectric tests of the new question screen, opened from the question list's add item as admin
 * against a server started and stopped around each test. open logs in, goes through the drawer to
 * the list, taps add, and waits until the latest dialog is no longer showing. The tests then fill
 * the title, pick tags in the screen's tag dialog, add photos through Photos and tap the post
 * button. Results are checked on the server's last question row and on the list the screen returns
 * to. The error paths cover a missing title or tag, a photo that fails to upload, and a stopped
 * server.
 */
package milaza.hosco.com.milaza.ui.qa.newqa;

import static milaza.hosco.com.milaza.TestEnv.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import milaza.hosco.com.milaza.Photos;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking a question from the list's "+" menu (admin): title, tags, photos from the gallery and
 * the camera, the upload then the post, the new question on top of the list, and the error paths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewQAActivityTest {
    /**
     * Launcher activity, kept so the question list can be read after the screen finishes.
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
    public void postsWithTagsAndPhotosAndTopsTheList() throws Exception {
        NewQAActivity screen = open();
        screen.edInputTextNameQuestionNewQA.setText("Cà chua rụng hoa?");
        screen.edInputTextContentNewQA.setText("Ra hoa nhiều nhưng rụng.");

        screen.btnTagNewQa.performClick();
        AlertDialog tags = screen.dialogTag;
        // Opening the search field and typing dinh narrows the tag list to one tag.
        tags.findViewById(R.id.img_search_tag_dialog_qa).performClick();
        ((EditText) tags.findViewById(R.id.ed_data_fillter_tag_dialog_qa)).setText("dinh");
        RecyclerView tagList = tags.findViewById(R.id.rcv_list_tag_dialog_qa);
        TestEnv.waitFor("the tag search", () -> tagList.getAdapter().getItemCount() == 1);
        TestEnv.advance(300);
        // Choosing that tag and confirming puts it in the screen's tag list; it is stored as
        // category 2.
        tagList.getChildAt(0).findViewById(R.id.layout_choose_tag_item).performClick();
        tags.findViewById(R.id.tv_ok_tag_qa).performClick();
        assertEquals(1, screen.rcvListTagNewQa.getAdapter().getItemCount());

        // One gallery photo, then one camera photo through position 0 of the image list: the
        // adapter holds three items for two photos.
        Photos.pickFromGallery(screen, screen.rcvImageInputContentNewQA, Photos.jpeg(64, 48));
        Photos.installCamera();
        Photos.addPhoto(screen.rcvImageInputContentNewQA, 0);
        Photos.takePhoto(screen);
        assertEquals(3, screen.rcvImageInputContentNewQA.getAdapter().getItemCount());

        // Posting uploads the photos and the question; the screen finishes once both are done.
        screen.tvAddNewQA.performClick();
        TestEnv.waitFor("the question", () -> screen.isFinishing());
        JsonObject asked = last("questions");
        assertEquals("Cà chua rụng hoa?", asked.get("name").getAsString());
        assertEquals("[2]", asked.get("categories").toString());
        String images = asked.get("images").getAsString();
        // Splitting on the uploads URL prefix gives one more piece than there are matches, so
        // subtracting one counts the two uploaded photos.
        assertEquals(2, images.split(TestEnv.server().getBaseUrl() + "uploads/").length - 1);

        RecyclerView list = main.findViewById(R.id.rcv_list_question_qa);
        TestEnv.advance(300);
        // The new question sits on top, above today's seeded question.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cà chua rụng hoa?",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_list_question_qa)).getText().toString());
        // Tapping the first image opens the image viewer with the stored images string,
        // backslashes removed.
        list.getChildAt(0).findViewById(R.id.img_content1_item_list_question_qa).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailTimelineActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(images.replace("\\", ""), detail.getStringExtra("image"));
    }

    @Test
    public void needsATitleAndATag() throws Exception {
        NewQAActivity screen = open();
        // The post button starts out invisible.
        assertEquals(android.view.View.INVISIBLE, screen.tvAddNewQA.getVisibility());
        StringBuilder title = new StringBuilder();
        // Appends the four-character 'Hỏi ' until the title reaches at least 149 characters: 38
        // repeats give 152, and the toast warns about the 150 limit.
        while (title.length() < 149) {
            title.append("Hỏi ");
        }
        screen.edInputTextNameQuestionNewQA.setText(title);
        assertEquals(string(R.string.txt_alert_150_character_newqa), ShadowToast.getTextOfLatestToast());
        screen.edInputTextNameQuestionNewQA.setText("Có cần tỉa cành?");
        // A title without a tag is rejected with a toast; the question count stays at the three
        // seeded ones.
        screen.tvAddNewQA.performClick();
        assertEquals(string(R.string.txt_label_choose_tag_newqa), ShadowToast.getTextOfLatestToast());
        TestEnv.advance(500);
        assertEquals(3, TestEnv.server().getStore().rows("questions").size());
    }

    /** A photo that cannot be compressed: retry fails again, skipping posts without it. */
    @Test
    public void failedPhotoOffersRetryThenPostsWithoutIt() throws Exception {
        NewQAActivity screen = open();
        screen.edInputTextNameQuestionNewQA.setText("Ảnh lỗi?");
        screen.btnTagNewQa.performClick();
        RecyclerView tagList = screen.dialogTag.findViewById(R.id.rcv_list_tag_dialog_qa);
        TestEnv.advance(300);
        tagList.getChildAt(0).findViewById(R.id.layout_choose_tag_item).performClick();
        screen.dialogTag.findViewById(R.id.tv_ok_tag_qa).performClick();
        // A cache file holding plain text, which cannot be decoded as an image.
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        Photos.pickFromGallery(screen, screen.rcvImageInputContentNewQA, broken);

        screen.tvAddNewQA.performClick();
        // Retry fails again and the dialog returns; the negative button then posts without the
        // photo, leaving images empty.
        retryDialog().getActionButton(DialogAction.POSITIVE).performClick();
        retryDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        TestEnv.waitFor("the question", () -> screen.isFinishing());
        assertEquals("Ảnh lỗi?", last("questions").get("name").getAsString());
        assertEquals("", last("questions").get("images").getAsString());
        // No dialog is left showing after the screen finishes.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!dialog.isShowing());
        }
    }

    @Test
    public void tagButtonWorksWithoutTags() throws Exception {
        main = TestEnv.login("admin", "admin123");
        openListAndMenu();
        // Stopping the server before the screen starts makes its tag request fail with the common
        // error toast.
        TestEnv.stopServer();
        NewQAActivity screen = (NewQAActivity) TestEnv.startNext();
        TestEnv.waitFor("the failed tag list", () -> string(R.string.common_error).equals(ShadowToast.getTextOfLatestToast()));
        screen.btnTagNewQa.performClick();
        // The tag dialog still opens, with an empty list, and cancel closes it.
        assertEquals(0, ((RecyclerView) screen.dialogTag.findViewById(R.id.rcv_list_tag_dialog_qa)).getAdapter().getItemCount());
        screen.dialogTag.findViewById(R.id.tc_cancel_dialog_tag).performClick();
        assertTrue(!screen.dialogTag.isShowing());
    }

    /** From the launcher to the question list, then its "+" menu, once the tags are loaded. */
    private NewQAActivity open() throws Exception {
        main = TestEnv.login("admin", "admin123");
        openListAndMenu();
        NewQAActivity screen = (NewQAActivity) TestEnv.startNext();
        // Waits until the latest dialog, shown while the screen starts, has closed.
        TestEnv.waitFor("the tags", () -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    private void openListAndMenu() {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_qa, 0);
        TestEnv.advance(200);
        RecyclerView list = main.findViewById(R.id.rcv_list_question_qa);
        // Today's filter shows the single seeded question.
        TestEnv.waitFor("today's questions", () -> list.getAdapter().getItemCount() == 1);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.icon_add_qa, 0);
    }

    /** Waits for the "upload failed" dialog and returns it. */
    private static MaterialDialog retryDialog() {
        String text = string(R.string.txt_error_upload_image);
        // A one-element array lets the polling lambda hand back the dialog it found.
        MaterialDialog[] found = new MaterialDialog[1];
        TestEnv.waitFor("the retry dialog", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Matches only a showing MaterialDialog whose content is the upload error text, so
            // other dialogs are skipped.
            if (latest instanceof MaterialDialog && latest.isShowing() && ((MaterialDialog) latest).getContentView() != null
                    && text.equals(((MaterialDialog) latest).getContentView().getText().toString())) {
                found[0] = (MaterialDialog) latest;
                return true;
            }
            return false;
        });
        return found[0];
    }

    /**
     * The table's last stored row, which is the newest insert.
     */
    private static JsonObject last(String table) {
        List<JsonObject> rows = TestEnv.server().getStore().rows(table);
        return rows.get(rows.size() - 1);
    }
}
