package milaza.hosco.com.milaza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import milaza.hosco.com.milaza.network.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the app talks to, for tests and the launcher: Debian's mosquitto (one per JVM, on a free
 * port) and the API stand-in (a fresh one from the seed per start, on a free port), with the app's
 * base URL pointed at it. Also the waits that let RxJava, OkHttp and Paho threads hand their
 * results to the main looper.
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

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static ApiServer server() {
        return server;
    }

    public static int mqttPort() {
        return mqttPort;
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

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
