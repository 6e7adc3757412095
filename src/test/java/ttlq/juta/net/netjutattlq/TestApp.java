package ttlq.juta.net.netjutattlq;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ttlq.juta.net.netjutattlq.bean.LoginBean;
import ttlq.juta.net.netjutattlq.bean.LoginParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend stand-in, the main looper, started screens and what they show. */
public final class TestApp {
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";

    private TestApp() {
    }

    public static void startBackend() {
        try {
            // FileProvider keeps the roots of the first test's storage folders; each test has new ones.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            BackendServer.startInProcess();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("JuTa", Context.MODE_PRIVATE);
    }

    /** Runs the main looper (and lets the backend answer) until the condition holds, for up to 15 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is wall-clock time, not the looper's clock, so advance() does not use it up.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idle runs only what is already due; the real sleep gives the backend thread time to
            // answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs once more after the condition holds, so work queued by whatever made it true has
        // run before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for millis of real time, for backend answers that show nothing when they come. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Always waits at least millis, running the looper throughout.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Moves the main looper's clock on, running what falls due (animations, delayed posts). */
    public static void advance(long millis) {
        // Real time does not pass here, so backend answers are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the next screen that the app starts, and returns its intent. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array carries the one found
        // out of the lambda rather than asking again.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen of an intent as the system would, and brings it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // An intent with no component throws NullPointerException here, which is not caught.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the screen through create, start and resume.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Signs in through the backend and writes the prefs that a sign-in writes. */
    public static LoginBean.DataBean signIn(String mobile, String password) {
        // Every sign-in restarts the backend and clears the FileProvider cache.
        startBackend();
        LoginParam param = new LoginParam();
        param.setMobile(mobile);
        param.setPwd(password);
        param.setMobiletype("1");
        try {
            LoginBean.DataBean user = HelloWordModel.getInstance(RuntimeEnvironment.getApplication())
                    .getLoginData(SystemDatas.GetService_URL("getLoginData") + Base64Tool.encodedStr(param.toString()))
                    .execute().body().getData().get(0);
            prefs().edit().putString("isFirst", "no").putString("isLogin", "1")
                    .putString("login_acc", mobile).putString("login_pas", password)
                    .putString("user_id", user.getId()).putString("user_token", user.getToken())
                    .putString("username", user.getName()).putString("realname", user.getRealname())
                    .putString("user_mobile", user.getMobile()).putString("shzt", user.getCertyflag())
                    .putString("juta_user_pic", user.getPicpath()).commit();
            return user;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static LoginBean.DataBean signIn() {
        return signIn(MOBILE, PASSWORD);
    }

    /** The texts of the shown TextViews (buttons and edits included) under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The phone's picture gallery (MediaStore) holds one picture (one with no file path for null): what a pick from it returns. */
    public static void galleryHolds(File picture) {
        // Static so the provider instance that setupContentProvider creates sees it; it must be
        // set before that call.
        Gallery.path = picture == null ? null : picture.getAbsolutePath();
        // Registered under the MediaStore authority, so resolver queries for any MediaStore uri
        // reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Always exactly one row, whatever uri, projection or selection is asked; a null path
            // gives a row with a null DATA column, not an empty cursor.
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
