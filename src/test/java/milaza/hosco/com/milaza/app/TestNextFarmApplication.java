package milaza.hosco.com.milaza.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.facebook.soloader.SoLoader;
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
 */
public class TestNextFarmApplication extends NextFarmApplication {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        SoLoader.setInTestMode();
        super.onCreate();
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, MqttService.class), service.onBind(new Intent()));
    }
}
