/*
 * Drives the app's handling of an HTTP 401 through a logged-in MainActivity against the test
 * server that setUp starts. Dropping the server's tokens makes the next request fail. The tests
 * check three outcomes: a saved login yields a fresh token and the request then succeeds, a
 * cleared login opens LoginActivity, and BaseSubscribe stops calling onRetry after two re-logins.
 * Every test uses the activity setUp logs into, and tearDown stops the server so the next test
 * starts its own.
 */
package milaza.hosco.com.milaza.network.base.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.ui.farms.FarmsFragmentTest;
import milaza.hosco.com.milaza.ui.login.LoginActivity;
import milaza.hosco.com.milaza.ui.main.MainActivity;
import milaza.hosco.com.milaza.utils.PrefUtils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** A call answered 401: silent re-login with the saved login and a retry, or the login screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseSubscribeTest {
    /**
     * Cast from what TestEnv.login returns; the tests use it for drawer navigation and as the
     * context for the preferences that hold the token.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
        main = (MainActivity) TestEnv.login("admin", "admin123");
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    /** Opens the news page again from the drawer; its first page is requested at once. */
    private RecyclerView openNews() {
        // Selecting the news item through the activity's listener reopens the page, so its first
        // request goes out with whatever token the preferences hold at that moment.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_news));
        // Moves TestEnv's time on by 100 ms so the fragment is in place before its view is looked
        // up.
        TestEnv.advance(100);
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void expiredTokenLogsInAgainAndTheRequestIsRetried() {
        // Kept to prove that the re-login stored a different token, not just any non-empty one.
        String oldToken = PrefUtils.getApiKey(main);
        // With every token dropped on the server, the news request answers 401, and that answer
        // starts the silent re-login.
        TestEnv.server().dropTokens();
        RecyclerView news = openNews();
        // Three or more items can only arrive after the retried request has succeeded with the new
        // token.
        TestEnv.waitFor("the news after the retry", () -> news.getAdapter().getItemCount() >= 3);
        assertFalse(PrefUtils.getApiKey(main).isEmpty());
        assertFalse(oldToken.equals(PrefUtils.getApiKey(main)));
        // No activity was started, so the re-login stayed silent and the login screen never
        // opened.
        assertNull(TestEnv.nextStarted());
        // The farm list asks again after its own re-login too.
        TestEnv.server().dropTokens();
        FarmsFragmentTest.openFarms(main);
    }

    @Test
    public void expiredTokenWithoutSavedLoginOpensTheLoginScreen() {
        // With the saved login cleared there is nothing to log in again with, so the 401 has to
        // end at the login screen.
        PrefUtils.clearAllV1(main);
        TestEnv.server().dropTokens();
        openNews();
        TestEnv.waitFor("the login screen", () -> LoginActivity.class.getName().equals(TestEnv.nextStarted()));
    }

    /** A request refused again after each good re-login: two re-logins, then the login screen. */
    @Test
    public void requestRefusedAfterEveryReLoginStopsAtTheLoginScreen() {
        // A ready-made 401 with an empty JSON body; every send fails with this same exception, so
        // each good re-login is followed by another refusal.
        HttpException unauthorized = new HttpException(
                Response.error(401, ResponseBody.create(MediaType.parse("application/json"), "{}")));
        // One-element arrays let the anonymous subscriber count its retries and resend itself,
        // since a lambda may only capture effectively final locals.
        int[] retries = {0};
        Runnable[] send = new Runnable[1];
        // Each run subscribes a fresh BaseSubscribe to an Observable that errors at once, so only
        // BaseSubscribe's own 401 handling decides whether onRetry or the login screen follows.
        send[0] = () -> Observable.error(unauthorized).subscribeWith(new BaseSubscribe<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(BaseException e) {
            }

            @Override
            public void onRetry() {
                // Counts each retry BaseSubscribe asks for after a good re-login, then sends
                // again, which is refused again.
                retries[0]++;
                send[0].run();
            }
        });
        send[0].run();
        TestEnv.waitFor("the login screen", () -> LoginActivity.class.getName().equals(TestEnv.nextStarted()));
        // Two pins the limit: after the second refused retry, BaseSubscribe opens the login screen
        // instead of calling onRetry a third time.
        assertEquals(2, retries[0]);
    }
}
