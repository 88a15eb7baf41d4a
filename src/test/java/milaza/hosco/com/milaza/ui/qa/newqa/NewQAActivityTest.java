package milaza.hosco.com.milaza.ui.qa.newqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.camera.ImagePickerActivity;
import milaza.hosco.com.milaza.ui.timeline.detailtimeline.DetailTimelineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
    private Activity main;

    /** The media store, as far as a camera intent with a file:// output needs it. */
    public static class MediaStoreProvider extends ContentProvider {
        static File indexed;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            indexed = new File(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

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
        tags.findViewById(R.id.img_search_tag_dialog_qa).performClick();
        ((EditText) tags.findViewById(R.id.ed_data_fillter_tag_dialog_qa)).setText("dinh");
        RecyclerView tagList = tags.findViewById(R.id.rcv_list_tag_dialog_qa);
        TestEnv.waitFor("the tag search", () -> tagList.getAdapter().getItemCount() == 1);
        TestEnv.advance(300);
        tagList.getChildAt(0).findViewById(R.id.layout_choose_tag_item).performClick();
        tags.findViewById(R.id.tv_ok_tag_qa).performClick();
        assertEquals(1, screen.rcvListTagNewQa.getAdapter().getItemCount());

        addFromGallery(screen, screen.rcvImageInputContentNewQA, photo("a.jpg"));
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        screen.rcvImageInputContentNewQA.getChildAt(0).performClick();
        pickOption(0);
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        writeJpeg(MediaStoreProvider.indexed);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(3, screen.rcvImageInputContentNewQA.getAdapter().getItemCount());

        screen.tvAddNewQA.performClick();
        TestEnv.waitFor("the question", () -> screen.isFinishing());
        JsonObject asked = last("questions");
        assertEquals("Cà chua rụng hoa?", asked.get("name").getAsString());
        assertEquals("[2]", asked.get("categories").toString());
        String images = asked.get("images").getAsString();
        assertEquals(2, images.split(TestEnv.server().getBaseUrl() + "uploads/").length - 1);

        RecyclerView list = main.findViewById(R.id.rcv_list_question_qa);
        TestEnv.advance(300);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cà chua rụng hoa?",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_list_question_qa)).getText().toString());
        list.getChildAt(0).findViewById(R.id.img_content1_item_list_question_qa).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailTimelineActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(images.replace("\\", ""), detail.getStringExtra("image"));
    }

    @Test
    public void needsATitleAndATag() throws Exception {
        NewQAActivity screen = open();
        assertEquals(android.view.View.INVISIBLE, screen.tvAddNewQA.getVisibility());
        StringBuilder title = new StringBuilder();
        while (title.length() < 149) {
            title.append("Hỏi ");
        }
        screen.edInputTextNameQuestionNewQA.setText(title);
        assertEquals(string(R.string.txt_alert_150_character_newqa), ShadowToast.getTextOfLatestToast());
        screen.edInputTextNameQuestionNewQA.setText("Có cần tỉa cành?");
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
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        addFromGallery(screen, screen.rcvImageInputContentNewQA, broken);

        screen.tvAddNewQA.performClick();
        retryDialog().getActionButton(DialogAction.POSITIVE).performClick();
        retryDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        TestEnv.waitFor("the question", () -> screen.isFinishing());
        assertEquals("Ảnh lỗi?", last("questions").get("name").getAsString());
        assertEquals("", last("questions").get("images").getAsString());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!dialog.isShowing());
        }
    }

    @Test
    public void tagButtonWorksWithoutTags() throws Exception {
        main = TestEnv.login("admin", "admin123");
        openListAndMenu();
        TestEnv.stopServer();
        NewQAActivity screen = (NewQAActivity) TestEnv.startNext();
        TestEnv.waitFor("the failed tag list", () -> string(R.string.common_error).equals(ShadowToast.getTextOfLatestToast()));
        screen.btnTagNewQa.performClick();
        assertEquals(0, ((RecyclerView) screen.dialogTag.findViewById(R.id.rcv_list_tag_dialog_qa)).getAdapter().getItemCount());
        screen.dialogTag.findViewById(R.id.tc_cancel_dialog_tag).performClick();
        assertTrue(!screen.dialogTag.isShowing());
    }

    /** From the launcher to the question list, then its "+" menu, once the tags are loaded. */
    private NewQAActivity open() throws Exception {
        main = TestEnv.login("admin", "admin123");
        openListAndMenu();
        NewQAActivity screen = (NewQAActivity) TestEnv.startNext();
        TestEnv.waitFor("the tags", () -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    private void openListAndMenu() {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_qa, 0);
        TestEnv.advance(200);
        RecyclerView list = main.findViewById(R.id.rcv_list_question_qa);
        TestEnv.waitFor("today's questions", () -> list.getAdapter().getItemCount() == 1);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.icon_add_qa, 0);
    }

    /** The grid's add tile, "gallery", and the picker's answer: the Uri of the picked file. */
    public static void addFromGallery(Activity screen, RecyclerView grid, File picked) {
        TestEnv.advance(200);
        grid.getChildAt(0).performClick();
        pickOption(1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(picked)));
        TestEnv.advance(200);
    }

    private static void pickOption(int which) {
        android.support.v7.app.AlertDialog options = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, which, which);
        TestEnv.advance(200);
    }

    public static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writeJpeg(file);
        return file;
    }

    private static void writeJpeg(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Waits for the "upload failed" dialog and returns it. */
    private static MaterialDialog retryDialog() {
        String text = string(R.string.txt_error_upload_image);
        MaterialDialog[] found = new MaterialDialog[1];
        TestEnv.waitFor("the retry dialog", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof MaterialDialog && latest.isShowing() && ((MaterialDialog) latest).getContentView() != null
                    && text.equals(((MaterialDialog) latest).getContentView().getText().toString())) {
                found[0] = (MaterialDialog) latest;
                return true;
            }
            return false;
        });
        return found[0];
    }

    private static JsonObject last(String table) {
        List<JsonObject> rows = TestEnv.server().getStore().rows(table);
        return rows.get(rows.size() - 1);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
