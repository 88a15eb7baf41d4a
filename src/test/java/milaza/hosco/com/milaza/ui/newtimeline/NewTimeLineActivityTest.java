/*
 * Exercises the new-post screen end to end against the test server: photos come from a test camera
 * installed in setUp, tags come from the server, and each post lands as a row in the server
 * store's "diaries" table. Two shadows replace Play services: NoFix answers every location request
 * without a location, and AppClient builds the fused client on the application context. The screen
 * is reached from TimeLineFragmentTest.open, either through the photo button, which takes one
 * photo before the screen starts, or through the status field. A showing MaterialDialog is read as
 * the loading indicator, so its absence signals that tags or uploads have settled. Upload failures
 * are produced by pointing ApiClient.BASE_URL at an unreachable address for one Add tap.
 */
package milaza.hosco.com.milaza.ui.newtimeline;

import static milaza.hosco.com.milaza.TestEnv.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.List;

import milaza.hosco.com.milaza.Photos;
import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.ui.timeline.TimeLineFragment;
import milaza.hosco.com.milaza.ui.timeline.TimeLineFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A new post: photos from the camera, tags, text, the uploads and the post itself. The phone's
 * camera app, media store and Play services location (without a fix) are played by the test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {NewTimeLineActivityTest.NoFix.class, NewTimeLineActivityTest.AppClient.class})
public class NewTimeLineActivityTest {

    /** Play services' fused location on a phone without a fix: no last location, no updates. */
    @Implements(FusedLocationProviderClient.class)
    public static class NoFix {
        @Implementation
        protected Task<Location> getLastLocation() {
            // A completed task whose result is null, which is how the client reports that no last
            // location is known.
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            // Completes at once and never calls the callback, so no location update ever arrives.
            return Tasks.forResult(null);
        }
    }

    /**
     * The client bound to the application instead of the activity, so Play services (absent under
     * Robolectric) never opens its install dialog over the screen.
     */
    @Implements(LocationServices.class)
    public static class AppClient {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            return new FusedLocationProviderClient(activity.getApplicationContext());
        }
    }

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
        Photos.installCamera();
        // Grants both location permissions before any screen opens, so a permission check in the
        // screen finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any MaterialDialog still showing counts, not just a particular loading dialog; a
            // retry question left open would also read as loading.
            if (dialog instanceof MaterialDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Opens the screen from the timeline's "write status" field, once its tags are loaded. */
    private static NewTimeLineActivity openFromStatusField() throws Exception {
        TimeLineFragment timeline = TimeLineFragmentTest.open();
        timeline.getView().findViewById(R.id.ed_post_status_Timeline).performClick();
        NewTimeLineActivity screen = (NewTimeLineActivity) TestEnv.startNext();
        // The screen is returned only after the MaterialDialog shown while tags load is gone.
        TestEnv.waitFor("the tags", () -> !loadingShown());
        return screen;
    }

    private static void addPhotos(NewTimeLineActivity screen, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each pass taps the camera area and then answers the capture with a photo, adding one
            // item to the photo list.
            screen.layoutLiveImageBottomsheetNewtimeline.performClick();
            Photos.takePhoto(screen);
        }
    }

    private static int photos(NewTimeLineActivity screen) {
        return screen.rcvImageInputContentNewTimeline.getAdapter().getItemCount();
    }

    private static JsonObject lastPost() {
        // The newest post is the last row of the store's "diaries" table; get throws
        // IndexOutOfBoundsException when nothing has been posted.
        List<JsonObject> posts = TestEnv.server().getStore().rows("diaries");
        return posts.get(posts.size() - 1);
    }

    private static JsonArray postedImages() {
        // The image field holds the array as a JSON string, so it is read as text and parsed a
        // second time.
        return new JsonParser().parse(lastPost().get("image").getAsString()).getAsJsonArray();
    }

    @Test
    public void photosTagsAndTextArePostedAndTheNewPostTopsTheTimeline() throws Exception {
        TimeLineFragment timeline = TimeLineFragmentTest.open();
        timeline.getView().findViewById(R.id.img_post_image_Timeline).performClick();
        // The photo button asks for a picture before the screen opens, so the new screen starts
        // with that one photo.
        Photos.takePhoto(timeline.getActivity());
        NewTimeLineActivity screen = (NewTimeLineActivity) TestEnv.startNext();
        TestEnv.waitFor("the tags", () -> !loadingShown());
        assertEquals(1, photos(screen));
        // 1 + 2 = 3 photos; deleting the one at position 2 leaves 2.
        addPhotos(screen, 2);
        // The advance lays out the photo list so that position 2 has a view holder to tap.
        TestEnv.advance(300);
        screen.rcvImageInputContentNewTimeline.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.iv_delete_selected).performClick();
        assertEquals(2, photos(screen));

        screen.layoutTagSickBottomsheetNewtimeline.performClick();
        RecyclerView tags = screen.dialogTag.findViewById(R.id.rcv_list_tag_dialog);
        TestEnv.advance(300);
        // Ticks the first tag in the dialog; OK then puts it in rcvSickTags, and the post's
        // pest_tags becomes [1].
        tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_choose_tag_item).performClick();
        screen.dialogTag.findViewById(R.id.tv_ok_dialog_tag_newtimeline).performClick();
        assertEquals(1, screen.rcvSickTags.getAdapter().getItemCount());

        screen.edInputTextContentNewTimeline.setText("Ra hoa đợt 2, đã bón phân.");
        screen.tvAddNewtimeline.performClick();
        // The screen finishes itself once the post is accepted, which is what the wait polls for.
        TestEnv.waitFor("the post", screen::isFinishing);
        JsonObject post = lastPost();
        assertEquals("Ra hoa đợt 2, đã bón phân.", post.get("content").getAsString());
        assertEquals("[1]", post.get("pest_tags").toString());
        // The latitude is sent as an empty string because NoFix never supplies a location.
        assertEquals("", post.get("latitude").getAsString());
        assertEquals(2, postedImages().size());
        for (JsonElement image : postedImages()) {
            // Each image URL must start with the test server's base URL plus uploads/, so every
            // posted image was uploaded to that server.
            assertTrue(image.getAsJsonObject().get("url").getAsString().startsWith(TestEnv.server().getBaseUrl() + "uploads/"));
        }
        // After the screen finishes, the timeline shows the new post as its first row.
        TestEnv.advance(300);
        assertEquals("Ra hoa đợt 2, đã bón phân.",
                TestEnv.text(TimeLineFragmentTest.row(timeline, 0), R.id.tv_content_item_Timeline));
    }

    @Test
    public void aPostNeedsAPhotoAndTakesAtMostTen() throws Exception {
        NewTimeLineActivity screen = openFromStatusField();
        screen.edInputTextContentNewTimeline.setText("Chưa có ảnh");
        screen.tvAddNewtimeline.performClick();
        // With text but no photo, Add shows the add-image toast instead of posting.
        assertEquals(string(R.string.txt_alert_adding_image), ShadowToast.getTextOfLatestToast());

        addPhotos(screen, 10);
        screen.layoutLiveImageBottomsheetNewtimeline.performClick();
        // After ten photos an eleventh tap only warns: the intent checked is not a camera capture,
        // and the count stays at ten.
        assertEquals(string(R.string.txt_warning_post_10_pic), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult last = shadowOf(screen).getNextStartedActivityForResult();
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(last.intent.getAction()));
        assertEquals(10, photos(screen));
    }

    /** Two photos, the first upload fails; Add again uploads the second and asks what to do. */
    private static MaterialDialog failFirstUpload(NewTimeLineActivity screen) throws Exception {
        addPhotos(screen, 2);
        screen.edInputTextContentNewTimeline.setText("Hai ảnh, một ảnh lỗi.");
        // Saved so the finally block can restore it even when the wait times out, keeping the
        // second Add and later tests on the reachable test server.
        String server = ApiClient.BASE_URL;
        ApiClient.BASE_URL = TestEnv.unreachableUrl();
        try {
            screen.tvAddNewtimeline.performClick();
            File compressed = new File(screen.getCacheDir(), "compressed");
            // A compressed file in the cache dir shows the screen got as far as compressing a
            // photo; the closed dialog shows that this attempt has ended.
            TestEnv.waitFor("the failed upload", () -> compressed.exists() && !loadingShown());
        } finally {
            ApiClient.BASE_URL = server;
        }
        screen.tvAddNewtimeline.performClick();
        // Waits until the newest dialog is a MaterialDialog whose content text is the upload error
        // string, which is the retry question.
        TestEnv.waitFor("the retry question", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && string(R.string.txt_error_upload_image).equals(
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void skippingAFailedUploadPostsOnlyThePhotoOnTheServer() throws Exception {
        NewTimeLineActivity screen = openFromStatusField();
        // The negative button skips the failed photo, so the post carries only the image that
        // reached the server.
        failFirstUpload(screen).getActionButton(DialogAction.NEGATIVE).performClick();
        TestEnv.waitFor("the post", screen::isFinishing);
        assertEquals(1, postedImages().size());
        assertTrue(postedImages().get(0).getAsJsonObject().get("url").getAsString()
                .startsWith(TestEnv.server().getBaseUrl() + "uploads/"));
    }

    @Test
    public void retryingAFailedUploadPostsBothPhotos() throws Exception {
        NewTimeLineActivity screen = openFromStatusField();
        // The positive button uploads the failed photo again, now against the reachable server, so
        // both images are posted.
        failFirstUpload(screen).getActionButton(DialogAction.POSITIVE).performClick();
        TestEnv.waitFor("the post", screen::isFinishing);
        assertEquals(2, postedImages().size());
    }
}
