/*
 * Robolectric tests of the open-class screens, buying a class, orders, the music library with its
 * chapter player, lesson picking and the photo viewer, each run after TestApp.signIn. The tests
 * drive views and hand activity results back with receiveResult. They use BackendServer.failNext
 * to answer a named request with HTTP 500, and read the backend's tables to check what was stored.
 * PublicClassActivity2.isBuy is static and shared by every detail screen, so tests wait for it to
 * match the class under test. The helpers read list rows through adapter getView calls, which
 * includes rows off screen, and find views by their visible text.
 */
package ttlq.juta.net.netjutattlq;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Collections;

import backend.BackendServer;
import backend.PublicClassEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open classes, buying one, orders, the music library and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class PublicClassJobsTest {

    @Before
    public void setUp() {
        // Every test here starts signed in with the default account, whose purchases the order
        // checks use.
        TestApp.signIn();
    }

    @Test
    public void openClassesShowTheTypeTabsTheBannerAndEachTabsClasses() {
        PublicClassActivity screen = TestApp.open(PublicClassActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tabLayout_group);
        // The three type tabs and the first tab's list both come from the backend. tabList finds a
        // tab's list through the id argument of its fragment.
        TestApp.waitUntil(() -> tabs.getTabCount() == 3 && rows(tabList(screen, "1")).contains("钢琴入门第一课\n免费\n"));
        assertEquals("小提琴", tabs.getTabAt(1).getText().toString());
        ViewGroup banner = screen.findViewById(R.id.rv_banner_1);
        // The banner's first child is a RecyclerView holding two banner items.
        assertEquals(2, ((RecyclerView) banner.getChildAt(0)).getAdapter().getItemCount());
        assertTrue(rows(tabList(screen, "1")).contains("肖邦夜曲精讲\n付费\n"));

        // Selecting the second tab loads the classes of type 2.
        tabs.getTabAt(1).select();
        TestApp.waitUntil(() -> rows(tabList(screen, "2")).contains("小提琴持弓要领\n付费\n"));
        assertTrue(rows(tabList(screen, "2")).contains("小提琴音阶练习\n免费\n"));
        // The row is clicked through its title; click climbs to the nearest ancestor with a click
        // listener.
        click(row(tabList(screen, "1"), "钢琴入门第一课"), "钢琴入门第一课");
        Intent detail = TestApp.nextStarted();
        assertEquals(PublicClassActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("id"));
        // A free class is started with isNeedBuy set to no.
        assertEquals("no", detail.getStringExtra("isNeedBuy"));
    }

    @Test
    public void publishingAnOpenClassChecksEachFieldStoresItAndListsItInItsTab() throws Exception {
        PublicClassActivity list = TestApp.open(PublicClassActivity.class);
        list.findViewById(R.id.linear_fb).performClick();
        FbkcActivity screen = TestApp.open(TestApp.nextStarted());
        // Each step holds the toast save must give, the id name of the field that fixes it, and
        // the value to enter. The last step has no field and ends the loop at the picture rule.
        String[][] steps = {{"请输入标题!", "edt_title", "视唱练耳公开课"}, {"请输入内容!", "edt_nr", "从音程听辨讲起。"},
                {"请输入课时!", "edt_ks", "2"}, {"请选择课程类型!", "pl_rela_data", "声乐"}, {"请输入价格!", "edt_jg", "9.9"},
                {"请选择付费类型!", "pl_rela_fflx", "付费"}, {"请输入时长!", "edt_sc", "40"},
                {"请输入内容大纲!", "edt_nrdg", "音程;和弦"}, {"请选择图片!", null, null}};
        for (String[] step : steps) {
            screen.findViewById(R.id.but).performClick();
            assertEquals(step[0], TestApp.lastToast());
            if (step[1] == null) {
                break;
            }
            // The id name is resolved through getIdentifier, so the table can hold names rather
            // than R constants.
            View field = screen.findViewById(screen.getResources().getIdentifier(step[1], "id", screen.getPackageName()));
            // Text fields are typed into; any other field opens a wheel dialog where the value is
            // picked.
            if (field instanceof EditText) {
                ((EditText) field).setText(step[2]);
            } else {
                field.performClick();
                pickInWheel(step[2]);
            }
        }
        screen.findViewById(R.id.pl_rela_jigou).performClick();
        pickInWheel("星海音乐培训中心");
        assertEquals("星海音乐培训中心", ((TextView) screen.findViewById(R.id.txt_jg)).getText().toString());
        screen.findViewById(R.id.pl_rela_sksc).performClick();
        // The time dialog's TimePicker is set directly and then confirmed, so the field shows
        // 19时30分.
        Dialog time = ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(R.id.timepicker)).setHour(19);
        ((TimePicker) time.findViewById(R.id.timepicker)).setMinute(30);
        time.findViewById(R.id.enter).performClick();
        assertEquals("19时30分", ((TextView) screen.findViewById(R.id.txt_sksj)).getText().toString());

        // takePhoto adds one picture to the grid by way of the camera.
        takePhoto(screen);
        android.widget.GridView gw = screen.findViewById(R.id.gw);
        // With a picture present, the first grid cell is that picture, and tapping it opens the
        // viewer with its file path.
        gw.performItemClick(gw.getChildAt(0), 0, 0);
        Intent photo = TestApp.nextStarted();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getStringExtra("picpath").endsWith(".jpg"));

        screen.findViewById(R.id.but).performClick();
        // The success toast comes only after the upload and save replies, so the test waits for it
        // before checking that the screen finished.
        TestApp.waitUntil(() -> "已上传".equals(TestApp.lastToast()));
        assertTrue(screen.isFinishing());
        JsonObject stored = last(BackendServer.copyOfTable("pubclasses"));
        assertEquals("视唱练耳公开课", stored.get("title").getAsString());
        // 声乐 from the wheel is stored as type 3 and 付费 as paytype 1, and the organisation is
        // stored by its id, 602.
        assertEquals("3", stored.get("type").getAsString());
        assertEquals("602", stored.get("orgid").getAsString());
        assertEquals(1, stored.get("paytype").getAsInt());
        // The picture is stored as the URL it was uploaded to on the local backend.
        assertTrue(stored.get("picture").getAsString().startsWith("http://127.0.0.1:"));

        PublicClassActivity again = TestApp.open(PublicClassActivity.class);
        TabLayout tabs = again.findViewById(R.id.tabLayout_group);
        TestApp.waitUntil(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        // The new class is listed first in the third tab.
        TestApp.waitUntil(() -> rows(tabList(again, "3")).startsWith("视唱练耳公开课\n付费\n"));
    }

    @Test
    public void aFreeClassCountsTheViewShowsItsDetailsAndChaptersAndPlaysTheFirstChapter() {
        // The view count before opening; number returns -1 for an unknown id.
        int before = number("501");
        // ShadowMediaPlayer must be given media info for a URL before it can prepare it; without
        // this the player would never reach the playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/videos/gkk501-1.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PublicClassActivity2 screen = TestApp.open(detailIntent("501", "no"));
        TestApp.waitUntil(() -> TestApp.texts(screen).contains("钢琴入门第一课"));
        String shown = TestApp.texts(screen);
        assertTrue(shown, shown.contains("免费\n") && shown.contains("从坐姿、手型讲起") && shown.contains("王老师"));
        // The play count text has two spaces before the number.
        assertTrue(shown, ((TextView) screen.findViewById(R.id.txt_bfl)).getText().toString().matches("播放量  \\d+次"));
        assertTrue(shown, shown.contains("乐琴琴行,星海音乐培训中心\n"));
        // Opening the detail screen raises the stored view count.
        TestApp.waitUntil(() -> number("501") > before);

        ((TabLayout) screen.findViewById(R.id.tabLayout_group)).getTabAt(1).select();
        // Each chapter row reads its number, its title and a play label.
        TestApp.waitUntil(() -> rows(screen.findViewById(R.id.lv)).equals("1\n坐姿与手型\n播放\n2\n认识中央C\n播放\n"));
        screen.findViewById(R.id.linear_bf).performClick();
        NiceVideoPlayer player = screen.findViewById(R.id.nice_video_player);
        TestApp.waitUntil(player::isPlaying);
        // Once the video plays, the play overlay is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.linear_bf).getVisibility());
    }

    @Test
    public void aPaidClassNotBoughtAsksToBuyAndItsChaptersSaySo() {
        PublicClassActivity2 screen = TestApp.open(detailIntent("502", "yes"));
        ((TabLayout) screen.findViewById(R.id.tabLayout_group)).getTabAt(1).select();
        TestApp.waitUntil(() -> rows(screen.findViewById(R.id.lv)).contains("分句") && TestApp.texts(screen).contains("付费")
                && PublicClassActivity2.isBuy == 0);
        // An unbought paid class shows the img_lijigoumai drawable.
        assertEquals(R.drawable.img_lijigoumai, shadowOf(((ImageView) screen.findViewById(R.id.img_needbuy)).getDrawable()).getCreatedFromResId());
        chapterPlay(screen, "分句");
        // Playing a chapter before buying only shows a toast.
        assertEquals("请先购买该公开课!", TestApp.lastToast());
        screen.findViewById(R.id.linear_bf).performClick();
        // The large play area starts the order screen, passing the class id, price and name.
        Intent buy = TestApp.nextStarted();
        assertEquals(QrddGkkActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("502", buy.getStringExtra("kjid"));
        assertEquals("49.9", buy.getStringExtra("jine"));
        assertEquals("肖邦夜曲精讲", buy.getStringExtra("name"));
    }

    @Test
    public void buyingAClassSendsTheOrderPaysOnlyWithAPaidAnswerAndThenItsChaptersPlay() {
        PublicClassActivity2 detail = TestApp.open(detailIntent("504", "yes"));
        TestApp.waitUntil(() -> TestApp.texts(detail).contains("声乐气息训练"));
        // isBuy is static: wait for this class's answer, not an earlier screen's free class.
        TestApp.waitUntil(() -> PublicClassActivity2.isBuy == 0);
        detail.findViewById(R.id.linear_bf).performClick();
        QrddGkkActivity screen = TestApp.open(TestApp.nextStarted());
        assertEquals("19.9", ((TextView) screen.findViewById(R.id.txt_total)).getText().toString());
        assertEquals("- ￥ 19.9", ((TextView) screen.findViewById(R.id.txt_je)).getText().toString());
        assertEquals("声乐气息训练", ((TextView) screen.findViewById(R.id.txt_name)).getText().toString());

        screen.findViewById(R.id.but).performClick();
        // The first click uses the default payment way, stored as wx in the order. No payment
        // reply finishes the screen, even after 3 s.
        TestApp.waitUntil(() -> order("504") != null && "wx".equals(order("504").get("way").getAsString()));
        TestApp.advance(3000);
        assertFalse(screen.isFinishing());

        // img_zfb switches the payment way, so the order is sent again with way ali. The payment
        // call's default answer is a failure, so the order stays unpaid, with paid 0, and the
        // screen stays open.
        screen.findViewById(R.id.img_zfb).performClick();
        screen.findViewById(R.id.but).performClick();
        TestApp.waitUntil(() -> "支付失败".equals(TestApp.lastToast()));
        assertEquals("ali", order("504").get("way").getAsString());
        assertEquals("0", order("504").get("paid").getAsString());
        assertFalse(screen.isFinishing());

        // With this result status set for the next PayTask call, the third click ends in the
        // success toast and finishes the screen.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        screen.findViewById(R.id.but).performClick();
        TestApp.waitUntil(() -> "支付成功".equals(TestApp.lastToast()));
        assertTrue(screen.isFinishing());

        // The backend is told the order of purchaser 1 for class 504 is paid. The reopened detail
        // screen then treats the class as bought, which shows as an empty needbuy image.
        assertTrue(PublicClassEndpoints.notifyPaid("1", "504"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/videos/gkk504-1.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PublicClassActivity2 bought = TestApp.open(detailIntent("504", "yes"));
        ((TabLayout) bought.findViewById(R.id.tabLayout_group)).getTabAt(1).select();
        TestApp.waitUntil(() -> rows(bought.findViewById(R.id.lv)).contains("腹式呼吸")
                && ((ImageView) bought.findViewById(R.id.img_needbuy)).getDrawable() == null);
        chapterPlay(bought, "腹式呼吸");
        TestApp.waitUntil(((NiceVideoPlayer) bought.findViewById(R.id.nice_video_player))::isPlaying);
    }

    @Test
    public void theOrdersListTheBoughtClassesAndARowOpensTheClass() {
        QrddActivity mine = TestApp.open(QrddActivity.class);
        mine.findViewById(R.id.but).performClick();
        OrderActivity orders = TestApp.open(TestApp.nextStarted());
        ListView lv = orders.findViewById(R.id.lv);
        TestApp.waitUntil(() -> rows(lv).contains("小提琴持弓要领"));
        // txt_none is hidden while there are orders.
        assertEquals(View.GONE, orders.findViewById(R.id.txt_none).getVisibility());
        click(row(lv, "小提琴持弓要领"), "小提琴持弓要领");
        Intent intent = TestApp.nextStarted();
        // An order row opens the detail screen of its class, 503.
        assertEquals("503", intent.getStringExtra("id"));
        PublicClassActivity2 detail = TestApp.open(intent);
        // A bought class opens without the buy image.
        TestApp.waitUntil(() -> TestApp.texts(detail).contains("持弓、运弓与换弦")
                && ((ImageView) detail.findViewById(R.id.img_needbuy)).getDrawable() == null);
    }

    @Test
    public void theMusicLibraryListsAndSearchesAlbumsAndAnAlbumListsAndSearchesItsChapters() {
        MusicLibraryActivity library = TestApp.open(MusicLibraryActivity.class);
        AbsListView grid = library.findViewById(R.id.gv);
        TestApp.waitUntil(() -> rows(grid).contains("霍曼小提琴基础教程"));
        EditText search = library.findViewById(R.id.edit);
        search.setText("钢琴");
        // Typing replaces the album grid with the search list lv2; clearing the box brings the
        // grid back.
        TestApp.waitUntil(() -> library.findViewById(R.id.lv2).isShown());
        String found = rows(library.findViewById(R.id.lv2));
        // The search keeps both piano albums and drops the violin one.
        assertTrue(found, found.contains("拜厄钢琴基本教程") && found.contains("车尔尼钢琴初级练习曲") && !found.contains("霍曼"));
        search.setText("");
        assertTrue(library.findViewById(R.id.gv).isShown());
        click(row(grid, "拜厄钢琴基本教程"), "拜厄钢琴基本教程");
        Intent intent = TestApp.nextStarted();
        assertEquals("901", intent.getStringExtra("id"));

        MusicDetailsActivity album = TestApp.open(intent);
        TestApp.waitUntil(() -> rows(album.findViewById(R.id.lv)).contains("第三课 双手合奏"));
        String shown = TestApp.texts(album);
        assertTrue(shown, shown.contains("拜厄钢琴基本教程\n拜厄\n人民音乐出版社\n"));
        EditText box = album.findViewById(R.id.edit);
        box.setText("第二");
        // Typing 第二 leaves exactly one chapter in the search list.
        TestApp.waitUntil(() -> album.findViewById(R.id.lv2).isShown() && ((ListView) album.findViewById(R.id.lv2)).getCount() == 1);
        assertTrue(rows(album.findViewById(R.id.lv2)).contains("第二课 左手低音"));

        // thirty holds 30 characters.
        String thirty = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        box.setText(thirty);
        // The cursor is placed after the 30th character and one more is appended. The box refuses
        // the 31st with a toast and keeps the 30.
        box.setSelection(30);
        box.getText().append("多");
        assertEquals("你输入的字数已经超过了限制！", TestApp.lastToast());
        assertEquals(thirty, box.getText().toString());
    }

    @Test
    public void aChosenChapterIsAddedToALessonNotYetHeld() {
        MusicDetailsActivity album = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), MusicDetailsActivity.class).putExtra("id", "901"));
        ListView lv = album.findViewById(R.id.lv);
        TestApp.waitUntil(() -> rows(lv).contains("第三课 双手合奏"));
        album.findViewById(R.id.but).performClick();
        // The add button refuses to go on while no chapter is chosen.
        assertEquals("请先选择章节!", TestApp.lastToast());
        row(lv, "第一课 中央C").findViewById(R.id.img).performClick();
        row(lv, "第三课 双手合奏").findViewById(R.id.img).performClick();
        // A second chapter is refused with a toast: only one may be chosen, so the first stays
        // picked.
        assertEquals("最多可以选择1张章节图片!", TestApp.lastToast());
        album.findViewById(R.id.but).performClick();
        // The add button starts PpkcActivity for a result, and pickLesson returns the lesson's
        // order id it sends back.
        String orderid = pickLesson(album);
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The added chapter is confirmed in a dialog, not a toast.
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("添加成功"));
        JsonObject score = last(BackendServer.copyOfTable("scores"));
        assertEquals(orderid, score.get("orderid").getAsString());
        assertEquals("拜厄钢琴基本教程", score.get("musicname").getAsString());
        // The album's add stores musicpic as the chapter's picture URLs, each followed by a
        // semicolon.
        assertEquals("http://127.0.0.1:8089/pictures/yp951-1.jpg;http://127.0.0.1:8089/pictures/yp951-2.jpg;", score.get("musicpic").getAsString());
    }

    @Test
    public void theChapterPlayerShowsThePicturesAndTheVideoOrSaysThereIsNone() {
        MusicDetailsActivity album = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), MusicDetailsActivity.class).putExtra("id", "901"));
        ListView lv = album.findViewById(R.id.lv);
        TestApp.waitUntil(() -> rows(lv).contains("第三课 双手合奏"));
        click(row(lv, "第一课 中央C"), "第一课 中央C");
        Intent intent = TestApp.nextStarted();
        assertEquals("951", intent.getStringExtra("id"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/videos/yp951.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoPlayActivity player = TestApp.open(intent);
        ViewPager pages = player.findViewById(R.id.viewpager);
        TestApp.waitUntil(() -> pages.getAdapter() != null);
        // The pager holds two pages, one for each chapter picture.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("拜厄钢琴基本教程", ((TextView) player.findViewById(R.id.txt_name)).getText().toString());
        player.findViewById(R.id.linear_open).performClick();
        NiceVideoPlayer video = player.findViewById(R.id.nice_video_player);
        // The play button inside the player is found by its text and reached through its clickable
        // ancestor.
        click(player.getWindow().getDecorView(), "播放");
        TestApp.waitUntil(video::isPlaying);

        player.findViewById(R.id.but_add).performClick();
        String orderid = pickLesson(player);
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JsonObject score = last(BackendServer.copyOfTable("scores"));
        assertEquals(orderid, score.get("orderid").getAsString());
        // From the player, the pictures are joined with semicolons between them and no trailing
        // one, unlike the album's add.
        assertEquals("http://127.0.0.1:8089/pictures/yp951-1.jpg;http://127.0.0.1:8089/pictures/yp951-2.jpg", score.get("musicpic").getAsString());

        VideoPlayActivity none = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("id", "952").putExtra("name", "第二课 左手低音").putExtra("urlPath", "x.jpg"));
        // Chapter 952 has no video, so the screen toasts, hides the open button and shows a single
        // page from the urlPath extra.
        TestApp.waitUntil(() -> "暂无视频!".equals(TestApp.lastToast()));
        assertEquals(View.GONE, none.findViewById(R.id.linear_open).getVisibility());
        assertEquals(1, ((ViewPager) none.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void anAlbumWithNoChaptersOrFailedRepliesStillSearchesAndStays() {
        MusicDetailsActivity empty = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), MusicDetailsActivity.class).putExtra("id", "903"));
        TestApp.waitUntil(() -> TestApp.texts(empty).contains("霍曼小提琴基础教程"));
        EditText emptyBox = empty.findViewById(R.id.edit);
        emptyBox.setText("第");
        emptyBox.setText("");
        // Clearing a search on an album with no chapters brings back the main list.
        assertTrue(empty.findViewById(R.id.lv).isShown());

        // The chapter list is answered with HTTP 500: a search lists what it finds, none picked.
        BackendServer.failNext("getYpDetails", 500);
        MusicDetailsActivity album = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), MusicDetailsActivity.class).putExtra("id", "901"));
        EditText box = album.findViewById(R.id.edit);
        box.setText("第");
        ListView found = album.findViewById(R.id.lv2);
        // With the list reply failed, a search still lists three matches from its own request.
        TestApp.waitUntil(() -> found.getAdapter() != null && found.getCount() == 3);
        View second = row(found, "第二课 左手低音");
        // A found row starts with the unpicked icon and keeps it when tapped, since the failed
        // list left nothing to pick.
        assertEquals(R.drawable.icon_xz_n, icon(second));
        second.findViewById(R.id.img).performClick();
        assertEquals(R.drawable.icon_xz_n, icon(second));
        // The search reply fails too. After the clock settles, clearing the box still brings back
        // the main list.
        BackendServer.failNext("getYpDetailsSearch", 500);
        box.setText("第二");
        TestApp.settle(1000);
        box.setText("");
        assertTrue(album.findViewById(R.id.lv).isShown());

        MusicDetailsActivity loaded = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), MusicDetailsActivity.class).putExtra("id", "901"));
        ListView lv = loaded.findViewById(R.id.lv);
        TestApp.waitUntil(() -> rows(lv).contains("第一课 中央C"));
        row(lv, "第一课 中央C").findViewById(R.id.img).performClick();
        loaded.findViewById(R.id.but).performClick();
        // The score count is taken before the add fails. After the 500, no score is added and the
        // screen stays open.
        int scores = BackendServer.copyOfTable("scores").size();
        BackendServer.failNext("inserYpKc", 500);
        pickLesson(loaded);
        TestApp.settle(1000);
        assertEquals(scores, BackendServer.copyOfTable("scores").size());
        assertFalse(loaded.isFinishing());
    }

    @Test
    public void theChapterPlayerStaysWhenItsRepliesAreHttpErrors() {
        // The chapter details fail, yet the name from the intent extra is still shown.
        BackendServer.failNext("getYpZjDetails", 500);
        VideoPlayActivity player = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("id", "951").putExtra("name", "第一课 中央C").putExtra("urlPath", "x.jpg"));
        TestApp.settle(1000);
        assertEquals("第一课 中央C", ((TextView) player.findViewById(R.id.txt_name)).getText().toString());
        int scores = BackendServer.copyOfTable("scores").size();
        player.findViewById(R.id.but_add).performClick();
        // The add request fails after the lesson is picked, so the scores table keeps its size.
        BackendServer.failNext("inserYpKc", 500);
        pickLesson(player);
        TestApp.settle(1000);
        assertEquals(scores, BackendServer.copyOfTable("scores").size());
        assertFalse(player.isFinishing());
    }

    @Test
    public void aPayOrderAnsweredWithAnHttpErrorLeavesThePayScreenAsItWas() {
        QrddGkkActivity screen = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), QrddGkkActivity.class)
                .putExtra("kjid", "504").putExtra("name", "声乐气息训练").putExtra("jine", "19.9"));
        // Both payment requests fail in turn, one for each way. No order row is added and the pay
        // screen stays open.
        int orders = BackendServer.copyOfTable("pubclassorders").size();
        BackendServer.failNext("wxPayGkk", 500);
        screen.findViewById(R.id.but).performClick();
        TestApp.settle(1000);
        screen.findViewById(R.id.img_zfb).performClick();
        BackendServer.failNext("aliPayGkk", 500);
        screen.findViewById(R.id.but).performClick();
        TestApp.settle(1000);
        assertFalse(screen.isFinishing());
        assertEquals(orders, BackendServer.copyOfTable("pubclassorders").size());
    }

    @Test
    public void aPickedLessonShowsItsMarkAndAReusedRowShowsItsOwn() {
        PpkcActivity ppkc = TestApp.open(PpkcActivity.class);
        ListView lv = ppkc.findViewById(R.id.lv);
        TestApp.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2);
        // Row 0 is built fresh and then picked.
        View picked = lv.getAdapter().getView(0, null, lv);
        picked.findViewById(R.id.img).performClick();
        // As a scrolled list does: the picked row's view is reused for another row, the picked row gets a new one.
        assertEquals(R.drawable.dian_n, icon(lv.getAdapter().getView(1, picked, lv)));
        // A fresh view for row 0 still shows the picked mark, so the mark comes from the row's
        // data and not from whichever view is reused.
        assertEquals(R.drawable.dian_s, icon(lv.getAdapter().getView(0, null, lv)));
    }

    @Test
    public void aGalleryPickThatCannotBeReadIsNotAddedToANewClass() {
        FbkcActivity screen = TestApp.open(FbkcActivity.class);
        android.widget.GridView gw = screen.findViewById(R.id.gw);
        // The gallery still lists a picture whose file is gone.
        TestApp.galleryHolds(new File(RuntimeEnvironment.getApplication().getFilesDir(), "deleted.jpg"));
        pickFromGallery(screen);
        // The gallery answers with a file that cannot be read, so a toast is shown.
        TestApp.waitUntil(() -> "图片读取失败，请重新选择！".equals(TestApp.lastToast()));
        // A count of 1 is just the add slot: the unreadable picture was not added.
        assertEquals(1, gw.getAdapter().getCount());

        // Resetting the toasts makes the next wait need a fresh toast. A null Gallery.path covers
        // a pick that has no file path at all.
        ShadowToast.reset();
        TestApp.Gallery.path = null;
        pickFromGallery(screen);
        TestApp.waitUntil(() -> "图片读取失败，请重新选择！".equals(TestApp.lastToast()));
        assertEquals(1, gw.getAdapter().getCount());
    }

    @Test
    public void thePhotoViewerShowsThePictureAndATapClosesIt() throws Exception {
        File picture = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"));
        PhotoActivity screen = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("picpath", picture.getPath()));
        ImageView image = screen.findViewById(R.id.image_photo);
        // The picture loads asynchronously; a tap on it finishes the viewer.
        TestApp.waitUntil(() -> image.getDrawable() != null);
        image.performClick();
        assertTrue(screen.isFinishing());

        TestApp.open(PhotoActivity.class);
        // Opened without a picpath extra, the viewer shows the error toast.
        assertEquals("获取错误", TestApp.lastToast());
    }

    // ---- helpers ----

    private static Intent detailIntent(String id, String isNeedBuy) {
        // videoLink is passed empty; id and isNeedBuy choose the class and whether it counts as
        // paid.
        return new Intent(RuntimeEnvironment.getApplication(), PublicClassActivity2.class)
                .putExtra("videoLink", "").putExtra("id", id).putExtra("isNeedBuy", isNeedBuy);
    }

    /** The list of an open-class type's tab. */
    private static ListView tabList(PublicClassActivity screen, String type) {
        // Fragments are matched by their id argument. One whose view is not yet created is
        // skipped, and null is returned when none fits, so the callers' waits keep polling.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("id")) && f.getView() != null) {
                return f.getView().findViewById(R.id.fragmentordercenter_listview);
            }
        }
        return null;
    }

    /** The texts of all the rows of a list, on screen or not. */
    private static String rows(AbsListView list) {
        StringBuilder out = new StringBuilder();
        // A null list or adapter yields an empty string, so waits on rows keep polling until
        // loading ends.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(TestApp.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** The row of a list that holds the text. */
    private static View row(AbsListView list, String text) {
        // Each row is built fresh with getView, so a row that is not on screen is still searched.
        // No match throws an AssertionError.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Clicks the nearest clickable view holding the text. */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs from the text view to the first ancestor with a click listener, the view a tap on
        // the text would reach.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE is skipped along with all its children, so hidden text never
        // matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the play text (txt4) on a chapter's row of the open-class chapter list. */
    private static void chapterPlay(Activity screen, String chapter) {
        // Clicking txt4 on the chapter's row acts as that chapter's play control.
        row(screen.findViewById(R.id.lv), chapter).findViewById(R.id.txt4).performClick();
    }

    /** The resource of a row's icon (R.id.img), or 0 when it shows none. */
    private static int icon(View row) {
        ImageView img = row.findViewById(R.id.img);
        // getCreatedFromResId gives the resource the drawable was loaded from, which the tests
        // compare with R.drawable ids.
        return img.getDrawable() == null ? 0 : shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    /** In FbkcActivity: adds a picture from the gallery, which answers with its first picture. */
    private static void pickFromGallery(FbkcActivity screen) {
        android.widget.GridView gw = screen.findViewById(R.id.gw);
        // The first grid cell is the add slot while the grid holds no picture.
        gw.performItemClick(gw.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        Intent gallery = TestApp.nextStarted();
        // The gallery's answer is a fixed content URI; what it resolves to is set up through
        // TestApp.galleryHolds and Gallery.path.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    /** Picks a value in the wheel dialog now showing, then confirms it. */
    private static void pickInWheel(String value) {
        // Waits until the dialog is showing and holds the value, because wheel items can load
        // after the dialog opens.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), value) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), value).performClick();
        dialog.findViewById(R.id.enter).performClick();
    }

    /** In PpkcActivity, opened for a result by the screen: picks this test's lesson, 20 days ahead. */
    private static String pickLesson(Activity caller) {
        Intent request = TestApp.nextStarted();
        PpkcActivity ppkc = TestApp.open(request);
        // The lesson the test looks for is 20 days from today, at 10:00-10:45.
        String date = LocalDate.now().plusDays(20).toString();
        ListView lv = ppkc.findViewById(R.id.lv);
        TestApp.waitUntil(() -> rows(lv).contains(date + " 10:00-10:45"));
        row(lv, date + " 10:00-10:45").findViewById(R.id.img).performClick();
        ppkc.findViewById(R.id.txt_finish).performClick();
        assertTrue(ppkc.isFinishing());
        // The picker's result intent goes back to the caller, and its selectkc extra is the chosen
        // lesson's order id.
        Intent result = shadowOf(ppkc).getResultIntent();
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, result);
        return result.getStringExtra("selectkc");
    }

    /** Grants the camera, takes a picture as the camera app would, and waits for it in the grid. */
    private static void takePhoto(FbkcActivity screen) throws Exception {
        // External storage must be mounted and the camera granted before the screen starts the
        // capture intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        android.widget.GridView gw = screen.findViewById(R.id.gw);
        gw.performItemClick(gw.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent camera = TestApp.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written where EXTRA_OUTPUT points, under the gridview folder, before the
        // result is handed back.
        picture(new File(Environment.getExternalStorageDirectory() + "/gridview/", output.getLastPathSegment()));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // The grid reaching two items shows the picture was read and added after the add slot.
        TestApp.waitUntil(() -> gw.getAdapter().getCount() == 2);
    }

    /**
     * Writes a 40 by 30 solid-colour JPEG to the file and returns the file.
     */
    private static File picture(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Returns the stored view count of the class, or -1 when no class has that id.
     */
    private static int number(String id) {
        for (JsonElement c : BackendServer.copyOfTable("pubclasses")) {
            if (id.equals(c.getAsJsonObject().get("id").getAsString())) {
                return c.getAsJsonObject().get("number").getAsInt();
            }
        }
        return -1;
    }

    /** Teacher 1's last order of the class, or null. */
    private static JsonObject order(String pubcid) {
        JsonObject last = null;
        for (JsonElement o : BackendServer.copyOfTable("pubclassorders")) {
            if ("1".equals(o.getAsJsonObject().get("purcherid").getAsString()) && pubcid.equals(o.getAsJsonObject().get("pubcid").getAsString())) {
                last = o.getAsJsonObject();
            }
        }
        return last;
    }

    /**
     * Throws IndexOutOfBoundsException when the array is empty.
     */
    private static JsonObject last(JsonArray rows) {
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
