package milaza.hosco.com.milaza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import apiserver.ApiServer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.ui.main.MainActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the app talks to, for tests and the launcher: Debian's mosquitto (one per JVM, on a free
 * port) and the API stand-in (a fresh one from the seed per start, on a free port), with the app's
 * base URL pointed at it. Also the waits that let RxJava, OkHttp and Paho threads hand their
 * results to the main looper, and the small steps many tests share (texts, dialogs, fragments,
 * pull-to-refresh).
 */
public final class TestEnv {
    private static Process mosquitto;
    private static int mqttPort;
    private static ApiServer server;

    private TestEnv() {
    }

    /** Starts mosquitto if needed and a fresh API stand-in; the app's next call goes to it. */
    public static synchronized ApiServer startServer() throws IOException {
        stopServer();
        server = ApiServer.start(0, "127.0.0.1", startMosquitto());
        ApiClient.BASE_URL = server.getBaseUrl();
        return server;
    }

    /** As startServer(), from a copy of the seed that the given code changes first (e.g. more rows). */
    public static synchronized ApiServer startServer(java.util.function.Consumer<com.google.gson.JsonObject> seedChange)
            throws IOException {
        java.nio.file.Path seed = java.nio.file.Paths.get("stubs/apiserver/seed.json");
        com.google.gson.JsonObject copy = new com.google.gson.JsonParser().parse(
                new String(java.nio.file.Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        seedChange.accept(copy);
        java.nio.file.Path file = java.nio.file.Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        java.nio.file.Files.write(file, copy.toString().getBytes(StandardCharsets.UTF_8));
        stopServer();
        server = ApiServer.start(0, "127.0.0.1", startMosquitto(), file);
        ApiClient.BASE_URL = server.getBaseUrl();
        return server;
    }

    /**
     * Stops the API stand-in. Also turns ButterKnife's click debounce back on: it is a static flag
     * that a runnable posted by each click resets, so a test ending before the main looper ran it
     * would leave every ButterKnife click of the later tests ignored.
     */
    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ApiServer server() {
        return server;
    }

    private static int startMosquitto() throws IOException {
        if (mosquitto != null && mosquitto.isAlive()) {
            return mqttPort;
        }
        try (ServerSocket socket = new ServerSocket(0)) {
            mqttPort = socket.getLocalPort();
        }
        String binary = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        mosquitto = new ProcessBuilder(binary, "-p", String.valueOf(mqttPort))
                .redirectErrorStream(true)
                .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "mosquitto-" + mqttPort + ".log"))
                .start();
        Process started = mosquitto;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            try (Socket ignored = new Socket("127.0.0.1", mqttPort)) {
                return mqttPort;
            } catch (IOException notYet) {
                sleep(50);
            }
        }
        throw new IOException("mosquitto did not start on port " + mqttPort);
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    /**
     * Runs the app's io requests one after another on one thread, which first waits for the
     * returned latch to count down. The test resets RxJavaPlugins' io handler afterwards.
     */
    public static CountDownLatch holdRequests() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        CountDownLatch hold = new CountDownLatch(1);
        Schedulers.single().scheduleDirect(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return hold;
    }

    /**
     * With the server out of reach, a pull on the refresh layout and then a scroll to the list's
     * end fail (the given number of messages for the refresh, one for the page) and the spinner
     * stops; with the server back, the next scroll to the end brings the list to the given rows.
     */
    public static void failedLoadsAreAskedAgain(SwipeRefreshLayout refresh, RecyclerView list, int refreshMessages,
                                                int rowsWithPage2) throws IOException {
        String server = ApiClient.BASE_URL;
        ApiClient.BASE_URL = unreachableUrl();
        int toasts = ShadowToast.shownToastCount();
        try {
            pullDown(refresh);
            waitFor("the failed refresh", () -> ShadowToast.shownToastCount() == toasts + refreshMessages);
            assertFalse(refresh.isRefreshing());
            list.scrollBy(0, 20000);
            waitFor("the failed page 2", () -> ShadowToast.shownToastCount() == toasts + refreshMessages + 1);
        } finally {
            ApiClient.BASE_URL = server;
        }
        list.scrollToPosition(0);
        advance(200);
        list.scrollBy(0, 20000);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == rowsWithPage2);
    }

    /** Lets the app's clock run by the given time (posted delays), in small steps. */
    public static void advance(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** The next activity the app started (from any context), created and resumed, or null. */
    public static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * From the launcher through the login screen (tenant "demo", the given user and password, the
     * login button, OK on a system message if one shows) to the main screen; returns MainActivity.
     */
    public static Activity login(String user, String password) throws Exception {
        Activity login = AppLauncher.launch(3000);
        ((EditText) login.findViewById(R.id.etCode)).setText("demo");
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPass)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor("the main screen to start", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof MaterialDialog && dialog.isShowing()) {
                View ok = ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE);
                if (ok.getVisibility() == View.VISIBLE) {
                    ok.performClick();
                }
            }
            return MainActivity.class.getName().equals(nextStarted());
        });
        return startNext();
    }

    /** The class name of the next activity the app started, left in the queue, or null. */
    public static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /**
     * Publishes one packet to mosquitto as a gateway does (QoS 1, not retained), from a client of
     * its own in the test JVM.
     */
    public static void publish(String topic, String payload) {
        try {
            MqttClient gateway = new MqttClient("tcp://127.0.0.1:" + mqttPort, MqttClient.generateClientId(),
                    new MemoryPersistence());
            gateway.connect();
            gateway.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
            gateway.disconnect();
            gateway.close();
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Publishes the packet every half second (as a gateway repeats its reports) until it shows. */
    public static void publishUntil(String what, String topic, String packet, BooleanSupplier shown) {
        publishUntil(what, () -> publish(topic, packet), shown);
    }

    /** Runs the given publishing every half second (as gateways repeat their reports) until it shows. */
    public static void publishUntil(String what, Runnable publishing, BooleanSupplier shown) {
        long[] last = {0};
        waitFor(what, () -> {
            if (System.currentTimeMillis() - last[0] > 500) {
                publishing.run();
                last[0] = System.currentTimeMillis();
            }
            return shown.getAsBoolean();
        });
    }

    /** The API stand-in's row of the table with this id. */
    public static com.google.gson.JsonObject row(String table, long id) {
        for (com.google.gson.JsonObject row : server.getStore().rows(table)) {
            if (row.get("id").getAsLong() == id) {
                return row;
            }
        }
        throw new AssertionError("no " + table + " row " + id);
    }

    /** Whether admin likes the item on the server, or null when admin never liked it. */
    public static Boolean liked(long typeId, long referId) {
        for (com.google.gson.JsonObject like : server.getStore().rows("likes")) {
            if (like.get("type_id").getAsLong() == typeId && like.get("refer_id").getAsLong() == referId
                    && like.get("user_id").getAsLong() == 1) {
                return like.get("liked").getAsBoolean();
            }
        }
        return null;
    }

    /** A user's pull-to-refresh: a finger dragged down the view from its top and let go. */
    public static void pullDown(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, 610, 0));
        advance(300);
        // No frame is drawn under Robolectric, so the spinner's settle animation, at whose end a
        // SwipeRefreshLayout calls its listener, never ends: a pull it took is handed on here,
        // after the looper ran the touch's own work, as a frame would do later on a phone.
        if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
            refresh((SwipeRefreshLayout) view);
        }
    }

    /**
     * Calls the layout's refresh listener, as the layout does at the end of a pull once its
     * spinner has settled (which never happens here, as no frame is drawn).
     */
    public static void refresh(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the TextView with this id under the view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A text of the app's resources, in the language the app runs in. */
    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The MaterialDialog showing last whose text is not a loading text, or null. */
    public static MaterialDialog messageDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof MaterialDialog && dialog.isShowing() && ((MaterialDialog) dialog).getProgressBar() == null) {
            return (MaterialDialog) dialog;
        }
        return null;
    }

    /** The first fragment of this type the manager holds, or null. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** An address where nothing listens, for calls that must fail. */
    public static String unreachableUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
