/*
 * Tests the login screen as AppLauncher.launch brings it up with no saved login, against the
 * TestEnv server. fill sets the code, user and password fields, and click idles the main looper
 * after each tap. loadingShown scans the shown dialogs for a MaterialDialog with a progress bar,
 * so each path can check that the loading dialog is gone at its end. Outcomes are read from
 * toasts, field errors, dialogs, PrefUtils and whether a next activity was started. One test
 * restarts the server with an edited seed and relaunches, and the last builds LoginPresenter by
 * hand with a remote source that answers at once.
 */
package milaza.hosco.com.milaza.ui.login;

import static milaza.hosco.com.milaza.TestEnv.messageDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import milaza.hosco.com.milaza.AppLauncher;
import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.response.LoginResponseV2;
import milaza.hosco.com.milaza.network.source.remote.IAuthRemoteDataSource;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen as the launcher reaches it with no saved login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
        // The cast requires the launcher to end on LoginActivity.
        login = (LoginActivity) AppLauncher.launch(3000);
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    private void fill(String code, String user, String pass) {
        login.etCode.setText(code);
        login.etUserName.setText(user);
        login.etPass.setText(pass);
    }

    /** A tap; idling lets ButterKnife's click debounce take the next tap. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing MaterialDialog with a progress bar counts, so message dialogs are not
            // taken for loading.
            if (dialog instanceof MaterialDialog && dialog.isShowing() && ((MaterialDialog) dialog).getProgressBar() != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void doneOnThePasswordLogsInLoadsConfigAndOpensMain() {
        fill("demo", "admin", "admin123");
        // The Done action on the password field alone starts the login, with no button tap.
        login.etPass.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestEnv.waitFor("the main screen", () -> MainActivity.class.getName().equals(TestEnv.nextStarted()));
        // Once the main screen has started, both the fetched config and the logged-in user are in
        // the prefs.
        assertEquals("1900 6868", PrefUtils.getMqttConfig(login).getHotLine());
        assertEquals("admin", PrefUtils.getCurrentUser(login).getUsername());
        assertFalse(loadingShown());
    }

    @Test
    public void emptyFieldsShowTheirErrorsInFormOrder() {
        fill("", "", "");
        // With every field empty only the code field gets an error and the user field stays clear,
        // so errors come one at a time in form order.
        click(login.findViewById(R.id.btnLogin));
        assertEquals(login.getString(R.string.txt_alert_code), String.valueOf(login.etCode.getError()));
        assertNull(login.etUserName.getError());
        login.etCode.setText("demo");
        click(login.findViewById(R.id.btnLogin));
        assertEquals(login.getString(R.string.txt_alert_user), String.valueOf(login.etUserName.getError()));
        login.etUserName.setText("admin");
        click(login.findViewById(R.id.btnLogin));
        assertEquals(login.getString(R.string.txt_alert_password), String.valueOf(login.etPass.getError()));
        // None of the three taps leaves a loading dialog showing.
        assertFalse(loadingShown());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        fill("demo", "admin", "sai-mat-khau");
        click(login.findViewById(R.id.btnLogin));
        TestEnv.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's own error text rather than an app string, and no screen
        // follows.
        assertEquals("Sai mã doanh nghiệp, tên đăng nhập hoặc mật khẩu", ShadowToast.getTextOfLatestToast());
        assertFalse(loadingShown());
        assertNull(TestEnv.nextStarted());
    }

    @Test
    public void offlineShowsNoInternet() {
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: the toast is present right after the tap, with no wait, and nothing
        // is started.
        shadowOf(cm).setActiveNetworkInfo(null);
        fill("demo", "admin", "admin123");
        click(login.findViewById(R.id.btnLogin));
        assertEquals(login.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(TestEnv.nextStarted());
    }

    @Test
    public void forgotPasswordChecksUserThenCodeThenResets() {
        fill("", "", "");
        // Forgot password checks the user field before the code, the reverse of login's order.
        click(login.findViewById(R.id.tvMissPass));
        assertEquals(login.getString(R.string.txt_alert_user), String.valueOf(login.etUserName.getError()));
        assertNull(login.etCode.getError());
        login.etUserName.setText("admin");
        click(login.findViewById(R.id.tvMissPass));
        assertEquals(login.getString(R.string.txt_alert_code), String.valueOf(login.etCode.getError()));
        login.etCode.setText("demo");
        click(login.findViewById(R.id.tvMissPass));
        TestEnv.waitFor("the reset dialog", () -> messageDialog() != null);
        assertEquals(login.getString(R.string.txt_reset_pass), messageDialog().getContentView().getText().toString());
        assertFalse(loadingShown());
        // The reset shows on the server: the first user's stored password no longer equals the old
        // one.
        String password = TestEnv.server().getStore().rows("users").get(0).get("password").getAsString();
        assertFalse("admin123".equals(password));
    }

    /** Clicks the VN/EN label and returns the login screen the recreate builds. */
    private static LoginActivity switchLanguage(LoginActivity screen) {
        // A one-slot array lets the anonymous callback hand back the instance whose creation it
        // sees.
        LoginActivity[] recreated = new LoginActivity[1];
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { recreated[0] = (LoginActivity) a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        };
        // Registered just before the click and removed once the new screen appears, so later
        // activities do not overwrite the result.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks);
        click(screen.findViewById(R.id.tvLanguage));
        TestEnv.waitFor("the recreated login screen", () -> recreated[0] != null);
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        return recreated[0];
    }

    @Test
    public void languageLabelBringsTheScreenBackInTheOtherLanguage() {
        assertEquals("Đăng nhập", ((Button) login.findViewById(R.id.btnLogin)).getText().toString());
        LoginActivity english = switchLanguage(login);
        // Each switch builds a new instance; the button text turns to English and then back.
        assertEquals("Log in", ((Button) english.findViewById(R.id.btnLogin)).getText().toString());
        LoginActivity vietnamese = switchLanguage(english);
        assertEquals("Đăng nhập", ((Button) vietnamese.findViewById(R.id.btnLogin)).getText().toString());
    }

    @Test
    public void passwordEyeTogglesVisibilityAndVersionIsShown() {
        click(login.img_hide_pass);
        // The first tap gives 144, TYPE_TEXT_VARIATION_VISIBLE_PASSWORD alone; the second gives
        // 129, TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128).
        assertEquals(144, login.etPass.getInputType());
        click(login.img_hide_pass);
        assertEquals(129, login.etPass.getInputType());
        assertEquals("Phiên bản 1.0", login.tvVersion.getText().toString());
    }

    @Test
    public void systemMessageThatForbidsIsShownThenTheSessionIsCleared() throws Exception {
        // setUp's launch used the plain seed, so the server restarts with allowed_close 0 in
        // users[1]'s system message, and the app is launched again.
        TestEnv.startServer(seed -> seed.getAsJsonArray("users").get(1).getAsJsonObject()
                .getAsJsonObject("system_message").addProperty("allowed_close", 0));
        login = (LoginActivity) AppLauncher.launch(3000);
        fill("demo", "nhanvien", "nv123456");
        click(login.findViewById(R.id.btnLogin));
        TestEnv.waitFor("the system message", () -> messageDialog() != null);
        assertFalse(loadingShown());
        assertEquals("Hệ thống sẽ bảo trì từ 22h đến 23h tối nay.",
                messageDialog().getContentView().getText().toString());
        // Confirming the message clears the saved user and login request, and no screen is
        // started.
        messageDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertNull(PrefUtils.getCurrentUser(login));
        assertNull(PrefUtils.getLoginRequest(login));
        assertNull(TestEnv.nextStarted());
    }

    @Test
    public void answerWithoutTokenClosesTheLoadingAndShowsAnError() {
        // A login answer whose token field is empty, parsed into the app's own response type.
        LoginResponseV2 noToken = new Gson().fromJson("{\"token\":\"\"}", LoginResponseV2.class);
        // getConfig never emits or fails, so the error toast must appear without it.
        IAuthRemoteDataSource source = new IAuthRemoteDataSource() {
            @Override
            public Observable<LoginResponseV2> login(LoginRequest request) {
                return Observable.just(noToken);
            }

            @Override
            public Single<MqttModel> getConfig() {
                return Single.never();
            }
        };
        // Built by hand with this screen as its view, a DataManager over the screen's prefs and a
        // fresh CompositeDisposable, then attached before doLogin is called.
        LoginPresenter presenter = new LoginPresenter(login, source, new DataManager(new SharedPrefsHelper(login)),
                new CompositeDisposable());
        presenter.onAttach(login);
        presenter.doLogin(new LoginRequest());
        TestEnv.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.common_error), ShadowToast.getTextOfLatestToast());
        assertFalse(loadingShown());
        // The failed answer saves no user and starts nothing.
        assertNull(PrefUtils.getCurrentUser(login));
        assertNull(TestEnv.nextStarted());
    }
}
