package ttlq.juta.net.netjutattlq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the backend stand-in, runs the app
 * from its launcher, follows the screens it opens, then prints the screen it lands on with its
 * texts and saves a PNG of it to target/start.png. -Dstart.run=first (default), later (the guide
 * was seen) or signedin (a saved login).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApp.startBackend();
        String run = System.getProperty("start.run", "first");
        if (run.equals("signedin")) {
            TestApp.signIn();
        } else if (run.equals("later")) {
            TestApp.prefs().edit().putString("isFirst", "no").commit();
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = TestApp.open(launch);
        for (int hops = 0; hops < 5; hops++) {
            TestApp.advance(3500);
            Intent next = null;
            for (int i = 0; i < 300 && next == null; i++) {
                TestApp.advance(10);
                Thread.sleep(10);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            System.out.println("start: " + screen.getClass().getSimpleName() + " opens " + next.getComponent().getShortClassName());
            screen = TestApp.open(next);
        }
        TestApp.advance(1000);
        View decor = screen.getWindow().getDecorView();
        System.out.println("start: the app shows " + screen.getClass().getSimpleName() + ", with the texts:");
        System.out.println(TestApp.texts(decor));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screenshot saved to target/start.png");
    }
}
