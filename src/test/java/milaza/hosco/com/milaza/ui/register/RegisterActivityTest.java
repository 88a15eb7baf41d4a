/*
 * Robolectric tests of signing up, run against the server that TestEnv starts before each test and
 * stops after it. The first test follows the user's path: the login screen's try-use link, the
 * industry list, then the form filled by fill. It checks the confirmation dialog, the user row the
 * server stored and the return to login. The second test builds the form directly and checks that
 * a taken code and then a taken email are each refused with a toast. Nothing is stored, and no
 * dialog or screen appears.
 */
package milaza.hosco.com.milaza.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import milaza.hosco.com.milaza.AppLauncher;
import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.model.Industry;
import milaza.hosco.com.milaza.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** "Try to use": the industry list, then the sign-up form checked with the server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /**
     * Fills every field with fixed values except the access code and email, which each test passes
     * in. The district spinner is only set once its four entries have loaded. Selecting earlier
     * would not reach index 3.
     */
    private static void fill(RegisterActivity form, String code, String email) {
        form.edCodeAccessRegister.setText(code);
        form.edUserNameRegister.setText("chutrai");
        form.edPasswordRegister.setText("matkhau1");
        form.edFirstLastNameRegister.setText("Phạm Văn An");
        form.edNumberPhoneRegister.setText("0987654321");
        form.edEmailRegister.setText(email);
        form.edNameFarmRegister.setText("Trại nấm An Phú");
        form.edFarmAddressRegister.setText("Đơn Dương");
        TestEnv.waitFor("the provinces", () -> form.spnDistrictRegister.getCount() == 4);
        // Index 3 is the fourth district; the first test expects the server to store it as city 3.
        form.spnDistrictRegister.setSelection(3);
        // Lets main-thread work queued by the selection run before the caller presses register.
        TestEnv.advance(100);
    }

    @Test
    public void chosenIndustryIsPreselectedAndTheSignUpCreatesTheTenant() throws Exception {
        LoginActivity login = (LoginActivity) AppLauncher.launch(3000);
        login.findViewById(R.id.tv_try_use).performClick();
        TestEnv.advance(100);
        RecyclerView industries = TestEnv.startNext().findViewById(R.id.rcv_list_choose_plant_choose_plant);
        TestEnv.waitFor("the industries", () -> industries.getAdapter().getItemCount() == 3);
        TestEnv.advance(100);
        // Position 1 is the second of the three industries. The form's spinner holds four entries,
        // one more than the list, and must preselect the industry with id 2.
        industries.findViewHolderForAdapterPosition(1).itemView.performClick();
        RegisterActivity form = (RegisterActivity) TestEnv.startNext();

        TestEnv.waitFor("the industries in the form", () -> form.spnSelectPlantRegister.getCount() == 4);
        assertEquals(2L, ((Industry) form.spnSelectPlantRegister.getSelectedItem()).getId());
        form.edCodeAccessRegister.setText("annam");
        assertEquals("https://annam.farm.example", form.tvCodeFarmAuto.getText().toString());

        fill(form, "annam", "an@annam.test");
        form.btnRegister.performClick();
        // The answer comes back asynchronously, so this polls until the latest dialog is a showing
        // MaterialDialog.
        TestEnv.waitFor("the sign-up answer", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Registered annam, you can sign in as chutrai", done.getContentView().getText().toString());
        // The third user row, index 2, is expected to be the one this sign-up added.
        JsonObject user = TestEnv.server().getStore().rows("users").get(2);
        assertEquals("annam", user.get("tenant").getAsString());
        assertEquals(3, user.get("city").getAsInt());
        done.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), TestEnv.nextStarted());
    }

    @Test
    public void takenAccessCodeAndTakenEmailAreRefused() {
        // The "id" extra carries the chosen industry that the list screen would otherwise pass in.
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("id", 1L)).setup().get();
        // "demo" is a code already taken in the seed, while this email is accepted in the other
        // test, so only the code is refused.
        fill(form, "demo", "an@annam.test");
        form.btnRegister.performClick();
        TestEnv.waitFor("the code refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.txt_alert_input_code), ShadowToast.getTextOfLatestToast());

        // Cleared so the next wait sees only the toast from the second attempt.
        ShadowToast.reset();
        form.edCodeAccessRegister.setText("annam");
        form.edEmailRegister.setText("admin@demo.test");
        form.btnRegister.performClick();
        TestEnv.waitFor("the email refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.txt_alert_input_email), ShadowToast.getTextOfLatestToast());
        // Neither refusal created a tenant: the seed's single tenant remains the only one.
        assertEquals(1, TestEnv.server().getStore().rows("tenants").size());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(TestEnv.nextStarted());
    }
}
