package milaza.hosco.com.milaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a phone's launcher does, under Robolectric: the manifest's MAIN/LAUNCHER
 * activity, then each activity the app starts in turn, while the app's clock runs. Prints which
 * activity is showing and writes a PNG of each screen under target/screens/.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    /** Runs the app for the given app-clock time and returns the activity showing at the end. */
    public static Activity launch(long millis) throws IOException, ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        main.setClassName(app, type.getName());
        Activity showing = Robolectric.buildActivity(type, main).setup().get();
        int screen = show(showing, 1);
        for (long done = 0; done < millis; done += 100) {
            TestEnv.advance(100);
            TestEnv.sleep(10);
            Activity next = TestEnv.startNext();
            if (next != null) {
                showing = next;
                screen = show(showing, screen + 1);
            }
        }
        return showing;
    }

    private static int show(Activity activity, int number) throws IOException {
        TestEnv.advance(100);
        System.out.println("Showing: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, number + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getPath());
        }
        return number;
    }
}
