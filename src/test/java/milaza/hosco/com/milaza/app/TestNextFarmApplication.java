package milaza.hosco.com.milaza.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.facebook.soloader.SoLoader;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;

/**
 * Robolectric's host part: it uses this class instead of the manifest's NextFarmApplication
 * ("Test" + its name, same package). Robolectric creates no content provider from the manifest, so
 * Firebase's init provider is created here, before the application starts, as Android does it.
 * Fresco's SoLoader has no native library folder here, so it runs in test mode; and Robolectric
 * creates no service on bindService, so Paho's MqttService is created for real and handed to every
 * client that binds to it.
 * <p>
 * Robolectric makes a new application for each test but keeps the classes, so static state of
 * the libraries outlives a test. Each test starts as a fresh process would: no EventBus
 * subscribers or sticky events of earlier tests' screens (they are never destroyed and would
 * answer this test's events), and Firebase bound to this application, not the first test's.
 * Spinners select as on a device, once after layout: Robolectric otherwise also calls the
 * listener itself inside setSelection, so a screen would act twice on one choice.
 */
public class TestNextFarmApplication extends NextFarmApplication {
    @Override
    public void onCreate() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        clearStatic("org.greenrobot.eventbus.EventBus", "defaultInstance");
        FirebaseApp.clearInstancesForTest();
        clearStatic("com.google.firebase.messaging.FirebaseMessaging", "store");
        clearStatic("com.google.firebase.messaging.TopicsStore", "topicsStoreWeakReference");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        SoLoader.setInTestMode();
        super.onCreate();
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, MqttService.class), service.onBind(new Intent()));
    }

    /** Sets a library's static field back to null, as in a process that has not used it yet. */
    private static void clearStatic(String className, String field) {
        try {
            java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
