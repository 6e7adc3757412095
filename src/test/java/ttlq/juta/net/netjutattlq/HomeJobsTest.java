/*
 * Robolectric tests of the main screen's home, schedule and shop tabs and the screens they start:
 * the lesson list, notifications, booking requests, institution list, teacher schedule and
 * real-name verification. Each test signs in, sometimes switching accounts part-way. It opens
 * screens, finds fragments and list rows by waiting until they appear, clicks them, and checks the
 * intents started, the toasts shown and the rows in the backend tables. Backend failures are set
 * up with BackendServer.failNext before the request they target. fragment and search look through
 * nested fragment managers, while row and bannerAt move the clock on while waiting so that layout
 * and replies arrive.
 */
package ttlq.juta.net.netjutattlq;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.List;

import backend.BackendServer;
import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, the schedule tab and the lesson list, after a sign-in, on a 360x800 dp phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeJobsTest {

    @Before
    public void setUp() {
        // The backend starts before each test. Each test then signs in itself.
        TestApp.startBackend();
    }

    @Test
    public void homePageShowsBannerClassesInstitutionsProductAndHotline() {
        TestApp.signIn();
        // page waits until HomeFragment exists and has a view, then returns that view.
        View home = page(TestApp.open(MainActivity.class), HomeFragment.class);
        // Five recommended classes: the four cards are filled and shown.
        TestApp.waitUntil(() -> text(home, R.id.txt4).length() > 0);
        // All four cards must be shown once they are filled.
        for (int id : new int[]{R.id.line1, R.id.line2, R.id.line3, R.id.line4}) {
            assertTrue(home.findViewById(id).isShown());
        }
        assertEquals("钢琴入门第一课", text(home, R.id.txt1));
        assertEquals("肖邦夜曲精讲", text(home, R.id.txt2));
        // The free and paid marks are checked by the drawable resource each image was created
        // from.
        assertEquals(R.drawable.img_mianfei, picture(home, R.id.txt1_pay));
        assertEquals(R.drawable.img_fufei, picture(home, R.id.txt2_pay));
        home.findViewById(R.id.line2).performClick();
        // The second card opens PublicClassActivity2 for class 502 as one that must be bought,
        // with an empty video link.
        Intent card = TestApp.nextStarted();
        assertEquals(PublicClassActivity2.class.getName(), card.getComponent().getClassName());
        assertEquals("502", card.getStringExtra("id"));
        assertEquals("yes", card.getStringExtra("isNeedBuy"));
        assertEquals("", card.getStringExtra("videoLink"));

        // The banner's RecyclerView is the first child of the rv_banner_1 container.
        RecyclerView banner = (RecyclerView) ((ViewGroup) home.findViewById(R.id.rv_banner_1)).getChildAt(0);
        bannerAt(banner, 0).performClick();
        // Item 0 has a link and opens it. Item 1 has none and shows a toast whose text ends with a
        // space, which the assert must match exactly.
        assertEquals("http://127.0.0.1/h5/teacher-guide.html", TestApp.nextStarted().getStringExtra("address"));
        // Scrolling first gives item 1 a bound view holder that bannerAt can find.
        banner.scrollToPosition(1);
        bannerAt(banner, 1).performClick();
        assertEquals("暂无链接! ", TestApp.lastToast());

        // The default account shows the institution block. Its picture opens the page of
        // institution 602.
        assertTrue(home.findViewById(R.id.linear_jg).isShown());
        home.findViewById(R.id.img22).performClick();
        assertEquals("http://127.0.0.1/h5/org.html?orgid=602", TestApp.nextStarted().getStringExtra("address"));
        home.findViewById(R.id.img_cpjs).performClick();
        Intent product = TestApp.nextStarted();
        assertEquals(WebViewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/product.html", product.getStringExtra("address"));

        // The hotline asks through a confirmation. The positive button starts an ACTION_CALL.
        home.findViewById(R.id.img_person).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打电话?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent call = TestApp.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4006001234", call.getDataString());

        // Teacher 62's institution block is closed (PXJGOPENFLAG "0").
        TestApp.signIn("13800000062", "626262");
        // MainActivity is opened again after switching accounts, so the home page loads for the
        // new teacher.
        View closed = page(TestApp.open(MainActivity.class), HomeFragment.class);
        TestApp.waitUntil(() -> closed.findViewById(R.id.linear_jg).getVisibility() == View.GONE);
        assertEquals(View.GONE, closed.findViewById(R.id.rela_jg).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.view_jg).getVisibility());
    }

    @Test
    public void nextLessonCardShowsTheLessonAndEntersItsClass() {
        // Teacher 61 has a lesson 11 days ahead at 00:00. The card shows the student, the date
        // with any weekday, and the time left.
        TestApp.signIn("13800000061", "616161");
        View home = page(TestApp.open(MainActivity.class), HomeFragment.class);
        TestApp.waitUntil(() -> home.findViewById(R.id.kc_txt_name).isShown());
        String date = LocalDate.now().plusDays(11).toString();
        assertEquals("学员：张小明", text(home, R.id.kc_txt_name));
        assertTrue(text(home, R.id.kc_txt_time), text(home, R.id.kc_txt_time).matches("预约：" + date + " 星期. 00:00-00:45"));
        // 11 days ahead at 00:00: ten full days (and some hours) are left.
        assertTrue(text(home, R.id.kc_txt_sysj), text(home, R.id.kc_txt_sysj).matches("1[01]天\\d+小时\\d+分钟后进入"));
        // Tapping the card starts MgrActivity with the lesson, student and order IDs. Its time is
        // the date followed by the slot.
        home.findViewById(R.id.kc_img).performClick();
        Intent mgr = TestApp.nextStarted();
        assertEquals(MgrActivity.class.getName(), mgr.getComponent().getClassName());
        assertEquals("613", mgr.getStringExtra("id"));
        assertEquals("101", mgr.getStringExtra("stuid"));
        assertEquals("张小明", mgr.getStringExtra("name"));
        assertEquals("663", mgr.getStringExtra("orderId"));
        assertEquals(date + " 00:00-00:45", mgr.getStringExtra("time"));
        // Any other reply: its message.
        TestApp.prefs().edit().putString("user_token", "stale").commit();
        home.findViewById(R.id.kc_img).performClick();
        TestApp.waitUntil(() -> "登录已过期,请重新登录".equals(TestApp.lastToast()));

        // No lesson: the card says so, and a tap opens the schedule tab.
        TestApp.signIn("13800000062", "626262");
        MainActivity main = TestApp.open(MainActivity.class);
        View empty = page(main, HomeFragment.class);
        // A click listener on the card means the empty state has been set up.
        TestApp.waitUntil(() -> empty.findViewById(R.id.linear).hasOnClickListeners());
        assertFalse(empty.findViewById(R.id.kc_txt_name).isShown());
        // The tap moves the main pager to index 1, the schedule tab.
        empty.findViewById(R.id.linear).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager_main)).getCurrentItem());
    }

    @Test
    public void unreadBadgeOpensTheNotificationsWhereRequestsAreAnswered() {
        TestApp.signIn();
        MainActivity main = TestApp.open(MainActivity.class);
        HomeFragment home = fragment(main, HomeFragment.class);
        // badges stays null until the counts load. Its first badge must read 2.
        TestApp.waitUntil(() -> home.badges != null);
        assertEquals("2", ((QBadgeView) home.badges.get(0)).getText().toString());
        home.getView().findViewById(R.id.img_xiaoxi).performClick();
        Activity list = TestApp.open(TestApp.nextStarted());
        assertEquals(MsgNotifyCationListActivity.class, list.getClass());
        ListView lv = list.findViewById(R.id.lv1);
        // Both requests must be listed before either is answered.
        row(lv, "刘小红");
        // Agreeing shows its toast and removes that row. Refusing the other empties the list.
        row(lv, "张小明").findViewById(R.id.but1).performClick();
        TestApp.waitUntil(() -> "已同意".equals(TestApp.lastToast()) && lv.getAdapter().getCount() == 1);
        row(lv, "刘小红").findViewById(R.id.but2).performClick();
        TestApp.waitUntil(() -> "已拒绝".equals(TestApp.lastToast()) && lv.getAdapter().getCount() == 0);
        // The agreed request gets result 1. The refused one gets result 0, and its flag is set to
        // 1.
        assertEquals("1", field("notifications", "id", "641", "result"));
        assertEquals("0", field("notifications", "id", "642", "result"));
        assertEquals("1", field("notifications", "id", "642", "flag"));
    }

    @Test
    public void shortcutGridAndMoreLinksOpenTheirScreens() {
        TestApp.signIn();
        MainActivity main = TestApp.open(MainActivity.class);
        View home = page(main, HomeFragment.class);
        ViewPager pager = main.findViewById(R.id.viewPager_main);
        GridView grid = home.findViewById(R.id.gridview_mainpager);
        // The grid has six cells. The first switches the pager to tab 1; the other five start
        // activities.
        TestApp.waitUntil(() -> grid.getChildCount() == 6);
        assertEquals("在线排课", TestApp.texts(grid.getChildAt(0)).trim());
        grid.getChildAt(0).findViewById(R.id.gridview_linear).performClick();
        assertEquals(1, pager.getCurrentItem());
        // targets and types line up with cells 1 to 5 through index i-1. A null type means the
        // intent carries no type extra, while both student-list cells differ only by "0" and "1".
        Class<?>[] targets = {KcListActivity.class, StudentList_NewActivity.class, PublicClassActivity.class,
                MusicLibraryActivity.class, StudentList_NewActivity.class};
        String[] types = {null, "0", null, null, "1"};
        for (int i = 1; i < 6; i++) {
            grid.getChildAt(i).findViewById(R.id.gridview_linear).performClick();
            Intent next = TestApp.nextStarted();
            assertEquals(targets[i - 1].getName(), next.getComponent().getClassName());
            assertEquals(types[i - 1], next.getStringExtra("type"));
        }
        // The pager is moved back to the home page, because the first grid cell left it on tab 1.
        pager.setCurrentItem(0);
        home.findViewById(R.id.linear_more).performClick();
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.linear_more_jg).performClick();
        assertEquals(JgListActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.linear_more_gkk).performClick();
        assertEquals(PublicClassActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void institutionListOpensAnInstitutionsPage() {
        TestApp.signIn();
        JgListActivity jg = TestApp.open(JgListActivity.class);
        ListView lv = jg.findViewById(R.id.lv);
        // A row is found by institution name and must show its opening hours. Tapping it opens the
        // page of institution 602.
        assertTrue(TestApp.texts(row(lv, "乐琴琴行")).contains("营业时间 09:00-21:00"));
        row(lv, "星海音乐培训中心").findViewById(R.id.linear).performClick();
        Intent page = TestApp.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/org.html?orgid=602", page.getStringExtra("address"));
    }

    @Test
    public void addingASlotNeedsVerificationThenStoresItAndRefreshesTheDay() {
        // Account 2 isn't verified. Adding a slot shows a toast and starts SmActivity2.
        TestApp.signIn("13800000002", "654321");
        MainActivity unverified = TestApp.open(MainActivity.class);
        unverified.findViewById(R.id.txt_tab_lq).performClick();
        page(unverified, LqFragment.class).findViewById(R.id.img_add).performClick();
        assertEquals("请先实名认证!", TestApp.lastToast());
        assertEquals(SmActivity2.class.getName(), TestApp.nextStarted().getComponent().getClassName());

        TestApp.signIn();
        MainActivity main = TestApp.open(MainActivity.class);
        main.findViewById(R.id.txt_tab_lq).performClick();
        // txt6 is the day six days ahead, as the next test checks.
        View day = page(main, LqFragment.Fragment1_businessmanagement.class);
        day.findViewById(R.id.txt6).performClick();
        String date = LocalDate.now().plusDays(6).toString();
        // Either the empty label or the slot list becomes visible once that day has loaded.
        TestApp.waitUntil(() -> day.findViewById(R.id.txt_yy).isShown() || day.findViewById(R.id.lv1).isShown());
        Dialog dialog = addDialog(main);
        // Confirming without a length is refused with a toast.
        dialog.findViewById(R.id.txt_enter).performClick();
        assertEquals("请选择时长!", TestApp.lastToast());
        ListView options = dialog.findViewById(R.id.lv);
        row(options, "时长：45").performClick();
        TimePicker time = dialog.findViewById(R.id.timepicker);
        // A 45-minute slot at 9:05 ends at 9:50, so the day list must gain a 09:05-09:50 row and
        // the dialog must close.
        time.setHour(9);
        time.setMinute(5);
        dialog.findViewById(R.id.txt_enter).performClick();
        row(day.findViewById(R.id.lv1), "09:05-09:50");
        assertFalse(dialog.isShowing());
        JsonObject slot = null;
        // The loop keeps the last lesson of teacher 1 on that date starting at 09:05. It must
        // exist, be free (orderflag 0) and carry the price 150.
        for (JsonElement e : BackendServer.copyOfTable("lessons")) {
            JsonObject l = e.getAsJsonObject();
            if ("1".equals(l.get("tid").getAsString()) && date.equals(l.get("date").getAsString()) && "09:05".equals(l.get("starttime").getAsString())) {
                slot = l;
            }
        }
        assertNotNull(slot);
        assertEquals("150", slot.get("price").getAsString());
        assertEquals("0", slot.get("orderflag").getAsString());
        // A slot overlapping it is refused with the backend's message.
        Dialog again = addDialog(main);
        // The 9:30 start for 30 minutes falls inside 9:05-9:50. The backend refuses it, its
        // message is shown, and the dialog stays open.
        row(again.findViewById(R.id.lv), "时长：30").performClick();
        ((TimePicker) again.findViewById(R.id.timepicker)).setHour(9);
        ((TimePicker) again.findViewById(R.id.timepicker)).setMinute(30);
        again.findViewById(R.id.txt_enter).performClick();
        TestApp.waitUntil(() -> "该时间段已有课程!".equals(TestApp.lastToast()));
        assertTrue(again.isShowing());
    }

    @Test
    public void daySchedulesListSlotsAndBookedLessons() throws Exception {
        TestApp.signIn();
        MainActivity main = TestApp.open(MainActivity.class);
        main.findViewById(R.id.txt_tab_lq).performClick();
        View day = page(main, LqFragment.Fragment1_businessmanagement.class);
        // txt7 shows today's day of the month and txt6 the day six days ahead, each zero-padded to
        // two digits. txt5 is the day five days ahead.
        assertEquals(String.format("%02d", LocalDate.now().getDayOfMonth()), text(day, R.id.txt7));
        assertEquals(String.format("%02d", LocalDate.now().plusDays(6).getDayOfMonth()), text(day, R.id.txt6));
        day.findViewById(R.id.txt5).performClick();
        String date = LocalDate.now().plusDays(5).toString();
        ListView slots = day.findViewById(R.id.lv1);
        // The booked slot and the free slot show different labels.
        assertTrue(TestApp.texts(row(slots, "08:00-08:30")).contains("已预约"));
        assertTrue(TestApp.texts(row(slots, "07:30-08:00")).contains("预   约"));
        // Deleting a free slot (the 删除 text) refreshes the day.
        View deleted = row(slots, "07:00-07:30");
        // The free slot's delete text removes lesson 261, shows a toast, and refreshes the list
        // without that row.
        deleted.findViewById(R.id.txt3).performClick();
        TestApp.waitUntil(() -> "删除成功".equals(TestApp.lastToast()) && !TestApp.texts(slots).contains("07:00-07:30"));
        assertNull(find("lessons", "id", "261"));
        // Its row, bound to another free slot, can delete that one.
        View free = slots.getAdapter().getView(0, deleted, slots);
        assertTrue(TestApp.texts(free).contains("07:30-08:00"));
        assertTrue(free.findViewById(R.id.img2).isEnabled() && free.findViewById(R.id.txt3).isEnabled());
        // A booked lesson bound into a recycled free row: its delete control deletes nothing.
        View reused = slots.getAdapter().getView(1, row(slots, "07:30-08:00"), slots);
        assertTrue(TestApp.texts(reused).contains("08:00-08:30"));
        ShadowToast.reset();
        reused.findViewById(R.id.img2).performClick();
        settle();
        assertNull(TestApp.lastToast());
        assertNotNull(find("lessons", "id", "262"));

        // The booked list shows the student with the date and slot. Its two buttons open the score
        // list (order 363) and MgrActivity (lesson 263).
        View booked = row(day.findViewById(R.id.lv2), "张小明");
        assertTrue(TestApp.texts(booked).contains(date + " 08:00-08:30"));
        booked.findViewById(R.id.but).performClick();
        Intent scores = TestApp.nextStarted();
        assertEquals(SkypActivity.class.getName(), scores.getComponent().getClassName());
        assertEquals("delete", scores.getStringExtra("type"));
        assertEquals("363", scores.getStringExtra("id"));
        booked.findViewById(R.id.but2).performClick();
        Intent mgr = TestApp.nextStarted();
        assertEquals(MgrActivity.class.getName(), mgr.getComponent().getClassName());
        assertEquals("263", mgr.getStringExtra("id"));
        assertEquals("101", mgr.getStringExtra("stuid"));
        assertEquals("363", mgr.getStringExtra("orderId"));
    }

    @Test
    public void bookingRequestLeadsToRecommendingAnotherTeachersSlot() {
        TestApp.signIn();
        // The controller is kept so the activity can be paused and resumed around the delivered
        // result.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.txt_tab_lq).performClick();
        LqFragment.Fragment1_businessmanagement schedule = fragment(main, LqFragment.Fragment1_businessmanagement.class);
        // badges is null until the counts load. Its first badge must read 2.
        TestApp.waitUntil(() -> schedule.badges != null);
        assertEquals("2", ((QBadgeView) schedule.badges.get(0)).getText().toString());
        schedule.getView().findViewById(R.id.linear_msg).performClick();
        Intent request = TestApp.nextStarted();
        Activity msgs = TestApp.open(request);
        assertEquals(MsgListActivity.class, msgs.getClass());
        View msg = row(msgs.findViewById(R.id.lv1), "张小明");
        assertTrue(TestApp.texts(msg).contains("预约 周六上午 钢琴"));
        // Picking the request finishes MsgListActivity with a result.
        msg.findViewById(R.id.linear).performClick();
        assertTrue(msgs.isFinishing());
        // The result is delivered while main is paused, then main is resumed. The schedule tab's
        // inner pager must then be on page 1.
        controller.pause();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(msgs).getResultIntent());
        controller.resume();
        ViewPager tabs = page(main, LqFragment.class).findViewById(R.id.viewPager_businessmanagement);
        assertEquals(1, tabs.getCurrentItem());

        ListView teachers = page(main, LqFragment.Fragment2_businessmanagement.class).findViewById(R.id.lv1);
        // The teacher's button opens TjlsDetailActivity for teacher 61. The intent carries the
        // student (Sid 101) and the request (MsgId 651).
        row(teachers, "周老师").findViewById(R.id.but).performClick();
        Intent detail = TestApp.nextStarted();
        assertEquals("61", detail.getStringExtra("id"));
        assertEquals("101", detail.getStringExtra("Sid"));
        assertEquals("651", detail.getStringExtra("MsgId"));
        TjlsDetailActivity teacher = TestApp.open(detail);
        TestApp.waitUntil(() -> "周老师".equals(text(teacher.findViewById(android.R.id.content), R.id.txt_name2)));
        assertEquals("星海音乐培训中心", ((TextView) teacher.findViewById(R.id.txt_jg)).getText().toString());
        // Recommending the 21:00-21:45 slot stores a row for syllabus 611 with sid 101. It also
        // sets flag 1 on request 651.
        row(teacher.findViewById(R.id.lv), "21:00-21:45").findViewById(R.id.txt2).performClick();
        TestApp.waitUntil(() -> "推荐成功!".equals(TestApp.lastToast()));
        assertNotNull(find("recommends", "syllabusid", "611"));
        assertEquals("101", field("recommends", "syllabusid", "611", "sid"));
        assertEquals("1", field("bookingmsgs", "id", "651", "flag"));

        // Opened again, no student is picked any more.
        row(teachers, "周老师").findViewById(R.id.but).performClick();
        // Reopened after the recommendation, the detail screen has no student, so a slot tap asks
        // for one.
        TjlsDetailActivity again = TestApp.open(TestApp.nextStarted());
        row(again.findViewById(R.id.lv), "21:00-21:45").findViewById(R.id.txt2).performClick();
        assertEquals("请先选择学生!", TestApp.lastToast());
    }

    @Test
    public void realNameVerificationShowsTheStateAndStoresASubmission() throws Exception {
        // From the schedule tab: no submission yet, so SmActivity2 stays open and checks its fields.
        TestApp.signIn("13800000002", "654321");
        MainActivity main = TestApp.open(MainActivity.class);
        main.findViewById(R.id.txt_tab_lq).performClick();
        // Account 2 has sent no verification, so SmActivity2 stays open.
        page(main, LqFragment.class).findViewById(R.id.linear_add).performClick();
        SmActivity2 sm2 = TestApp.open(TestApp.nextStarted());
        View but = sm2.findViewById(R.id.but);
        // The submit is clicked again on each try, because the screen may not have loaded yet.
        TestApp.waitUntil(() -> {
            but.performClick();
            return "请输入真实姓名!".equals(TestApp.lastToast());
        });
        ((EditText) sm2.findViewById(R.id.edit_name)).setText("李华");
        // The checks run in order: name, ID number, then front, back and handheld pictures, each
        // with its own toast.
        but.performClick();
        assertEquals("请输入身份证号!", TestApp.lastToast());
        ((EditText) sm2.findViewById(R.id.edit_sfz)).setText("110101198803033456");
        but.performClick();
        assertEquals("请选择身份证正面图片!", TestApp.lastToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // pictures and missing line up. After picture i is added, the submit must show missing[i].
        // After the last one there is no message, and the test waits for the button to be disabled
        // instead.
        int[] pictures = {R.id.img_sfzzm, R.id.img_sfzfm, R.id.img_sfzsc};
        String[] missing = {"请选择身份证反面图片!", "请选择身份证手持图片!", null};
        for (int i = 0; i < 3; i++) {
            sm2.findViewById(pictures[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
            Intent camera = TestApp.nextStarted();
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // An 8x8 PNG is written under the cache directory's gridview/ folder with the capture
            // URI's last segment. RESULT_OK with no data then reports it.
            try (FileOutputStream png = new FileOutputStream(new File(sm2.getCacheDir(), "gridview/" + out.getLastPathSegment()))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            shadowOf(sm2).receiveResult(camera, Activity.RESULT_OK, null);
            String expected = missing[i];
            TestApp.waitUntil(() -> {
                but.performClick();
                return expected != null ? expected.equals(TestApp.lastToast()) : !but.isEnabled();
            });
            // The screen stays open until the third picture is added.
            assertTrue(i == 2 || !sm2.isFinishing());
        }
        TestApp.waitUntil(() -> "提交成功".equals(TestApp.lastToast()) && sm2.isFinishing());
        // The stored submission is unchecked (checkflag 0), keeps the ID number, and lists three
        // pictures separated by ';'.
        assertEquals("0", field("realnames", "teacherid", "2", "checkflag"));
        assertEquals("110101198803033456", field("realnames", "teacherid", "2", "idnum"));
        assertEquals(3, field("realnames", "teacherid", "2", "pics").split(";").length);

        // From the "mine" page: teacher 62's verification failed, so SmActivity stays open.
        TestApp.signIn("13800000062", "626262");
        MainActivity mine = TestApp.open(MainActivity.class);
        mine.findViewById(R.id.txt_tab_mine).performClick();
        page(mine, MineFragment.class).findViewById(R.id.txt_mine_sm).performClick();
        SmActivity sm = TestApp.open(TestApp.nextStarted());
        // The failed state is shown as a toast picture, and SmActivity stays open.
        TestApp.waitUntil(() -> stateShown() == R.drawable.img_sb);
        assertFalse(sm.isFinishing());
        ((EditText) sm.findViewById(R.id.edit_name)).setText("吴多多");
        ((EditText) sm.findViewById(R.id.edit_sfz)).setText("110101199001011234");
        for (int id : pictures) {
            // On this screen each picture starts the camera directly, with no chooser dialog.
            sm.findViewById(id).performClick();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, TestApp.nextStarted().getAction());
        }
        sm.findViewById(R.id.but).performClick();
        // An ID number verified for another teacher: ret 20004 shows its message.
        TestApp.waitUntil(() -> "该身份证号已被认证!".equals(TestApp.lastToast()) && sm.findViewById(R.id.but).isEnabled());
        ((EditText) sm.findViewById(R.id.edit_sfz)).setText("110101199202022345");
        sm.findViewById(R.id.but).performClick();
        TestApp.waitUntil(() -> "提交成功".equals(TestApp.lastToast()) && sm.isFinishing());
        // After a new ID number, the submission is stored with checkflag 0. Reopening SmActivity
        // shows the pending picture and finishes itself.
        assertEquals("0", field("realnames", "teacherid", "62", "checkflag"));
        SmActivity pending = TestApp.open(SmActivity.class);
        TestApp.waitUntil(() -> stateShown() == R.drawable.img_sh && pending.isFinishing());

        // Verified: the state is kept as shzt "1".
        TestApp.signIn();
        // shzt is removed so the stored value must come from this visit. SmActivity2 shows the
        // verified picture, finishes, and stores "1".
        TestApp.prefs().edit().remove("shzt").commit();
        SmActivity2 verified = TestApp.open(SmActivity2.class);
        TestApp.waitUntil(() -> stateShown() == R.drawable.img_cg && verified.isFinishing());
        assertEquals("1", TestApp.prefs().getString("shzt", null));
    }

    @Test
    public void idCardPhotosMustBeTakenAndAreKeptPrivateUntilSent() throws Exception {
        // Teacher 63 has sent no verification yet, so both screens stay open.
        TestApp.signIn("13800000063", "636363");
        // A picked picture that the gallery gives no file for is reported.
        SmActivity2 sm2 = TestApp.open(SmActivity2.class);
        // The gallery is given a file but no path. A pick with a content URI then shows the
        // unreadable-picture toast.
        TestApp.galleryHolds(new File(sm2.getCacheDir(), "none.png"));
        TestApp.Gallery.path = null;
        sm2.findViewById(R.id.img_sfzzm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        shadowOf(sm2).receiveResult(TestApp.nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("无法读取所选图片！", TestApp.lastToast());

        SmActivity sm = TestApp.open(SmActivity.class);
        ((EditText) sm.findViewById(R.id.edit_name)).setText("郑多多");
        ((EditText) sm.findViewById(R.id.edit_sfz)).setText("110101199303033456");
        // The camera closed without a picture: the front photo is still missing.
        sm.findViewById(R.id.img_sfzzm).performClick();
        // A cancelled capture adds no picture, so the front-picture toast still appears.
        shadowOf(sm).receiveResult(TestApp.nextStarted(), Activity.RESULT_CANCELED, null);
        sm.findViewById(R.id.but).performClick();
        assertEquals("请选择身份证正面图片!", TestApp.lastToast());
        int[] pictures = {R.id.img_sfzzm, R.id.img_sfzfm, R.id.img_sfzsc};
        // names keeps each capture URI's last segment so the files can be checked after sending.
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            sm.findViewById(pictures[i]).performClick();
            Intent camera = TestApp.nextStarted();
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The picture is written through the content resolver to the capture URI. No file of
            // that name may appear in the root of external storage.
            try (OutputStream png = sm.getContentResolver().openOutputStream(out)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            shadowOf(sm).receiveResult(camera, Activity.RESULT_OK, null);
            names[i] = out.getLastPathSegment();
            assertFalse(new File(Environment.getExternalStorageDirectory(), names[i]).exists());
        }
        sm.findViewById(R.id.but).performClick();
        TestApp.waitUntil(() -> "提交成功".equals(TestApp.lastToast()) && sm.isFinishing());
        // Once sent, the photos are gone.
        for (String name : names) {
            // After a successful submit, none of the three files is left in the cache directory.
            assertFalse(name, new File(sm.getCacheDir(), name).exists());
        }
        assertEquals(3, field("realnames", "teacherid", "63", "pics").split(";").length);
    }

    @Test
    public void lessonListsShowEachLessonsOwnStudentAndOutlastHttpErrors() throws Exception {
        TestApp.signIn("13800000063", "636363");
        // The lesson list's first request gets an HTTP error; the next resume loads it.
        BackendServer.failNext("getKclb", 500);
        // The failure is set before the controller is built, so the list's first load gets HTTP
        // 500. settle lets that reply arrive, and pause then resume makes the next load.
        ActivityController<KcListActivity> controller = Robolectric.buildActivity(KcListActivity.class).setup();
        settle();
        controller.pause().resume();
        ListView lessons = controller.get().findViewById(R.id.lv2);
        checkRowsAndEnter(lessons);

        // The same in the schedule tab's booked list.
        BackendServer.failNext("getKclb", 500);
        MainActivity main = TestApp.open(MainActivity.class);
        main.findViewById(R.id.txt_tab_lq).performClick();
        View day = page(main, LqFragment.Fragment1_businessmanagement.class);
        settle();
        // Tapping today's date loads the day again after its first request failed.
        day.findViewById(R.id.txt7).performClick();
        checkRowsAndEnter(day.findViewById(R.id.lv2));
    }

    /** Lesson 631 (09:00) has no student name or picture; the row of 赵小雨's lesson is bound to it. */
    private static void checkRowsAndEnter(ListView lessons) throws Exception {
        // The test waits for that row, then binds position 0 (lesson 631) into its view. The name
        // must be empty and the picture the default photo, so nothing of the earlier row stays.
        View named = row(lessons, "赵小雨");
        View reused = lessons.getAdapter().getView(0, named, lessons);
        assertTrue(TestApp.texts(reused).contains("09:00-09:30"));
        assertEquals("", text(reused, R.id.txt_name));
        assertEquals(R.drawable.photo, picture(reused, R.id.girdviewpickupmachine_img));
        // An HTTP error on the classroom check does nothing.
        BackendServer.failNext("isEnterClass", 500);
        reused.findViewById(R.id.but2).performClick();
        settle();
    }

    /** Moves the main looper's clock on by half a second, in steps, while the backend answers. */
    private static void settle() throws Exception {
        // Fifty steps of 10 ms give 500 ms of looper time. The real 10 ms sleep in each step gives
        // the backend time to reply.
        for (int i = 0; i < 50; i++) {
            TestApp.advance(10);
            Thread.sleep(10);
        }
    }

    @Test
    public void teacherScheduleShowsEachDayAndAnswersEveryTap() {
        TestApp.signIn();
        // Opened with only teacher 61's ID, the screen has no student.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TjlsDetailActivity.class).putExtra("id", "61");
        TjlsDetailActivity teacher = TestApp.open(open);
        ListView lv = teacher.findViewById(R.id.lv);
        View wk = teacher.findViewById(R.id.txt_wk);
        // Opened with no student: a tap asks for one.
        row(lv, "21:00-21:45").findViewById(R.id.txt2).performClick();
        assertEquals("请先选择学生!", TestApp.lastToast());
        // Tomorrow has no lessons.
        teacher.findViewById(R.id.txt1).performClick();
        // The empty label is shown and the list hidden for a day with no lessons.
        TestApp.waitUntil(() -> wk.isShown());
        assertFalse(lv.isShown());
        // Today again, then a day whose request gets an HTTP error: today's lessons go.
        teacher.findViewById(R.id.txt7).performClick();
        TestApp.waitUntil(() -> lv.isShown());
        // The failure is set just before tapping txt2, so that day's request fails. The empty
        // label then shows in place of today's list.
        BackendServer.failNext("getKclb", 500);
        teacher.findViewById(R.id.txt2).performClick();
        TestApp.waitUntil(() -> wk.isShown());
        assertFalse(lv.isShown());

        // A recommendation answered with an HTTP error says it failed.
        TjlsDetailActivity picked = TestApp.open(open.putExtra("Sid", "101").putExtra("MsgId", "651"));
        // open.putExtra adds Sid and MsgId to the same intent. The recommendation then fails with
        // HTTP 500 and the failure toast appears.
        BackendServer.failNext("insertTeacherTjKc", 500);
        row(picked.findViewById(R.id.lv), "21:00-21:45").findViewById(R.id.txt2).performClick();
        TestApp.waitUntil(() -> "推荐失败!".equals(TestApp.lastToast()));
    }

    @Test
    public void lessonListShowsTodaysBookedLessons() {
        TestApp.signIn();
        KcListActivity list = TestApp.open(KcListActivity.class);
        // Only today's booked lessons are listed: the 06:00-06:30 lesson shows with its date, and
        // the 20:00-20:30 slot is absent.
        View lesson = row(list.findViewById(R.id.lv2), "刘小红");
        String time = LocalDate.now() + " 06:00-06:30";
        assertTrue(TestApp.texts(lesson).contains(time));
        assertFalse(TestApp.texts(list.findViewById(R.id.lv2)).contains("20:00-20:30"));
        // The score button opens the score list for order 364 with the row's time. The enter
        // button starts MgrActivity for lesson 264, student 102.
        lesson.findViewById(R.id.but).performClick();
        Intent scores = TestApp.nextStarted();
        assertEquals(SkypActivity.class.getName(), scores.getComponent().getClassName());
        assertEquals("delete", scores.getStringExtra("type"));
        assertEquals("364", scores.getStringExtra("id"));
        assertEquals(time, scores.getStringExtra("time"));
        lesson.findViewById(R.id.but2).performClick();
        Intent mgr = TestApp.nextStarted();
        assertEquals(MgrActivity.class.getName(), mgr.getComponent().getClassName());
        assertEquals("264", mgr.getStringExtra("id"));
        assertEquals("102", mgr.getStringExtra("stuid"));
        assertEquals("364", mgr.getStringExtra("orderId"));
    }

    @Test
    public void shopPageOpensItsCoursesAndExchangeRecords() {
        TestApp.signIn();
        MainActivity main = TestApp.open(MainActivity.class);
        main.findViewById(R.id.txt_tab_sc).performClick();
        View shop = page(main, ScFragment.class);
        // rela1 opens the course list with type "gq". img2 opens XfscActivity, whose records link
        // starts DhjlActivity with an empty id.
        shop.findViewById(R.id.rela1).performClick();
        Intent courses = TestApp.nextStarted();
        assertEquals(GqkcActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("gq", courses.getStringExtra("type"));
        shop.findViewById(R.id.img2).performClick();
        Activity xfsc = TestApp.open(TestApp.nextStarted());
        assertEquals(XfscActivity.class, xfsc.getClass());
        xfsc.findViewById(R.id.txt_dhjl).performClick();
        Intent records = TestApp.nextStarted();
        assertEquals(DhjlActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("", records.getStringExtra("id"));
    }

    // ---- helpers ----

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // found keeps the match across retries. The wait also needs the fragment's view, so
        // callers can look up views in it.
        final Object[] found = new Object[1];
        TestApp.waitUntil(() -> (found[0] = search(activity.getSupportFragmentManager().getFragments(), type)) != null
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    private static Object search(List<Fragment> fragments, Class<?> type) {
        // The search is depth-first, checking each fragment before its children. A fragment with
        // no host is not searched inside, because getChildFragmentManager throws for a fragment
        // that isn't attached.
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
            Object child = f.getHost() == null ? null : search(f.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView();
    }

    /** The laid-out row of a list that shows the text. */
    private static View row(ListView list, String text) {
        // Each try moves the clock 20 ms so layout and replies can arrive. The loop doesn't stop
        // at a match, so the last matching child wins, and a match found once is kept across
        // retries.
        final View[] found = new View[1];
        TestApp.waitUntil(() -> {
            TestApp.advance(20);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (TestApp.texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View bannerAt(RecyclerView banner, int position) {
        // The clock moves 20 ms on each try until the position has a bound view holder. Its item
        // view is returned.
        TestApp.waitUntil(() -> {
            TestApp.advance(20);
            return banner.findViewHolderForAdapterPosition(position) != null;
        });
        return banner.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Dialog addDialog(MainActivity main) {
        // The previous latest dialog is remembered, so the wait is for a new, showing dialog
        // rather than one left from earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        page(main, LqFragment.class).findViewById(R.id.img_add).performClick();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int picture(View root, int id) {
        // The drawable resource the image was created from is returned. The result is 0 when it
        // wasn't made from a resource.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The picture of the real-name state toast (0 if none is shown). */
    private static int stateShown() {
        // A toast counts only when its view is an ImageView. A text toast also gives 0.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() instanceof ImageView
                ? shadowOf(((ImageView) toast.getView()).getDrawable()).getCreatedFromResId() : 0;
    }

    private static JsonObject find(String table, String key, String value) {
        // Every row must have the key, or getAsString fails on null. The first row whose value
        // matches is returned.
        for (JsonElement e : BackendServer.copyOfTable(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String field(String table, String key, String value, String name) {
        // No null check is made, so a missing row or field ends in a NullPointerException.
        return find(table, key, value).get(name).getAsString();
    }
}
