package milaza.hosco.com.milaza.ui.timeline;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeLineFragmentTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    @Test
    public void explore() throws Exception {
        Activity main = TestEnv.login("admin", "admin123");
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_hientruong, 0);
        TestEnv.advance(500);
        TimeLineFragment f = (TimeLineFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        TestEnv.waitFor("posts", () -> f.adapter.getItemCount() > 0);
        System.out.println("SPINNER " + f.spnSeasonTimeline.getCount() + " " + f.spnSeasonTimeline.getSelectedItem());
        System.out.println("POSTS " + f.adapter.getItemCount() + " rv children " + f.rcvListTimeline.getChildCount());
    }
}
