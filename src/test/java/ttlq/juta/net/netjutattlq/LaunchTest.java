/*
 * Robolectric tests of how the app starts: the guide on a first run, the splash on later runs
 * without a saved login, and the mine page. The isFirst preference decides which way the guide
 * screen goes. The mine-page test clicks each row that has a click listener and opens each started
 * screen.
 */
package ttlq.juta.net.netjutattlq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app from its launcher, and the "mine" page's way to the screens nothing else starts. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestApp.startBackend();
    }

    @Test
    public void aFirstRunShowsTheGuideAndEnterOpensTheLogin() {
        // With fresh preferences, the guide screen counts as a first run and shows its foreground
        // banner.
        GuideActivity guide = TestApp.open(GuideActivity.class);
        assertTrue(guide.findViewById(R.id.banner_guide_foreground).isShown());
        guide.findViewById(R.id.tv_guide_skip).performClick();
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aLaterRunWithNoSavedLoginGoesThroughTheSplashToTheLogin() {
        // Setting isFirst to no makes the guide screen go straight on to the splash.
        TestApp.prefs().edit().putString("isFirst", "no").commit();
        TestApp.open(GuideActivity.class);
        Intent splash = TestApp.nextStarted();
        assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());
        TestApp.open(splash);
        // The splash waits before moving on, and 3500 ms of clock is enough for it to start the
        // login.
        TestApp.advance(3500);
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theMinePageOpensEachOfItsScreens() {
        TestApp.signIn();
        MainActivity main = TestApp.open(MainActivity.class);
        main.findViewById(R.id.txt_tab_mine).performClick();
        TestApp.waitUntil(() -> main.findViewById(R.id.txt_mine_gy) != null && main.findViewById(R.id.txt_mine_gy).isShown());
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.txt_mine_gy).getParent();
        List<String> opened = new ArrayList<>();
        // Each child with a click listener counts as a row. Clicking it must start an activity,
        // which is then opened to learn its class.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.hasOnClickListeners()) {
                row.performClick();
                Activity screen = TestApp.open(TestApp.nextStarted());
                opened.add(screen.getClass().getSimpleName());
            }
        }
        // Twenty clickable rows, each opening a screen.
        assertEquals(20, opened.size());
        assertTrue(opened.contains("PersonalCenterActivity") && opened.contains("AboutActivity"));
    }
}
