/*
 * Tests of the add-season screen against the TestEnv server, reached the way a user reaches it:
 * login, season list, then its add menu. The intent started for result is captured and used to
 * build the screen. openAdd fills the main, seasons and toAdd fields so addsASeason can later hand
 * the screen's result back to the list. The helpers pick dates through the date dialog, tick rows
 * in the tag picker and read chips. One test fills everything and checks the stored row. One
 * checks that validation stops at the name, then the date order, then the plant. One makes the
 * photo upload fail by pointing ApiClient.BASE_URL at an unreachable port, then skips the photo.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import milaza.hosco.com.milaza.Photos;
import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.ui.seasons.SeasonsFragment;
import milaza.hosco.com.milaza.ui.seasons.SeasonsFragmentTest;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.FarmInformationActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a season: the form, its pickers and photos, its checks, and a failed photo upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewSeasonActivityTest {
    /**
     * These three are only set once openAdd has run.
     */
    private Activity main;
    private SeasonsFragment seasons;
    private Intent toAdd;

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /** Logs in, opens the season list and its add menu; returns the add screen with its lookups. */
    private NewSeasonActivity openAdd() throws Exception {
        main = TestEnv.login("admin", "admin123");
        seasons = SeasonsFragmentTest.openSeasons(main);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_menu_add_season, 0);
        // Taken from the activities started for result, so addsASeason can answer it with
        // receiveResult.
        toAdd = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("TYPE_ADD", toAdd.getStringExtra("type"));
        NewSeasonActivity add = Robolectric.buildActivity(NewSeasonActivity.class, toAdd).setup().get();
        // Both spinners get adapters only when their lists arrive from the server.
        TestEnv.waitFor("the status and template lists", () -> add.spnSeasonStatus.getAdapter() != null
                && add.spnSeasonForm.getAdapter() != null);
        // A real sleep followed by advancing the looper lets work still in flight after the
        // adapters are set finish before the form is touched.
        TestEnv.sleep(300);
        TestEnv.advance(200);
        return add;
    }

    private static void menuAdd(NewSeasonActivity add) {
        ((Toolbar) add.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_menu_add, 0);
        // Enough for the save's checks, which run right after the click, to show their errors or
        // toasts.
        TestEnv.advance(50);
    }

    /**
     * The month is zero-based as in DatePickerDialog. Passing 2027, 0, 10 shows "10/01/2027" in
     * the field and is stored as "2027-01-10".
     */
    private static void pickDate(EditText field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.advance(50);
    }

    /** Opens a picker dialog, filters it when a query is given, ticks the listed rows, OK. */
    private static void choose(TextView opener, String query) {
        opener.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rcv_list_tag_dialog_qa);
        // With a query, the search box filters the rows, and the query must leave exactly one row.
        // With null, every row is ticked.
        if (query != null) {
            dialog.findViewById(R.id.img_search_tag_dialog_qa).performClick();
            ((EditText) dialog.findViewById(R.id.ed_data_fillter_tag_dialog_qa)).setText(query);
            TestEnv.waitFor("the filtered rows", () -> rows.getAdapter().getItemCount() == 1);
        }
        // Advanced before ticking so the rows are laid out; findViewHolderForAdapterPosition
        // returns null for a row that is not.
        TestEnv.advance(100);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.layout_choose_tag_item).performClick();
        }
        dialog.findViewById(R.id.tv_ok_tag_qa).performClick();
        TestEnv.advance(100);
    }

    private static String chip(RecyclerView chips, int position) {
        return ((TextView) chips.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content_item_tag_qa)).getText().toString();
    }

    /**
     * Name, picked dates, plant/template/status, a producer found by search, both suppliers,
     * descriptions and a photo: the photo is uploaded, the season sent, and the list reloads.
     */
    @Test
    public void addsASeason() throws Exception {
        TestEnv.startServer();
        NewSeasonActivity add = openAdd();
        assertEquals(add.getString(R.string.txt_menu_new_season), String.valueOf(((Toolbar) add.findViewById(R.id.toolbar)).getTitle()));
        add.edSeasonName.setText("Vụ dâu tây Đông Xuân");
        pickDate(add.edSeasonStartDate, 2027, 0, 10);
        pickDate(add.edSeasonEndDate, 2027, 3, 30);
        assertEquals("10/01/2027", add.edSeasonStartDate.getText().toString());
        // Worked mapping from the stored row: plant index 2 is stored as crop_id 3, template index
        // 1 as season_template_id 2, and status index 0 as status 1.
        add.spnSeasonChoosePlan.setSelection(2);
        add.spnSeasonForm.setSelection(1);
        add.spnSeasonStatus.setSelection(0);
        choose(add.tvChooseSeasonProducer, "củ chi");
        assertEquals(1, add.rcvSeasonProducer.getAdapter().getItemCount());
        assertEquals("Nông sản Củ Chi", chip(add.rcvSeasonProducer, 0));
        // With no query both suppliers are ticked, stored later as vendors [1,2].
        choose(add.tvChooseSeasonSupplier, null);
        assertEquals(2, add.rcvSeasonSupplier.getAdapter().getItemCount());
        assertEquals(add.getString(R.string.txt_description), String.valueOf(add.tilSeasonDescription1.getHint()));
        add.edSeasonDescription1.setText("Dâu giống Mỹ Đá");
        add.edSeasonWarningInfo.setText("Theo dõi nhện đỏ");
        Photos.pickFromGallery(add, add.rcvImageNewSeason, Photos.jpeg(64, 48));
        assertEquals(1, FarmInformationActivityTest.photos(add.rcvImageNewSeason));

        menuAdd(add);
        // The save is asynchronous (upload, then send), so the screen is still open right after
        // the click.
        assertFalse(add.isFinishing());
        TestEnv.waitFor("the new season", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The seed has two seasons, so index 2 is the new one.
        JsonObject season = TestEnv.server().getStore().rows("seasons").get(2);
        assertEquals("Vụ dâu tây Đông Xuân", season.get("name").getAsString());
        assertEquals("2027-01-10", season.get("start_date").getAsString());
        assertEquals("2027-04-30", season.get("end_date").getAsString());
        assertEquals(3, season.get("crop_id").getAsInt());
        assertEquals(2, season.get("season_template_id").getAsInt());
        assertEquals(1, season.get("status").getAsInt());
        assertEquals("[2]", season.get("manufacturers").toString());
        assertEquals("[1,2]", season.get("vendors").toString());
        assertEquals("Dâu giống Mỹ Đá", season.get("description").getAsString());
        // The images field holds the uploaded photo's address under the server's uploads path, so
        // the photo went up before the season was sent.
        assertTrue(season.get("images").getAsString().contains(TestEnv.server().getBaseUrl() + "uploads/"));

        // Robolectric does not deliver results by itself. Handing the add screen's result to main
        // is what makes the list reload to a total of 3.
        shadowOf(main).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TestEnv.waitFor("the list with it", () -> seasons.getString(R.string.txt_format_total_season, 3).equals(SeasonsFragmentTest.total(seasons)));
    }

    /**
     * Checked in order, each stopping the save: the name, the dates' order, and a plant, which
     * an empty plant list cannot give.
     */
    @Test
    public void checksNameDatesAndPlant() throws Exception {
        // An empty crop list leaves nothing to pick as plant, so the last check must fail.
        TestEnv.startServer(seed -> seed.add("crops", new JsonArray()));
        NewSeasonActivity add = openAdd();
        menuAdd(add);
        // With an empty name the first check fails, shown as an error on the name's input layout
        // rather than a toast.
        assertEquals(add.getString(R.string.txt_error_season_name), String.valueOf(add.tilSeasonName.getError()));

        add.edSeasonName.setText("Vụ thử");
        // Dates typed directly in day/month/year; an end date before the start date is refused.
        add.edSeasonStartDate.setText("10/03/2027");
        add.edSeasonEndDate.setText("01/03/2027");
        menuAdd(add);
        assertEquals(add.getString(R.string.txt_error_date1), ShadowToast.getTextOfLatestToast());

        // Equal start and end dates pass the date check, so the plant check is the next to refuse.
        add.edSeasonEndDate.setText("10/03/2027");
        menuAdd(add);
        assertEquals(add.getString(R.string.txt_error_plant), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        TestEnv.advance(500);
        // No check let anything through: the seed's two seasons remain the only ones.
        assertEquals(2, TestEnv.server().getStore().rows("seasons").size());
    }

    /**
     * A photo upload that fails (the server out of reach) takes the loading away; the next save
     * offers retry or skip, and skip sends the season without the photo.
     */
    @Test
    public void failedUploadCanBeSkipped() throws Exception {
        TestEnv.startServer();
        NewSeasonActivity add = openAdd();
        add.edSeasonName.setText("Vụ không ảnh");
        add.edSeasonStartDate.setText("01/02/2027");
        add.edSeasonEndDate.setText("01/05/2027");
        Photos.pickFromGallery(add, add.rcvImageNewSeason, Photos.jpeg(64, 48));
        // Port 1 on localhost is not listening, so the upload started by this save fails.
        ApiClient.BASE_URL = "http://127.0.0.1:1/";
        menuAdd(add);
        // Captured right after the save so the wait below watches the loading dialog that this
        // save opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestEnv.waitFor("the failed upload to end the loading", () -> !loading.isShowing());

        // Restored before the second save. Because the upload had failed, this save asks retry or
        // skip instead of sending.
        ApiClient.BASE_URL = TestEnv.server().getBaseUrl();
        menuAdd(add);
        MaterialDialog retryOrSkip = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(add.getString(R.string.txt_error_upload_image), retryOrSkip.getContentView().getText().toString());
        // The negative action is skip: the season is sent without its photo, so images stays
        // empty.
        retryOrSkip.getActionButton(DialogAction.NEGATIVE).performClick();
        TestEnv.waitFor("the season", add::isFinishing);
        JsonObject season = TestEnv.server().getStore().rows("seasons").get(2);
        assertEquals("Vụ không ảnh", season.get("name").getAsString());
        assertEquals("", season.get("images").getAsString());
    }
}
