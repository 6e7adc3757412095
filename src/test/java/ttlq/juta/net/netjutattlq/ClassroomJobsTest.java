/*
 * Robolectric tests of the teacher's side of a lesson, from the join through the class to leaving
 * and the score-page screens. Each test opens activities through controllers kept in `opened` and
 * follows the intents those screens start. It checks what the screens show, which rows the backend
 * tables hold (read through BackendServer.copyOfTable) and what reaches the `student` callback.
 * That callback is registered in setUp and feeds three lists the tests read: IM texts, added board
 * element JSON and deleted element IDs. Most tests call enterClass and then studentEnters in that
 * order, because the student's entry is what starts the score-choice screen. tearDown destroys
 * every screen still alive before the callback is removed.
 */
package ttlq.juta.net.netjutattlq;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloudroom.cloudroomvideosdk.CRMeetingCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.model.ASTATUS;
import com.cloudroom.cloudroomvideosdk.model.MIXER_STATE;
import com.cloudroom.cloudroomvideosdk.model.SubPage;
import com.cloudroom.cloudroomvideosdk.model.VIDEO_SIZE_TYPE;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import backend.BackendServer;
import ttlq.juta.net.netjutattlq.whiteboard.ElementUtils;
import ttlq.juta.net.netjutattlq.whiteboard.HandPenElement;
import ttlq.juta.net.netjutattlq.whiteboard.WhiteBoardUIView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online classroom jobs, as teacher 2 (李老师) with lessons 251 and 252 of data.json: entering
 * (MgrActivity, MeetingActivity), the class with its board, pages, questions, chat and video, the
 * more menu, the score pages (SkypActivity, SkypScdtActivity) and leaving. The student (101, 张小明)
 * is the video SDK stand-in's second member; what the room hears is recorded as the student.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomJobsTest {
    /**
     * Every controller built by open, in build order. Entries are never removed; closeFinished
     * skips the ones already destroyed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * IM texts in arrival order. Tests read the newest entries (size-1, size-2) to check the last
     * commands the class sent, so an earlier message can't satisfy those checks.
     */
    private final List<String> heard = new ArrayList<>();
    private final List<String> strokes = new ArrayList<>();
    private final List<String> erased = new ArrayList<>();
    /**
     * Only these three notifications are recorded. Each one appends, so the lists grow across a
     * whole test and are never cleared between steps.
     */
    private final CRMeetingCallback student = new CRMeetingCallback() {
        @Override
        public void notifyIMmsg(String fromUserID, String text, int msgID) {
            heard.add(text);
        }

        @Override
        public void notifyAddBoardElement(SubPage subPage, int pageNo, String elementJson, String operatorID) {
            // The raw element JSON as it arrives. Tests search it for the "pixel", "color" and
            // "elementID" fields.
            strokes.add(elementJson);
        }

        @Override
        public void notifyDelBoardElement(SubPage subPage, int pageNo, ArrayList<String> elementIDs, String operatorID) {
            // addAll keeps each ID of a multi-element delete as its own entry. A clear that
            // removes two strokes therefore adds two IDs.
            erased.addAll(elementIDs);
        }
    };

    @Before
    public void setUp() {
        // Signing in comes before any screen opens, and the callback is registered after it. Both
        // are in place before enterClass runs.
        TestApp.signIn("13800000002", "654321");
        CloudroomVideoMeeting.getInstance().registerCallback(student);
    }

    @After
    public void tearDown() {
        // Passing true destroys every screen not yet destroyed, finishing or not, so no activity
        // of one test is left alive for the next. This happens while the callback is still
        // registered.
        closeFinished(true);
        CloudroomVideoMeeting.getInstance().unregisterCallback(student);
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        try {
            // The activity class is read back from the intent's component, so an intent captured
            // from a started activity can be opened as is. An intent with no component fails at
            // getComponent(). A class that can't be loaded is rethrown unchecked, so callers
            // declare nothing. setup() takes the activity through creation to a resumed, visible
            // state.
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            // The controller is recorded before the activity is returned, so tearDown destroys it
            // even when an assertion fails later.
            opened.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Destroys the screens that have finished (all of them with all), as the system would. */
    private void closeFinished(boolean all) {
        // Screens already destroyed are skipped, so repeated calls (false mid-test, true in
        // tearDown) never destroy an activity twice.
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed() && (all || c.get().isFinishing())) {
                // The steps run in the system's teardown order: pause, then stop, then destroy.
                c.pause().stop().destroy();
            }
        }
    }

    /** MgrActivity for lesson 251 with the extras the lesson list gives it, then the room. */
    private MeetingActivity enterClass() {
        // The order ID 351 set here is what the score-choice, more-menu and record intents are
        // later checked to carry. The empty meetId means no meeting exists yet for this lesson.
        Intent mgr = new Intent(RuntimeEnvironment.getApplication(), MgrActivity.class);
        mgr.putExtra("stuid", "101").putExtra("id", "251").putExtra("name", "张小明").putExtra("stuPath", "")
                .putExtra("time", "2024-01-01 23:15-23:59").putExtra("meetId", "").putExtra("orderId", "351");
        open(mgr);
        // MgrActivity starts MeetingActivity itself. That started intent is taken and opened, and
        // inRoom then waits for the join.
        return inRoom(open(TestApp.nextStarted()));
    }

    private MeetingActivity inRoom(MeetingActivity meeting) {
        // A member list of exactly one means the teacher has joined and the student has not. The
        // extra 200 ms lets the work posted by the join run.
        TestApp.waitUntil(() -> CloudroomVideoMeeting.getInstance().getAllMembers().size() == 1);
        TestApp.advance(200);
        return meeting;
    }

    /** The student comes in: returns the score choice (SkypActivity "select") that the class opens. */
    private Intent studentEnters() {
        // Simulating member 101's entry starts the class, and with it the score-choice screen.
        // That intent is taken first; then 200 ms pass so the meeting screen's follow-up work
        // runs.
        CloudroomVideoMeeting.simulateMemberEnter("101", "张小明");
        Intent select = TestApp.nextStarted();
        TestApp.advance(200);
        return select;
    }

    /** The lesson list's row of a student's lesson (today's lessons of teacher 2: 251 and 252). */
    private static View lessonRow(KcListActivity list, String student) {
        // row[0] is shared with the lambda across retries. The loop condition stops at the first
        // matching child, so the first row that shows the name wins.
        ListView lessons = list.findViewById(R.id.lv2);
        View[] row = new View[1];
        TestApp.waitUntil(() -> {
            for (int i = 0; i < lessons.getChildCount() && row[0] == null; i++) {
                row[0] = TestApp.texts(lessons.getChildAt(i)).contains(student) ? lessons.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void clickDialog(int which) {
        // Only the most recent alert dialog is used, so a caller must click right after the dialog
        // it means has appeared. The 10 ms advance lets the click's posted work run.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(which).performClick();
        TestApp.advance(10);
    }

    private static void waitToast(String text) {
        // The condition compares only the latest toast. A toast shown and then replaced by another
        // before the check would be missed.
        TestApp.waitUntil(() -> text.equals(TestApp.lastToast()));
    }

    /** What a view draws (Robolectric keeps a history of the drawing calls). */
    private static ShadowCanvas drawn(View v) {
        // Sizes are clamped to at least 1 because Bitmap.createBitmap rejects 0. A view that was
        // never laid out reports 0, and the clamp lets it still be drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        return shadowOf(canvas);
    }

    /** A pen stroke on the whiteboard, as a finger draws it. */
    private static void drawStroke(View board) {
        // Three events at 0, 10 and 20 ms form one stroke: down at (40,50), move to (90,80), up at
        // (120,90). The 100 ms advance lets the board send the finished element, which then shows
        // up in strokes.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 50, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 80, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 90, 0));
        TestApp.advance(100);
    }

    /** One chat row as the message list shows it: sender's name, then the text. */
    private static String chatRow(MeetingActivity m, int i) {
        ListView list = m.findViewById(R.id.list_im_message);
        // The row is built fresh from the adapter with no convert view. Its text therefore
        // reflects position i even when that row is off screen.
        return TestApp.texts(list.getAdapter().getView(i, null, list));
    }

    private static int chatCount(MeetingActivity m) {
        return ((ListView) m.findViewById(R.id.list_im_message)).getAdapter().getCount();
    }

    /** The backend's first row of a table with key = value. */
    private static JsonObject row(String table, String key, String value) {
        // Rows that lack the key are skipped instead of failing, and the first row whose value
        // matches is returned. null means no row matched, which tests assert on directly.
        for (JsonElement e : BackendServer.copyOfTable(table)) {
            if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String lessonField(String id, String field) {
        // No null check is made, so a missing lesson row or field ends in a NullPointerException.
        return row("lessons", "id", id).get(field).getAsString();
    }

    /** The score choice: nothing ticked, then 欢乐颂 (3 pages), whose first page the board shows. */
    private void chooseScore(MeetingActivity meeting, Intent select) {
        // The screen must first list its single score. OK with nothing ticked has to leave the
        // empty-selection toast. Ticking that row's checkbox lets the second OK finish the screen.
        // Its result intent is then handed to the meeting with receiveResult, paired with the
        // request intent that started it.
        SkypActivity skyp = open(select);
        TestApp.waitUntil(() -> ((ListView) skyp.findViewById(R.id.lv)).getChildCount() == 1);
        click(skyp, R.id.but_ok);
        assertEquals("请选择乐谱!", TestApp.lastToast());
        ((ListView) skyp.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.cb).performClick();
        click(skyp, R.id.but_ok);
        assertTrue(skyp.isFinishing());
        shadowOf(meeting).receiveResult(select, Activity.RESULT_OK, shadowOf(skyp).getResultIntent());
        waitToast("切换乐谱成功!");
    }

    private static String[] pages() {
        // Score 402's pages are split on ';'. Index 0 is the page the board shows right after
        // choosing, and the tests build the expected page commands from this array.
        return row("scores", "id", "402").get("musicpic").getAsString().split(";");
    }

    /** A camera picture for SkypScdtActivity: answers its capture request with a written photo. */
    private static void takePhoto(SkypScdtActivity scdt) throws Exception {
        // The grid's last cell is the add cell, so it is clicked at count-1. The camera option
        // starts a capture intent naming an output URI. A 120x160 PNG is written to external
        // storage under gridview/ with that URI's last path segment. RESULT_OK with no data then
        // reports the picture, and the test waits until the grid has one more cell.
        GridView grid = scdt.findViewById(R.id.gw);
        int before = grid.getAdapter().getCount();
        grid.performItemClick(null, before - 1, before - 1);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_camera).performClick();
        Intent capture = TestApp.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStorageDirectory(), "gridview/" + out.getLastPathSegment());
        ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(scdt).receiveResult(capture, Activity.RESULT_OK, null);
        TestApp.waitUntil(() -> grid.getAdapter().getCount() == before + 1);
    }

    // ---- jobs ----

    @Test
    public void enteringCreatesTheMeetingOnceAndTheTeacherWaitsAloneForTheStudent() {
        // The lesson row is found by its student's name; its order is 352 and its lesson is 252.
        // The test enters twice to check that the meeting ID is created once and then reused.
        KcListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), KcListActivity.class));
        View lesson = lessonRow(list, "刘小红");
        lesson.findViewById(R.id.but2).performClick();
        Intent mgr = TestApp.nextStarted();
        assertEquals(MgrActivity.class.getName(), mgr.getComponent().getClassName());
        // An empty meetId in the started intent shows no meeting has been recorded yet for this
        // lesson.
        assertEquals("", mgr.getStringExtra("meetId"));
        assertEquals("352", mgr.getStringExtra("orderId"));
        open(mgr);
        MeetingActivity meeting = inRoom(open(TestApp.nextStarted()));
        // The lesson's meetid field is filled only after the meeting screen reports the new
        // meeting, so the test waits for it before reading it.
        TestApp.waitUntil(() -> !lessonField("252", "meetid").isEmpty());
        String meetId = lessonField("252", "meetid");
        assertEquals("课堂号：" + meetId, ((TextView) meeting.findViewById(R.id.tv_title)).getText().toString());
        // With no student present, the waiting picture shows and the board toggle keeps its first
        // label. The title must show the real meeting number rather than 0.
        assertTrue(meeting.findViewById(R.id.img_nopep).isShown());
        assertFalse(TestApp.texts(meeting).contains("课堂号：0"));
        assertEquals("启用白板", ((TextView) meeting.findViewById(R.id.txt_jybb)).getText().toString());
        // Tapping a question item before the student arrives must store no question row for order
        // 352.
        click(meeting, R.id.txt_fd);
        assertNull(row("questions", "courseid", "352"));

        click(meeting, R.id.btn_exit);
        // The neutral button is the leave choice that, in the leaving test, starts no record
        // screen. closeFinished then destroys the finished screens so the second entry starts
        // fresh.
        clickDialog(AlertDialog.BUTTON_NEUTRAL);
        closeFinished(false);
        lesson.findViewById(R.id.but2).performClick();
        mgr = TestApp.nextStarted();
        // The second tap must carry the stored meetId. The meeting then joins that number, and the
        // backend value stays the same.
        assertEquals(meetId, mgr.getStringExtra("meetId"));
        open(mgr);
        meeting = inRoom(open(TestApp.nextStarted()));
        assertEquals("课堂号：" + meetId, ((TextView) meeting.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(meetId, lessonField("252", "meetid"));
    }

    @Test
    public void theClassStartsWhenTheStudentEntersAndShowsTheChosenScore() {
        MeetingActivity meeting = enterClass();
        Intent select = studentEnters();
        // The score choice is the SkypActivity in "select" mode for order 351. The toast asks the
        // teacher to choose a score.
        assertEquals(SkypActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("select", select.getStringExtra("type"));
        assertEquals("351", select.getStringExtra("id"));
        assertEquals("请选择上课乐谱!", TestApp.lastToast());
        // Once the student is in, the waiting picture is hidden and the board toggle has switched
        // to its other label.
        assertFalse(meeting.findViewById(R.id.img_nopep).isShown());
        assertEquals("禁用白板", ((TextView) meeting.findViewById(R.id.txt_jybb)).getText().toString());
        // The class start is reported to the backend: lesson 251's classflag becomes "1".
        TestApp.waitUntil(() -> "1".equals(lessonField("251", "classflag")));

        chooseScore(meeting, select);
        String[] pages = pages();
        // The page command joins four parts with ';': a fixed prefix, the shown page, its index,
        // and all pages comma-joined. For pages a;b;c on page 0 it reads prefix;a;0;a,b,c.
        assertTrue(heard.contains("更新背景图片;" + pages[0] + ";0;" + String.join(",", pages)));
        // The board's draw history is expected to contain a DownLoadYpPic entry once a score page
        // is shown.
        assertTrue(drawn(meeting.findViewById(R.id.view_whiteboard)).getDescription().contains("DownLoadYpPic"));
        // On the first of three pages the next button is both enabled and clickable.
        assertTrue(meeting.findViewById(R.id.but_x).isEnabled() && meeting.findViewById(R.id.but_x).isClickable());
    }

    @Test
    public void nextAndPreviousPageSendTheirPageAndTheBoardShowsIt() {
        MeetingActivity meeting = enterClass();
        chooseScore(meeting, studentEnters());
        View board = meeting.findViewById(R.id.view_whiteboard);
        String first = drawn(board).getDescription();
        String[] pages = pages();

        // Each page move asks through a dialog. Here the negative button confirms going forward;
        // for going back the positive one is used.
        click(meeting, R.id.but_x);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(heard.contains("更新背景图片;" + pages[1] + ";1;" + String.join(",", pages)));
        // The test waits until the button is clickable again before drawing, so the captured
        // description is the new page's.
        TestApp.waitUntil(() -> meeting.findViewById(R.id.but_x).isClickable());
        String second = drawn(board).getDescription();
        // A different draw description shows the board redrew with another page.
        assertNotEquals(first, second);

        click(meeting, R.id.but_s);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(heard.contains("更新背景图片;" + pages[0] + ";0;" + String.join(",", pages)));
        TestApp.waitUntil(() -> meeting.findViewById(R.id.but_s).isClickable());
        assertNotEquals(second, drawn(board).getDescription());
    }

    @Test
    public void theWhiteboardDrawsUndoesOwnStrokesClearsAndIsDisabledForTheStudent() {
        MeetingActivity meeting = enterClass();
        studentEnters();
        WhiteBoardUIView board = meeting.findViewById(R.id.view_whiteboard);
        // The pen item opens the options bar. Then the widest line and red are checked.
        click(meeting, R.id.linear_pen);
        assertTrue(meeting.findViewById(R.id.board_option_bar).isShown());
        ((RadioGroup) meeting.findViewById(R.id.radio_line_pixel)).check(R.id.btn_wide);
        ((RadioGroup) meeting.findViewById(R.id.radio_element_color)).check(R.id.btn_red);
        int red = meeting.getResources().getColor(R.color.red);
        drawStroke(board);
        assertEquals(1, strokes.size());
        // The wide choice is sent as pixel 6, and the color as the resource's int value, as it
        // appears in the JSON.
        assertTrue(strokes.get(0).contains("\"pixel\":6") && strokes.get(0).contains("\"color\":" + red));
        ShadowCanvas canvas = drawn(board);
        // Exactly one path is drawn, and it uses the chosen red.
        assertEquals(1, canvas.getPathPaintHistoryCount());
        assertEquals(red, canvas.getDrawnPathPaint(0).getColor());

        // The student draws on their own board: their app sends the stroke as it keeps it.
        HandPenElement theirs = new HandPenElement(10, 10, 2);
        // A stroke kept by the student's app starts at (10,10) with width 2 and moves to (30,40).
        // Its ID carries the student's member prefix. It arrives as an element added on page 0 by
        // member 101, giving the board two paths.
        theirs.color = Color.BLUE;
        theirs.setLocal(true);
        theirs.elementID = "101_1";
        theirs.onTouchMove(30, 40);
        CloudroomVideoMeeting.simulateAddBoardElement("101", 0, ElementUtils.CoverElementToJson(theirs));
        TestApp.advance(100);
        assertEquals(2, drawn(board).getPathPaintHistoryCount());

        // Undo removes only the teacher's own stroke, so the one path left is the student's blue
        // one. The single erased ID is the elementID of the teacher's first sent stroke.
        click(meeting, R.id.linear_hc);
        TestApp.advance(100);
        canvas = drawn(board);
        assertEquals(1, canvas.getPathPaintHistoryCount());
        assertEquals(Color.BLUE, canvas.getDrawnPathPaint(0).getColor());
        assertEquals(1, erased.size());
        assertTrue(strokes.get(0).contains("\"elementID\":\"" + erased.get(0) + "\""));

        // Clear removes every element, the student's included, so nothing is drawn and erased now
        // also holds the student's ID.
        click(meeting, R.id.linear_xp);
        TestApp.advance(100);
        assertEquals(0, drawn(board).getPathPaintHistoryCount());
        assertTrue(erased.contains("101_1"));

        // Each toggle flips the label and sends it to the room as an IM text. After two clicks the
        // last two heard texts are in click order.
        click(meeting, R.id.linear_jybb);
        assertEquals("启用白板", ((TextView) meeting.findViewById(R.id.txt_jybb)).getText().toString());
        click(meeting, R.id.linear_jybb);
        assertEquals("禁用白板", ((TextView) meeting.findViewById(R.id.txt_jybb)).getText().toString());
        TestApp.advance(10);
        assertEquals("启用白板", heard.get(heard.size() - 1));
        assertEquals("禁用白板", heard.get(heard.size() - 2));

        // the first choices, 细 and 蓝, can be chosen again
        ((RadioGroup) meeting.findViewById(R.id.radio_line_pixel)).getChildAt(0).performClick();
        ((RadioGroup) meeting.findViewById(R.id.radio_element_color)).getChildAt(0).performClick();
        // The first radio children restore the thin line and blue. The newest stroke must carry
        // pixel 2 and blue's int value.
        drawStroke(board);
        String last = strokes.get(strokes.size() - 1);
        assertTrue(last, last.contains("\"pixel\":2") && last.contains("\"color\":" + meeting.getResources().getColor(R.color.blue)));
    }

    @Test
    public void aQuestionIsStoredWhenOpenedAndEndedWhenClosedOneAtATime() {
        MeetingActivity meeting = enterClass();
        studentEnters();
        // Opening a question stores a row for order 351 with the item's question text and an empty
        // endtime.
        click(meeting, R.id.txt_fd);
        waitToast("记录问题开始!");
        JsonObject question = row("questions", "courseid", "351");
        assertEquals("分手", question.get("question").getAsString());
        assertEquals("", question.get("endtime").getAsString());

        // Only one question can be open at a time, so a second item is refused with a toast.
        click(meeting, R.id.txt_jz);
        assertEquals("请先关闭其他已选择项!", TestApp.lastToast());

        // Tapping the open item again ends it and fills its endtime. A new item can then be opened
        // and gets its own row with its own question text.
        click(meeting, R.id.txt_fd);
        waitToast("记录问题结束!");
        assertFalse(row("questions", "courseid", "351").get("endtime").getAsString().isEmpty());
        click(meeting, R.id.txt_jz);
        waitToast("记录问题开始!");
        TestApp.waitUntil(() -> row("questions", "question", "节奏") != null);
    }

    @Test
    public void chatShowsEachMessageWithItsSendersName() {
        MeetingActivity meeting = enterClass();
        studentEnters();
        click(meeting, R.id.btn_im);
        assertTrue(meeting.findViewById(R.id.view_im_input_bar).isShown());
        // Sending with an empty input is refused with a toast.
        click(meeting, R.id.btn_im_send);
        assertEquals("发送内容不能为空", TestApp.lastToast());
        // The count is taken first because the list may already hold rows. The two new messages
        // are checked at positions before and before+1.
        int before = chatCount(meeting);

        ((EditText) meeting.findViewById(R.id.et_im_input)).setText("先弹第一行");
        // The teacher's sent text comes before the student's incoming one. Each row reads sender
        // name, newline, text, newline. The sent text reaches the room, and the input is cleared
        // after sending.
        click(meeting, R.id.btn_im_send);
        CloudroomVideoMeeting.simulateIMmsg("101", "好的老师");
        TestApp.advance(10);
        assertEquals(before + 2, chatCount(meeting));
        assertEquals("李老师\n先弹第一行\n", chatRow(meeting, before));
        assertEquals("张小明\n好的老师\n", chatRow(meeting, before + 1));
        assertTrue(heard.contains("先弹第一行"));
        assertEquals("", ((EditText) meeting.findViewById(R.id.et_im_input)).getText().toString());
    }

    @Test
    public void microphoneCameraVideoSizeFrameRateAndResolutionAreSwitched() {
        MeetingActivity meeting = enterClass();
        studentEnters();
        CloudroomVideoMeeting sdk = CloudroomVideoMeeting.getInstance();
        // The mic item toggles the teacher's audio, member "2" in the SDK: first closed with its
        // toast and label, then open again.
        click(meeting, R.id.linear_jy);
        TestApp.advance(10);
        assertEquals("关闭语音", TestApp.lastToast());
        assertEquals(ASTATUS.ACLOSE, sdk.getAudioStatus("2"));
        assertEquals("打开麦克风", ((TextView) meeting.findViewById(R.id.tv_mic)).getText().toString());
        click(meeting, R.id.linear_jy);
        TestApp.advance(10);
        assertEquals("打开语音", TestApp.lastToast());
        assertEquals(ASTATUS.AOPEN, sdk.getAudioStatus("2"));

        // Switching the camera must change the SDK's default video device and show a toast that
        // starts with the "switched" text.
        short camera = sdk.getDefaultVideo("2");
        click(meeting, R.id.img2);
        assertNotEquals(camera, sdk.getDefaultVideo("2"));
        assertTrue(TestApp.lastToast().startsWith("已切换"));

        View video = meeting.findViewById(R.id.rela_video);
        // Enlarging sets the video's width to -1, which is MATCH_PARENT, and hides the next-page
        // button. The enlarge command goes to the room; shrinking sets the width back to 200 px
        // and sends its own command.
        click(meeting, R.id.img);
        TestApp.advance(10);
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.img3).getVisibility());
        assertEquals(-1, video.getLayoutParams().width);
        assertFalse(meeting.findViewById(R.id.but_x).isShown());
        assertEquals("放大视频", heard.get(heard.size() - 1));
        click(meeting, R.id.img);
        TestApp.advance(10);
        assertEquals(200, video.getLayoutParams().width);
        assertTrue(meeting.findViewById(R.id.but_x).isShown());
        assertEquals("缩小视频", heard.get(heard.size() - 1));

        // 24 fps and 1080P lie past the ends of the choices: the wheels start at the last ones
        click(meeting, R.id.btn_fps);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Pressing OK on each wheel without moving it picks the last choice: 20 fps and the 720
        // size.
        assertEquals(20, sdk.getVideoCfg().fps);
        click(meeting, R.id.btn_resolution);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(VIDEO_SIZE_TYPE.VSIZE_SZ_720, sdk.getVideoCfg().sizeType);
    }

    @Test
    public void theMoreMenuOpensTheScorePagesAndCallsTheStudent() {
        MeetingActivity meeting = enterClass();
        studentEnters();
        // The more menu is a popup with two items. The first opens the score list in "delete" mode
        // for order 351 and closes the popup.
        click(meeting, R.id.linear_other);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("上课乐谱\n联系学员\n", TestApp.texts(menu.getContentView()));
        menu.getContentView().findViewById(R.id.pop_li1).performClick();
        Intent scores = TestApp.nextStarted();
        assertEquals(SkypActivity.class.getName(), scores.getComponent().getClassName());
        assertEquals("delete", scores.getStringExtra("type"));
        assertEquals("351", scores.getStringExtra("id"));
        assertFalse(menu.isShowing());

        click(meeting, R.id.linear_other);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_li2).performClick();
        // The contact item first shows a confirmation. The positive button starts an ACTION_CALL
        // to the student's number.
        TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Intent call = TestApp.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());
    }

    @Test
    public void scorePagesOfALessonAreAddedEditedAndDeleted() throws Exception {
        // Mounted storage and a granted camera permission let the add cell use the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        KcListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), KcListActivity.class));
        // The row's score button opens SkypActivity for order 352. The test waits for the empty
        // label because the lesson has no scores yet.
        lessonRow(list, "刘小红").findViewById(R.id.but).performClick();
        SkypActivity skyp = open(TestApp.nextStarted());
        assertEquals("352", skyp.getIntent().getStringExtra("id"));
        TestApp.waitUntil(() -> skyp.findViewById(R.id.txt_none).isShown());

        click(skyp, R.id.but_add);
        Intent add = TestApp.nextStarted();
        SkypScdtActivity scdt = open(add);
        // The submit checks run in order, name first and then picture, each with its own toast.
        // After one photo, the submit finishes the screen with the uploaded toast.
        click(scdt, R.id.but);
        assertEquals("请输入乐谱名称!", TestApp.lastToast());
        ((EditText) scdt.findViewById(R.id.edt_nr)).setText("拜厄第3条");
        click(scdt, R.id.but);
        assertEquals("请选择图片!", TestApp.lastToast());
        takePhoto(scdt);
        click(scdt, R.id.but);
        TestApp.waitUntil(scdt::isFinishing);
        assertEquals("已上传", TestApp.lastToast());
        // The result is handed back by hand. The list then shows one row with the name and a page
        // count of 1.
        shadowOf(skyp).receiveResult(add, Activity.RESULT_OK, shadowOf(scdt).getResultIntent());
        ListView rows = skyp.findViewById(R.id.lv);
        TestApp.waitUntil(() -> rows.getChildCount() == 1);
        assertTrue(TestApp.texts(rows).contains("拜厄第3条\n共1页"));
        JsonObject score = row("scores", "musicname", "拜厄第3条");
        // The stored score belongs to order 352, and its musicpic holds an http URL.
        assertEquals("352", score.get("orderid").getAsString());
        String firstPage = score.get("musicpic").getAsString();
        assertTrue(firstPage.startsWith("http://"));

        rows.getChildAt(0).findViewById(R.id.but_edit).performClick();
        Intent edit = TestApp.nextStarted();
        SkypScdtActivity scdt2 = open(edit);
        // In edit mode the name can't be changed. The grid holds the existing page plus the add
        // cell.
        assertFalse(scdt2.findViewById(R.id.edt_nr).isEnabled());
        assertEquals(2, ((GridView) scdt2.findViewById(R.id.gw)).getAdapter().getCount());
        takePhoto(scdt2);
        click(scdt2, R.id.but);
        TestApp.waitUntil(scdt2::isFinishing);
        shadowOf(skyp).receiveResult(edit, Activity.RESULT_OK, shadowOf(scdt2).getResultIntent());
        // After a second photo the row shows two pages. The stored list keeps the first page's URL
        // first and has exactly two entries.
        TestApp.waitUntil(() -> TestApp.texts(rows).contains("共2页"));
        String[] pages = row("scores", "musicname", "拜厄第3条").get("musicpic").getAsString().split(";");
        assertEquals(firstPage, pages[0]);
        assertEquals(2, pages.length);

        rows.getChildAt(0).findViewById(R.id.but_delete).performClick();
        // The delete is confirmed with the positive button. The success toast appears, the list is
        // empty again and the backend row is gone.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        waitToast("删除成功!");
        TestApp.waitUntil(() -> skyp.findViewById(R.id.txt_none).isShown());
        assertNull(row("scores", "musicname", "拜厄第3条"));
    }

    @Test
    public void aRefusedMeetingReportLeavesTheClassOpen() {
        // The meeting report fails once with HTTP 500. Even so, the class screen must not be
        // finishing after 500 ms have passed.
        BackendServer.failNext("insertMeetId", 500);
        MeetingActivity meeting = enterClass();
        TestApp.settle(500);
        assertFalse(meeting.isFinishing());
    }

    @Test
    public void aScorePagePickedWithoutAReadablePictureIsNotAdded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The screen is opened directly in "new" mode for order 352. Its grid starts with only the
        // add cell.
        SkypScdtActivity scdt = open(new Intent(RuntimeEnvironment.getApplication(), SkypScdtActivity.class).putExtra("type", "new").putExtra("id", "352"));
        GridView grid = scdt.findViewById(R.id.gw);
        // One with no file path, then one whose file is gone.
        for (File picked : new File[]{null, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png")}) {
            // Each case returns a content URI from a gallery pick. The grid must still hold just
            // the add cell afterwards.
            TestApp.galleryHolds(picked);
            grid.performItemClick(null, 0, 0);
            ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_gallery).performClick();
            Intent pick = TestApp.nextStarted();
            shadowOf(scdt).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
            TestApp.settle(500);
            assertEquals(1, grid.getAdapter().getCount());
        }
    }

    @Test
    public void leavingReportsTheRecordingAndOpensTheRecordEndingTheCourseDoesNot() {
        // The same lesson is entered twice. The first pass leaves with the positive button, the
        // second with the neutral one.
        for (int lesson = 1; lesson <= 2; lesson++) {
            MeetingActivity meeting = enterClass();
            studentEnters();
            // Opening the student's video, then firing one tick by hand, starts cloud recording
            // with its toast.
            CloudroomVideoMeeting.getInstance().openVideo("101");
            TestApp.advance(10);
            // Robolectric's windows stay GONE to their views, so a Chronometer never ticks by itself.
            Chronometer clock = meeting.findViewById(R.id.chro);
            clock.getOnChronometerTickListener().onChronometerTick(clock);
            assertEquals("class " + lesson + " is recorded", MIXER_STATE.MIXER_RECORDING, CloudroomVideoMeeting.getInstance().getSvrMixerState());
            assertEquals("已开启云端录制!", TestApp.lastToast());
            // The file name is the current date in yyyy-MM-dd, an underscore, the title after its
            // 4-character prefix (the meeting number) and "Android.mp4". For meeting 12345 it
            // reads date_12345Android.mp4.
            String file = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "_"
                    + ((TextView) meeting.findViewById(R.id.tv_title)).getText().toString().substring(4) + "Android.mp4";
            click(meeting, R.id.txt_exit);
            assertEquals("确定退出课堂吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            if (lesson == 1) {
                // The positive choice sends the leave text and starts KhjlActivity4 with the
                // student, lesson and order extras. It also stores a video row for lesson 251
                // under that file name.
                clickDialog(AlertDialog.BUTTON_POSITIVE);
                assertEquals("离开", heard.get(heard.size() - 1));
                Intent record = TestApp.nextStarted();
                assertEquals(KhjlActivity4.class.getName(), record.getComponent().getClassName());
                assertEquals("张小明", record.getStringExtra("stuName"));
                assertEquals("101", record.getStringExtra("stuid"));
                assertEquals("", record.getStringExtra("stuPath"));
                assertEquals("ktbx", record.getStringExtra("type"));
                assertEquals("251", record.getStringExtra("kcId"));
                assertEquals("351", record.getStringExtra("orderId"));
                TestApp.waitUntil(() -> row("videos", "filename", file) != null);
                assertEquals("251", row("videos", "filename", file).get("lessonid").getAsString());
            } else {
                // The neutral choice sends the end-course text and starts no activity.
                clickDialog(AlertDialog.BUTTON_NEUTRAL);
                assertEquals("结束课程", heard.get(heard.size() - 1));
                TestApp.advance(100);
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
            // Either choice finishes both the meeting and MgrActivity and stops the recording. The
            // finished screens are destroyed so the next pass starts fresh.
            assertTrue(meeting.isFinishing() && MgrActivity.mgrActivity_instance.isFinishing());
            assertEquals(MIXER_STATE.MIXER_NULL, CloudroomVideoMeeting.getInstance().getSvrMixerState());
            closeFinished(false);
        }
    }
}
