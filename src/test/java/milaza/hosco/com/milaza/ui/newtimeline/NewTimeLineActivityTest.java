package milaza.hosco.com.milaza.ui.newtimeline;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;
import milaza.hosco.com.milaza.ui.timeline.TimeLineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {NewTimeLineActivityTest.NoFix.class, NewTimeLineActivityTest.Services.class})
public class NewTimeLineActivityTest {
    @org.robolectric.annotation.Implements(com.google.android.gms.location.FusedLocationProviderClient.class)
    public static class NoFix {
        @org.robolectric.annotation.Implementation
        protected com.google.android.gms.tasks.Task<android.location.Location> getLastLocation() { new Throwable("SHADOW").printStackTrace(System.out); return com.google.android.gms.tasks.Tasks.forResult(null); }
        @org.robolectric.annotation.Implementation
        protected com.google.android.gms.tasks.Task<Void> requestLocationUpdates(com.google.android.gms.location.LocationRequest r, com.google.android.gms.location.LocationCallback c, android.os.Looper l) { new Throwable("SHADOW").printStackTrace(System.out); return com.google.android.gms.tasks.Tasks.forResult(null); }
    }

    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @org.robolectric.annotation.Implements(com.google.android.gms.location.LocationServices.class)
    public static class Services {
        @org.robolectric.annotation.Implementation
        protected static com.google.android.gms.location.FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) { return new com.google.android.gms.location.FusedLocationProviderClient(activity.getApplicationContext()); }
    }

    public static class Media extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        static String scanned;
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) { scanned = arg; android.os.Bundle b = new android.os.Bundle(); b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1")); return b; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void explore() throws Exception {
        Activity main = TestEnv.login("admin", "admin123");
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_hientruong, 0);
        TestEnv.advance(500);
        TimeLineFragment f = (TimeLineFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        TestEnv.waitFor("posts", () -> f.adapter.getItemCount() > 0);
        main.findViewById(R.id.ed_post_status_Timeline).performClick();
        NewTimeLineActivity a = (NewTimeLineActivity) TestEnv.startNext();
        TestEnv.advance(1000);
        TestEnv.sleep(1000);
        TestEnv.advance(1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "camera";
        info.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
        org.robolectric.Robolectric.setupContentProvider(Media.class, "media");
        a.layoutLiveImageBottomsheetNewtimeline.performClick();
        TestEnv.advance(200);
        Intent camIntent;
        do { camIntent = shadowOf(a).getNextStartedActivityForResult().intent; System.out.println("STARTED " + camIntent); } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camIntent.getAction()));
        System.out.println("CAM " + camIntent);
        Uri out = camIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        System.out.println("OUT " + out);
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream o = new FileOutputStream(new File(Media.scanned))) { bmp.compress(Bitmap.CompressFormat.PNG, 100, o); }
        shadowOf(a).receiveResult(camIntent, Activity.RESULT_OK, new Intent());
        System.out.println("IMAGES " + a.rcvImageInputContentNewTimeline.getAdapter().getItemCount());
        System.out.println("DIALOG0 " + ShadowDialog.getLatestDialog() + " " + (ShadowDialog.getLatestDialog()==null?"":ShadowDialog.getLatestDialog().isShowing()));
        a.edInputTextContentNewTimeline.setText("Bài mới có ảnh");
        System.out.println("ADD vis " + a.tvAddNewtimeline.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        System.out.println("GPS " + ((android.location.LocationManager) a.getSystemService(android.content.Context.LOCATION_SERVICE)).isProviderEnabled("gps"));
        try { a.tvAddNewtimeline.performClick(); } catch (Throwable t) { t.printStackTrace(System.out); }
        TestEnv.advance(100);
        System.out.println("DIALOG1 " + ShadowDialog.getLatestDialog() + " " + ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < 30; i++) { TestEnv.advance(200); TestEnv.sleep(100); }
        java.lang.reflect.Field fl = NewTimeLineActivity.class.getDeclaredField("listImageCollection"); fl.setAccessible(true);
        for (Object o : (java.util.List) fl.get(a)) { milaza.hosco.com.milaza.ui.newtimeline.model.ImageCollectionNewTimeline im = (milaza.hosco.com.milaza.ui.newtimeline.model.ImageCollectionNewTimeline) o; System.out.println("IMG " + im.getUrl() + " " + im.getStatus() + " " + im.isServer() + " exists " + new File(im.getUrl()).length()); }
        System.out.println("CACHE " + java.util.Arrays.toString(new File(a.getCacheDir(), "compressed").list()));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
        System.out.println("DIARIES " + TestEnv.server().getStore().rows("diaries"));
        System.out.println("FINISHING " + a.isFinishing() + " posts " + f.adapter.getItemCount());
    }
}
