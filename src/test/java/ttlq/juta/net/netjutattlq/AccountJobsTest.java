/*
 * Robolectric tests that drive the sign-in and account screens end to end against BackendServer,
 * the backend started before each test. Each test opens a screen through TestApp, types into
 * fields and clicks. It then checks the toast, the next started activity, the saved
 * SharedPreferences and, where the backend stores data, what the backend returns later. Replies
 * arrive asynchronously, so the tests wait with TestApp.waitUntil or advance the clock instead of
 * asserting right after a click. BackendServer.failNext makes the next call to one named service
 * fail with the given status, so most flows show their failure toast before the success path.
 */
package ttlq.juta.net.netjutattlq;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and account jobs: guide, splash, the two logins, register, passwords, settings, about. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Every screen tested here calls the backend, so it is started before each test.
     */
    @Before
    public void setUp() {
        TestApp.startBackend();
    }

    private static void assertOpens(Class<?> screen) {
        // Checks one launch: the class of the intent TestApp.nextStarted returns must be the
        // expected screen.
        assertEquals(screen.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks and checks the toast that the click shows. */
    private static void clickToast(View root, int id, String toast) {
        root.findViewById(id).performClick();
        // Waits instead of asserting at once. Field checks toast at once, but reply toasts only
        // appear after Retrofit's callback is posted to the main looper (see SystemDatas).
        TestApp.waitUntil(() -> toast.equals(TestApp.lastToast()));
    }

    /** A finger's tap (down, up), which reaches only views that take touches. */
    private static void tap(View view) {
        // Both events share down time t, and the up comes 50 ms later at (2,2), inside the view.
        // Unlike performClick, this goes through the view's own touch handling.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        // Advancing the clock lets the click that the touch handling posts actually run.
        TestApp.advance(100);
    }

    /** Waits until the app has its replies (for calls whose reply shows nothing). */
    private static void waitForReplies() {
        // The cast holds because SystemDatas builds Retrofit without its own call factory, so the
        // default OkHttpClient is used.
        OkHttpClient client = (OkHttpClient) SystemDatas.getInstance(RuntimeEnvironment.getApplication()).callFactory();
        // Zero running calls means each dispatched request has finished and delivered its reply.
        TestApp.waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
    }

    private static View loginPage(LoginActivity login, Class<? extends Fragment> page) {
        // Returns the first attached fragment of the given class, or fails the test if the login
        // screen has none.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The password login as a user fills it; returns the login screen. */
    private static LoginActivity passwordLogin(String mobile, String password) {
        // Clicks login and returns before the reply arrives, so callers wait for a toast or for
        // the next screen.
        LoginActivity login = TestApp.open(LoginActivity.class);
        View page = loginPage(login, FragmentLogin1.class);
        type(page, R.id.edit_login_account, mobile);
        type(page, R.id.edit_login_password, password);
        page.findViewById(R.id.but_dologin).performClick();
        return login;
    }

    private static Dialog shownDialog() {
        // Dialogs open after a click or a reply, so this waits for the latest one to be showing
        // before returning it.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void writePicture(File file) throws Exception {
        // A small solid red PNG is enough for the avatar code to load and re-encode it.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }


    private static byte[] fetch(String url) throws Exception {
        // Fetches with plain URL streams, outside the app's client, to see exactly what the
        // backend serves.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void guideShowsItsPagesAndEnterOpensTheLoginThenALaterRunGoesToTheSplash() {
        GuideActivity guide = TestApp.open(GuideActivity.class);
        // Each banner view holds its ViewPager as child 0.
        ViewPager background = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_guide_background)).getChildAt(0);
        ViewPager foreground = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_guide_foreground)).getChildAt(0);
        assertEquals(4, background.getAdapter().getCount());
        assertTrue(guide.findViewById(R.id.tv_guide_skip).isShown());
        // Moving the foreground to index 3, the last of 4 pages, must move the background pager
        // too and hide the skip label.
        foreground.setCurrentItem(3);
        TestApp.advance(500);
        assertEquals(3, background.getCurrentItem());
        assertFalse(guide.findViewById(R.id.tv_guide_skip).isShown());
        guide.findViewById(R.id.btn_guide_enter).performClick();
        assertOpens(LoginActivity.class);
        assertTrue(guide.isFinishing());

        // A second open goes to the splash, so entering once must have recorded that the guide was
        // seen.
        TestApp.open(GuideActivity.class);
        assertOpens(WelcomeActivity.class);
    }

    @Test
    public void splashSignsInWithTheSavedLoginOrOpensTheLoginWhenThePasswordChanged() {
        // isFirst "no" skips the guide, and isLogin "1" with a saved account and password makes
        // the splash sign in by itself.
        SharedPreferences sp = TestApp.prefs();
        sp.edit().putString("isFirst", "no").putString("isLogin", "1")
                .putString("login_acc", "13800000051").putString("login_pas", "515151").commit();
        TestApp.open(WelcomeActivity.class);
        // 3.5 s covers the splash delay before it acts.
        TestApp.advance(3500);
        assertOpens(MainActivity.class);
        assertEquals("51", sp.getString("user_id", null));
        assertEquals("赵老师", sp.getString("username", null));
        assertEquals("13800000051", sp.getString("user_mobile", null));
        assertFalse(sp.getString("user_token", "").isEmpty());

        // With a changed saved password the automatic sign-in is refused, so the splash falls back
        // to the login screen.
        sp.edit().putString("login_pas", "000000").commit();
        TestApp.open(WelcomeActivity.class);
        TestApp.advance(3500);
        assertOpens(LoginActivity.class);
    }

    @Test
    public void passwordLoginChecksItsFieldsAndSignsIn() {
        LoginActivity login = TestApp.open(LoginActivity.class);
        View page = loginPage(login, FragmentLogin1.class);
        // The checks run in order: empty mobile, then empty password, then format. "1380000" has
        // only 7 digits, so it fails the format check.
        clickToast(page, R.id.but_dologin, "请输入手机号码!");
        type(page, R.id.edit_login_account, "1380000");
        clickToast(page, R.id.but_dologin, "请输入密码!");
        type(page, R.id.edit_login_password, "000000");
        clickToast(page, R.id.but_dologin, "格式不正确!");
        // A refused login leaves isLogin at the signed-out value "2".
        assertEquals("2", TestApp.prefs().getString("isLogin", null));

        page.findViewById(R.id.txt_forget).performClick();
        assertOpens(ForgetPasswordActivity.class);

        type(page, R.id.edit_login_account, TestApp.MOBILE);
        // an HTTP error (no body), then a reply that cannot be read, show the failure toast
        BackendServer.failNext("getLoginData", 500);
        clickToast(page, R.id.but_dologin, "失败");
        // After the one forced 500, the wrong password "000000" reaches the backend and is
        // refused.
        clickToast(page, R.id.but_dologin, "账号或密码错误!");
        type(page, R.id.edit_login_password, TestApp.PASSWORD);
        // A 200 reply that cannot be read also gives the general failure toast, not the
        // wrong-password one.
        BackendServer.failNext("getLoginData", 200);
        clickToast(page, R.id.but_dologin, "失败");
        page.findViewById(R.id.but_dologin).performClick();
        assertOpens(MainActivity.class);
        assertTrue(login.isFinishing());
        SharedPreferences sp = TestApp.prefs();
        // On success the reply's user fields are saved, along with the typed account and password
        // that the splash later uses to sign in again.
        assertEquals("1", sp.getString("user_id", null));
        assertEquals("王老师", sp.getString("username", null));
        assertEquals("王芳", sp.getString("realname", null));
        assertEquals(TestApp.MOBILE, sp.getString("user_mobile", null));
        assertEquals("1", sp.getString("shzt", null));
        assertEquals("", sp.getString("juta_user_pic", null));
        assertEquals(TestApp.MOBILE, sp.getString("login_acc", null));
        assertEquals(TestApp.PASSWORD, sp.getString("login_pas", null));
        assertFalse(sp.getString("user_token", "").isEmpty());
    }

    @Test
    public void smsCodeLoginSendsACodeCountsDownAndSignsInWithIt() {
        LoginActivity login = TestApp.open(LoginActivity.class);
        View page = loginPage(login, FragmentLogin2.class);
        type(page, R.id.edit_login_account, "13800000051");
        // After sending, the button shows the seconds left and takes no clicks. It shows 60 at
        // once and 50 after 10 s, and it is clickable again with "重新获取" after 61 s in all.
        BackendServer.failNext("getphonecode", 500);
        clickToast(page, R.id.forgetpass_txt, "失败");
        clickToast(page, R.id.forgetpass_txt, "发送成功!");
        TextView getCode = page.findViewById(R.id.forgetpass_txt);
        assertEquals("(60) s", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        TestApp.advance(10000);
        assertEquals("(50) s", getCode.getText().toString());
        TestApp.advance(51000);
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        String code = BackendServer.lastSmsCode("13800000051");
        // Picks a code that cannot match the one sent, to see the wrong-code toast.
        type(page, R.id.edit_login_password, code.equals("000000") ? "111111" : "000000");
        clickToast(page, R.id.but_dologin, "验证码错误!");
        type(page, R.id.edit_login_password, code);
        page.findViewById(R.id.but_dologin).performClick();
        assertOpens(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("51", TestApp.prefs().getString("user_id", null));
        // SMS login keeps its account under login_acc_yzm, separate from the password login's
        // login_acc.
        assertEquals("13800000051", TestApp.prefs().getString("login_acc_yzm", null));
    }

    @Test
    public void registerAsksForEachFieldInTurnThenStoresTheTeacherAndSignsIn() throws Exception {
        TestApp.open(LoginActivity.class).findViewById(R.id.txt_register).performClick();
        RegisterActivity register = TestApp.open(TestApp.nextStarted());
        View root = register.getWindow().getDecorView();
        // Each click of register checks the next field in a fixed order, so each step fills the
        // field named by the previous toast.
        clickToast(root, R.id.but_regitser, "请输入手机号!");

        type(root, R.id.edit_register_phone, "13800000099");
        BackendServer.failNext("getphonecode", 500);
        clickToast(root, R.id.register_txt_getphonecode, "失败");
        clickToast(root, R.id.register_txt_getphonecode, "发送成功!");
        clickToast(root, R.id.but_regitser, "请输入验证码!");
        type(root, R.id.edit_register_verificationcode, BackendServer.lastSmsCode("13800000099"));
        clickToast(root, R.id.but_regitser, "请输入密码!");
        type(root, R.id.edit_register_passwrod, "990099");
        clickToast(root, R.id.but_regitser, "请同意用户协议!");

        // the agreement page, served by the backend
        root.findViewById(R.id.txt_re).performClick();
        Intent agreement = TestApp.nextStarted();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement intent carries the address. The WebView must load exactly that address,
        // and the backend must really serve agreement text there.
        String address = agreement.getStringExtra("address");
        WebView web = TestApp.open(agreement).findViewById(R.id.webView);
        assertEquals(address, shadowOf(web).getLastLoadedUrl());
        assertTrue(new String(fetch(address), StandardCharsets.UTF_8).contains("用户协议"));
        // Ticking the agreement moves the next check on to the instrument.
        root.findViewById(R.id.img).performClick();
        clickToast(root, R.id.but_regitser, "请选择乐器!");

        // the instrument, from the backend's list in the wheel dialog
        root.findViewById(R.id.rela_scyq).performClick();
        // Confirming without scrolling keeps the wheel's starting item, here 小提琴.
        shownDialog().findViewById(R.id.enter).performClick();
        assertEquals("小提琴", text(root, R.id.txt_scyq));
        clickToast(root, R.id.but_regitser, "请选机构!");

        // the institutions, picked on their own screen
        root.findViewById(R.id.pl_rela_jg).performClick();
        Intent pick = TestApp.nextStarted();
        XxjgSelectActivity select = TestApp.open(pick);
        ListView list = select.findViewById(R.id.lv);
        // Waits for the institution list to load, then lets a layout pass create rows before the
        // first two checkboxes are tapped.
        TestApp.waitUntil(() -> list.getAdapter() != null);
        TestApp.advance(100);
        tap(list.getChildAt(0).findViewById(R.id.checkbox));
        tap(list.getChildAt(1).findViewById(R.id.checkbox));
        select.findViewById(R.id.xb_save).performClick();
        assertTrue(select.isFinishing());
        Intent picked = shadowOf(select).getResultIntent();
        // The picked ids come back comma-joined in list order.
        assertEquals("701,702", picked.getStringExtra("selectjgid"));
        // Robolectric does not return results between activities by itself, so the test hands the
        // result intent to the register screen.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("乐琴琴行,星海音乐培训中心", text(root, R.id.txt_jg));
        clickToast(root, R.id.but_regitser, "请选择头像!");

        // the avatar, from the gallery, then taken again with the camera
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView grid = register.findViewById(R.id.gw);
        File galleryPicture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png");
        writePicture(galleryPicture);
        // Set up before the pick whose result is the content URI given below.
        TestApp.galleryHolds(galleryPicture);
        root.findViewById(R.id.linear_photo).performClick();
        shownDialog().findViewById(R.id.tv_gallery).performClick();
        Intent gallery = TestApp.nextStarted();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(register).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        TestApp.waitUntil(() -> grid.getAdapter().getItem(0) != null);
        // Grid items are maps whose "path" entry names the local picture file.
        String fromGallery = ((Map<?, ?>) grid.getAdapter().getItem(0)).get("path").toString();
        assertTrue(new File(fromGallery).length() > 0);

        // With the camera permission granted, clicking the filled first cell reopens the photo
        // dialog to replace the picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shownDialog().findViewById(R.id.tv_camera).performClick();
        Intent camera = TestApp.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes nothing under Robolectric, so the test writes the picture at gridview/
        // plus the last segment of the EXTRA_OUTPUT URI.
        writePicture(new File(Environment.getExternalStorageDirectory(), "gridview/" + output.getLastPathSegment()));
        shadowOf(register).receiveResult(camera, Activity.RESULT_OK, null);
        // Waits until the first cell's path differs from the gallery picture's path.
        TestApp.waitUntil(() -> !fromGallery.equals(((Map<?, ?>) grid.getAdapter().getItem(0)).get("path")));
        // This file is compared byte for byte with what the backend stores after registering.
        File compressed = new File(((Map<?, ?>) grid.getAdapter().getItem(0)).get("path").toString());
        clickToast(root, R.id.but_regitser, "请输入姓名!");

        type(root, R.id.edit_register_name, "周老师");
        BackendServer.failNext("register", 500);
        // Registration shows its own failure text, 注册失败, rather than the plain 失败 used elsewhere.
        clickToast(root, R.id.but_regitser, "注册失败");
        clickToast(root, R.id.but_regitser, "注册成功!");
        assertOpens(MainActivity.class);
        assertTrue(register.isFinishing());
        assertEquals("13800000099", TestApp.prefs().getString("user_mobile", null));
        assertEquals("1", TestApp.prefs().getString("isLogin", null));

        // the backend stored the teacher, with the compressed avatar
        String picpath = TestApp.signIn("13800000099", "990099").getPicpath();
        assertEquals("周老师", TestApp.prefs().getString("username", null));
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), fetch(picpath));
    }

    @Test
    public void institutionChecksSurviveScrollingTheList() {
        // Opened with institution 703 already chosen, which must still be checked when saving.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XxjgSelectActivity.class)
                .putExtra("orgname", "天籁艺术学校").putExtra("orgid", "703");
        XxjgSelectActivity select = TestApp.open(intent);
        ListView list = select.findViewById(R.id.lv);
        TestApp.waitUntil(() -> list.getAdapter() != null);
        TestApp.advance(100);
        // More rows than fit on screen, so scrolling recycles row views.
        assertTrue(list.getAdapter().getCount() > list.getChildCount());
        tap(list.getChildAt(0).findViewById(R.id.checkbox));
        int row = list.getChildAt(0).getHeight();
        // Each loop moves one row height per step, capped at 30 steps: first down to the last row,
        // then back to the top.
        for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(row);
            TestApp.advance(50);
        }
        for (int i = 0; i < 30 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-row);
            TestApp.advance(50);
        }
        select.findViewById(R.id.xb_save).performClick();
        // Both the tapped first row and the preset 703 survive recycling, and their names are
        // joined in list order.
        assertEquals("乐琴琴行,天籁艺术学校", shadowOf(select).getResultIntent().getStringExtra("selectjgname"));
    }

    @Test
    public void forgotPasswordSetsANewPasswordWithTheSmsCode() {
        View page = loginPage(TestApp.open(LoginActivity.class), FragmentLogin1.class);
        page.findViewById(R.id.txt_forget).performClick();
        ForgetPasswordActivity forget = TestApp.open(TestApp.nextStarted());
        View root = forget.getWindow().getDecorView();
        // The code button and the confirm button each run their own checks and messages, so the
        // same input gives different toasts.
        clickToast(root, R.id.forgetpass_txt, "请输入手机号!");
        clickToast(root, R.id.but_confim, "手机号格式不正确!");
        type(root, R.id.edit_forgetpass_phonenum, "1380000");
        clickToast(root, R.id.forgetpass_txt, "格式不正确!");
        clickToast(root, R.id.but_confim, "密码格式不正确!");

        type(root, R.id.edit_forgetpass_phonenum, "13800000052");
        BackendServer.failNext("getphonecode", 500);
        clickToast(root, R.id.forgetpass_txt, "失败");
        clickToast(root, R.id.forgetpass_txt, "发送成功!");
        type(root, R.id.edit_forgetpass_verificationcode, BackendServer.lastSmsCode("13800000052"));
        type(root, R.id.edit_forgetpass_newpass, "520520");
        BackendServer.failNext("modifypassword", 500);
        clickToast(root, R.id.but_confim, "失败");
        // A failed change keeps the screen open so the user can retry.
        assertFalse(forget.isFinishing());
        clickToast(root, R.id.but_confim, "修改成功!");
        assertTrue(forget.isFinishing());

        // The old password, 525252, must be refused after the change.
        passwordLogin("13800000052", "525252");
        TestApp.waitUntil(() -> "账号或密码错误!".equals(TestApp.lastToast()));
        passwordLogin("13800000052", "520520");
        assertOpens(MainActivity.class);
        assertEquals("52", TestApp.prefs().getString("user_id", null));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndThenOpensTheLogin() {
        TestApp.signIn("13800000053", "535353");
        ChangepwActivity change = TestApp.open(ChangepwActivity.class);
        View root = change.getWindow().getDecorView();
        clickToast(root, R.id.but, "请输入原密码!");
        type(root, R.id.edt1, "000000");
        // "53053" has five digits, which triggers the six-digit check.
        type(root, R.id.edt2, "53053");
        clickToast(root, R.id.but, "新密码少于六位数!");
        type(root, R.id.edt2, "111111");
        type(root, R.id.edt3, "222222");
        clickToast(root, R.id.but, "两次输入的密码不一致!");

        type(root, R.id.edt2, "111111");
        type(root, R.id.edt3, "111111");
        // A wrong old password gets a reply that shows nothing the test can wait on. So it waits
        // for the call to finish, then checks that no screen opened and the screen is still open.
        root.findViewById(R.id.but).performClick();
        waitForReplies();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(change.isFinishing());

        type(root, R.id.edt1, "535353");
        type(root, R.id.edt2, "530530");
        type(root, R.id.edt3, "530530");
        clickToast(root, R.id.but, "修改成功,请重新登录!");
        assertOpens(LoginActivity.class);
        assertTrue(change.isFinishing());
        // The new password now signs in at the backend as the same user, id 53.
        assertEquals("53", TestApp.signIn("13800000053", "530530").getId());
    }

    @Test
    public void settingsShowAndClearTheCacheAndLogOut() throws Exception {
        // 2048 bytes in the cache should show as 2048 / 1024 = "2.00KB".
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.tmp"))) {
            out.write(new byte[2048]);
        }
        TestApp.prefs().edit().putString("isLogin", "1").commit();
        GeneralSettingsActivity settings = TestApp.open(GeneralSettingsActivity.class);
        View root = settings.getWindow().getDecorView();
        assertEquals("2.00KB", text(root, R.id.txt_size));
        root.findViewById(R.id.rela_clear).performClick();
        // Clearing empties the cache directory and shows "0K".
        assertEquals("0K", text(root, R.id.txt_size));
        assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().list().length);
        clickToast(root, R.id.rela_scrz, "功能暂未开通!");
        root.findViewById(R.id.rela_xxsz).performClick();
        assertOpens(SettingsActivity.class);

        // Logging out sets isLogin to "2" and opens the login screen.
        root.findViewById(R.id.but).performClick();
        assertOpens(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertEquals("2", TestApp.prefs().getString("isLogin", null));
    }

    @Test
    public void aboutShowsTheVersionUpdateAnswersAndCustomerServiceOpens() throws Exception {
        AboutActivity about = TestApp.open(AboutActivity.class);
        // The shown version must be the versionName from the package manager.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals(version, text(about.getWindow().getDecorView(), R.id.txt_version));

        UpdateActivity update = TestApp.open(UpdateActivity.class);
        clickToast(update.getWindow().getDecorView(), R.id.update_but, "暂时没有检测到新版本");

        KfActivity kf = TestApp.open(KfActivity.class);
        assertTrue(TestApp.texts(kf).contains("如有问题请联系客服"));
        kf.findViewById(R.id.about_back_linear).performClick();
        assertTrue(kf.isFinishing());
    }

    @Test
    public void aCallWithAnExpiredSessionOpensTheLogin() {
        TestApp.signIn("13800000051", "515151");
        // An unknown token makes the next call that carries the token fail as an expired session.
        TestApp.prefs().edit().putString("user_token", "expired").commit();
        ChangepwActivity change = TestApp.open(ChangepwActivity.class);
        View root = change.getWindow().getDecorView();
        type(root, R.id.edt1, "515151");
        type(root, R.id.edt2, "510510");
        type(root, R.id.edt3, "510510");
        root.findViewById(R.id.but).performClick();
        // The expected outcome is what Tools.LoginOutActivity does: a cleared task, isLogin "2"
        // and the token removed.
        Intent login = TestApp.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("2", TestApp.prefs().getString("isLogin", null));
        assertNull(TestApp.prefs().getString("user_token", null));

        // a new teacher can still register on this phone: the institutions come
        TestApp.open(login).findViewById(R.id.txt_register).performClick();
        TestApp.open(TestApp.nextStarted()).findViewById(R.id.pl_rela_jg).performClick();
        ListView list = TestApp.open(TestApp.nextStarted()).findViewById(R.id.lv);
        // The institution list loads with no token saved, and no further screen, such as another
        // login, opens.
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
