/*
 * Sets up process-wide services when the app starts: it saves the application context in a static
 * field for getAppContext, then initialises logging, multidex, Fresco and Realm, so getAppContext
 * returns null until onCreate has run.
 */
package milaza.hosco.com.milaza.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import milaza.hosco.com.milaza.utils.AppLogger;

public class NextFarmApplication extends MultiDexApplication {
    private static final String TAG = "NextFarmApplication";
    private static Context context;
    public void onCreate() {

        super.onCreate();
        context = getApplicationContext();
        AppLogger.init();
        MultiDex.install(this);
        Fresco.initialize(this);
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(Const.DB_NAME)
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();
        // Opening and closing once creates the named Realm file at startup, or deletes and
        // recreates it when the schema needs migration.
        Realm.getInstance(config).close();
        Realm.setDefaultConfiguration(config);
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Fresco.shutDown();
    }
}
