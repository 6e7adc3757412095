/*
 * Robolectric tests that use the personal-data, résumé, income, withdrawal, bank-card, feedback
 * and credits screens the way a user would. Each test signs in through TestApp, opens an activity,
 * types into fields and clicks views. It then checks the toast from TestApp.lastToast, the intents
 * that were started, and the rows the BackendServer tables hold afterwards. A screen started for a
 * result is opened from the intent it launched, and its result is handed back with receiveResult,
 * so the calling screen gets it as it would on return. The helpers at the end find views in
 * dialogs and lists by type or text, drive the date, city and wheel pickers, and read backend
 * rows.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.Predicate;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal data, résumé, income, withdrawals, bank cards, feedback and credits screens. */
@RunWith(RobolectricTestRunner.class)
public class IncomeJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test talks to a started backend whose tables it can read
        // afterwards.
        TestApp.startBackend();
    }

    // ---- 1. personal information ----

    @Test
    public void personalInformationIsFilledInStepByStepSavedAndShownAgain() throws Exception {
        // The rows checked at the end of this test are looked up with tid 1, the account this
        // no-argument sign-in is expected to use.
        TestApp.signIn();
        PersonalCenterActivity screen = TestApp.open(PersonalCenterActivity.class);
        // The profile arrives asynchronously, so the test waits for the name field to fill before
        // it reads the other fields.
        TestApp.waitUntil(() -> text(screen, R.id.edt_name).equals("王芳"));
        assertEquals("女", text(screen, R.id.txt_xb));
        assertEquals("13800000001", text(screen, R.id.txt_phone));
        // With the profile prefilled, the first item the save button reports as missing is the
        // avatar. Each later save call checks the next rule in turn, so these steps must keep
        // their order.
        save(screen, "请选择头像照片!");

        // avatar: gallery, crop, round, saved as the file the save button uploads
        screen.findViewById(R.id.pl_rela_pic).performClick();
        // The avatar row opens a dialog, and the gallery entry is found by its text in the latest
        // dialog's view tree.
        withText(dialogView(), "从相册选择").performClick();
        Intent pick = TestApp.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A content URI handed back as the gallery's answer makes the screen start the crop intent
        // that is checked next.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = TestApp.nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop returns its bitmap in the data extra. The screen writes it to touxiang.jpg in
        // the app's files directory, and that file must not be empty for the later upload.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(new File(screen.getFilesDir(), "touxiang.jpg").length() > 0);

        ((EditText) screen.findViewById(R.id.edt_name)).setText(" ");
        // A name made only of a space is refused as empty.
        save(screen, "请输入真实姓名!");
        ((EditText) screen.findViewById(R.id.edt_name)).setText("王芳芳");
        // Once a real name is set, the save stops at the next rule, the birth date.
        save(screen, "请选择出生日期!");
        screen.findViewById(R.id.pl_rela_data).performClick();
        DatePicker picker = find(dialogView(), v -> v instanceof DatePicker);
        // The date picker's maximum date is today, so a birth date in the future cannot be picked.
        assertEquals(LocalDate.now(), Instant.ofEpochMilli(picker.getMaxDate()).atZone(ZoneId.systemDefault()).toLocalDate());
        // pickDate takes a one-based month: 1991, 6, 15 becomes updateDate(1991, 5, 15), and the
        // field then reads 1991/06/15.
        assertEquals("1991/06/15", pickDate(1991, 6, 15, screen, R.id.txt_date));
        save(screen, "请选择地址!");
        screen.findViewById(R.id.pl_rela_address).performClick();
        // pickCity taps province, city and county in that order and confirms; the field joins the
        // three with hyphens.
        pickCity("广东省", "深圳市", "南山区");
        assertEquals("广东省-深圳市-南山区", text(screen, R.id.txt_city));
        save(screen, "请选机构!");

        screen.findViewById(R.id.pl_rela_jg).performClick();
        Intent orgsIntent = TestApp.nextStarted();
        // No organisation is chosen yet, so the organisation screen is started with an empty
        // orgname extra.
        assertEquals("", orgsIntent.getStringExtra("orgname"));
        // The started intent is opened as a live activity so that its list and save button can be
        // driven.
        XxjgSelectActivity orgs = TestApp.open(orgsIntent);
        ListView orgList = orgs.findViewById(R.id.lv);
        // Waits for the organisation list to load before anything is clicked.
        TestApp.waitUntil(() -> orgList.getAdapter() != null && orgList.getAdapter().getCount() > 0);
        orgs.findViewById(R.id.xb_save).performClick();
        // Saving with nothing ticked is refused, and the screen stays open.
        assertEquals("至少选择一个教育机构!", TestApp.lastToast());
        // getView with a null convertView builds a fresh row for position 0. Its name is kept so
        // it can be compared with what the calling screen shows.
        View first = orgList.getAdapter().getView(0, null, orgList);
        String orgName = ((TextView) first.findViewById(R.id.gridviewpickup_text1)).getText().toString();
        first.findViewById(R.id.checkbox).performClick();
        orgs.findViewById(R.id.xb_save).performClick();
        // giveResult passes the finished organisation screen's result code and intent back to the
        // personal screen.
        giveResult(screen, orgsIntent, orgs);
        assertEquals(orgName, text(screen, R.id.txt_jg));

        screen.findViewById(R.id.but).performClick();
        // A successful save finishes the screen. The wait lets the upload and save requests
        // complete first.
        TestApp.waitUntil(screen::isFinishing);
        assertEquals("编辑成功", TestApp.lastToast());

        // the backend keeps the uploaded avatar; reopening shows the profile, still female
        JsonObject stored = row("profiles", "tid", "1");
        // The stored sex of 2 matches the 女 shown at the start, so the value survives a save it
        // never touched.
        assertEquals(2, stored.get("sex").getAsInt());
        // The stored picture path is a URL the backend serves. Reading a non-empty body from it
        // shows the avatar file was uploaded.
        assertTrue(new URL(stored.get("picpath").getAsString()).openStream().readAllBytes().length > 0);
        // A second instance loads from the backend again. Waiting on the new date shows that this
        // load has finished.
        PersonalCenterActivity again = TestApp.open(PersonalCenterActivity.class);
        TestApp.waitUntil(() -> text(again, R.id.txt_date).equals("1991/06/15"));
        assertEquals("王芳芳", text(again, R.id.edt_name));
        assertEquals("女", text(again, R.id.txt_xb));
        assertEquals("广东省-深圳市-南山区", text(again, R.id.txt_city));
        assertEquals(orgName, text(again, R.id.txt_jg));
    }

    // ---- 2. résumé ----

    @Test
    public void resumeIsLoadedChangedWithItsPickersAndACertificateAndSaved() throws Exception {
        TestApp.signIn();
        // The camera permission and mounted external storage must be in place before the
        // certificate grid can use the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResumeActivity screen = TestApp.open(ResumeActivity.class);
        TestApp.waitUntil(() -> text(screen, R.id.edt_name).equals("王芳"));
        assertEquals("女", text(screen, R.id.txt_xb));
        assertEquals("钢琴", text(screen, R.id.txt_yq));
        assertEquals("3-5年", text(screen, R.id.txt_jl));

        screen.findViewById(R.id.pl_rela_jg).performClick();
        // The instrument picker dialog appears asynchronously, so the test waits for it to show
        // before wheel reads it.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        wheel("小提琴");
        assertEquals("小提琴", text(screen, R.id.txt_yq));
        screen.findViewById(R.id.pl_rela_jl).performClick();
        // The teaching-years field uses the same wheel dialog as the instrument field.
        wheel("1-3年");
        assertEquals("1-3年", text(screen, R.id.txt_jl));
        screen.findViewById(R.id.pl_rela_data).performClick();
        assertEquals("1989/02/03", pickDate(1989, 2, 3, screen, R.id.txt_date));
        screen.findViewById(R.id.pl_rela_address).performClick();
        // Each list in the city picker depends on the choice before it, so the three are tapped in
        // order.
        pickCity("上海市", "上海市", "徐汇区");
        ((EditText) screen.findViewById(R.id.edt_zy)).setText("");
        // With the major cleared, the save stops at that field, which shows the fields checked
        // before it all passed.
        save(screen, "请输入专业!");
        ((EditText) screen.findViewById(R.id.edt_zy)).setText("小提琴演奏");

        // a certificate photo from the camera joins the grid
        GridView grid = screen.findViewById(R.id.gw);
        // Item 0 of the certificate grid is the add slot. Clicking it opens the photo source
        // dialog.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        withText(dialogView(), "拍照").performClick();
        Intent capture = TestApp.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera intent carries an output URI. The test writes a JPEG under the gridview
        // folder of external storage, named by that URI's last segment, as a camera app would.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStorageDirectory(), "gridview/" + out.getLastPathSegment());
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // A null data intent is what a camera returns when it has written to EXTRA_OUTPUT, so the
        // screen must read the file itself.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        // The grid grows from one item to two: the add slot plus the new photo.
        TestApp.waitUntil(() -> grid.getAdapter().getCount() == 2);

        screen.findViewById(R.id.but).performClick();
        TestApp.waitUntil(screen::isFinishing);
        assertEquals("编辑成功", TestApp.lastToast());
        JsonObject stored = row("resumes", "tid", "1");
        assertEquals("2", stored.get("sex").getAsString());
        // Each uploaded certificate URL is stored followed by a semicolon. With one photo, that is
        // a single http URL and one trailing semicolon.
        assertTrue(stored.get("certificate").getAsString().matches("http://\\S+;"));

        ResumeActivity again = TestApp.open(ResumeActivity.class);
        TestApp.waitUntil(() -> text(again, R.id.txt_yq).equals("小提琴"));
        assertEquals("女", text(again, R.id.txt_xb));
        assertEquals("1-3年", text(again, R.id.txt_jl));
        assertEquals("1989/02/03", text(again, R.id.txt_date));
        assertEquals("上海市-上海市-徐汇区", text(again, R.id.txt_city));
        assertEquals("小提琴演奏", text(again, R.id.edt_zy));
        // After a reload the grid again holds two items, so the certificate list round-trips
        // through the backend.
        assertEquals(2, ((GridView) again.findViewById(R.id.gw)).getAdapter().getCount());
    }

    @Test
    public void anEmptyResumeAsksForEachFieldInTurnAndTheSexComesFromItsPicker() {
        // The second account starts with an empty résumé, so each save click reports the first
        // field that is still empty.
        TestApp.signIn("13800000002", "654321");
        ResumeActivity screen = TestApp.open(ResumeActivity.class);
        save(screen, "请输入真实姓名!");
        ((EditText) screen.findViewById(R.id.edt_name)).setText("李敏");
        save(screen, "请选择性别!");
        screen.findViewById(R.id.pl_rela_xb).performClick();
        // Sex is chosen in a separate screen started for a result, not in a dialog.
        Intent sexIntent = TestApp.nextStarted();
        XbActivity sex = TestApp.open(sexIntent);
        // xb_rela1 is the choice the screen reports back as 男, which is stored below as sex 1.
        sex.findViewById(R.id.xb_rela1).performClick();
        sex.findViewById(R.id.xb_save).performClick();
        giveResult(screen, sexIntent, sex);
        assertEquals("男", text(screen, R.id.txt_xb));
        save(screen, "请选择出生日期!");
        screen.findViewById(R.id.pl_rela_data).performClick();
        pickDate(1995, 9, 1, screen, R.id.txt_date);
        save(screen, "请选择地址!");
        screen.findViewById(R.id.pl_rela_address).performClick();
        pickCity("北京市", "北京市", "海淀区");
        // Only the instrument and teaching-years pickers remain before the text fields.
        save(screen, "请选择擅长乐器!");
        screen.findViewById(R.id.pl_rela_jg).performClick();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        wheel("声乐");
        save(screen, "请选择教龄!");
        screen.findViewById(R.id.pl_rela_jl).performClick();
        wheel("1年以下");
        // The three text fields are checked in order: school, then major, then the
        // other-information field.
        save(screen, "请输入毕业学校!");
        ((EditText) screen.findViewById(R.id.edt_byxx)).setText("中央音乐学院");
        save(screen, "请输入专业!");
        ((EditText) screen.findViewById(R.id.edt_zy)).setText("声乐");
        save(screen, "请输入其他信息!");
        ((EditText) screen.findViewById(R.id.edt_qt)).setText("十年合唱团经验。");
        screen.findViewById(R.id.but).performClick();
        TestApp.waitUntil(screen::isFinishing);
        JsonObject stored = row("resumes", "tid", "2");
        assertEquals("1", stored.get("sex").getAsString());
        assertEquals("声乐", stored.get("strength").getAsString());
        // With no certificate photo taken, the stored certificate is an empty string, not a
        // missing field.
        assertEquals("", stored.get("certificate").getAsString());
    }

    // ---- 3. income ----

    @Test
    public void incomeShowsTheBalanceAndThePickedDaysLessonsAndLeadsToWithdrawAndHistory() {
        TestApp.signIn();
        RqActivity poor = TestApp.open(RqActivity.class);
        // The default account's balance is 5.5, below the minimum of 10.
        TestApp.waitUntil(() -> text(poor, R.id.txt_ye).equals("5.5"));
        poor.findViewById(R.id.but).performClick();
        // Below the minimum, the withdraw button only shows a toast; the test starts no screen
        // here.
        assertEquals("可用余额小于10元!", TestApp.lastToast());

        TestApp.signIn("13800000002", "654321");
        RqActivity screen = TestApp.open(RqActivity.class);
        // The balance field reads 0 until the reply arrives, so any other value shows the balance
        // has loaded.
        TestApp.waitUntil(() -> !text(screen, R.id.txt_ye).equals("0"));
        GridView grid = screen.findViewById(R.id.gridview);
        LocalDate day = LocalDate.now().minusDays(5);
        // pickDay taps a day five days back. The screen toasts the picked date in ISO form, the
        // same form LocalDate.toString yields.
        pickDay(screen.findViewById(R.id.calendar), day);
        assertEquals(day.toString(), TestApp.lastToast());
        TestApp.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // TestApp.texts joins each grid cell's texts one per line: amount, lesson count and
        // length.
        assertEquals("300元\n2节\n45min\n", TestApp.texts(grid.getAdapter().getView(0, null, grid)));
        assertEquals("100元\n1节\n30min\n", TestApp.texts(grid.getAdapter().getView(1, null, grid)));
        pickDay(screen.findViewById(R.id.calendar), day.minusDays(30));
        // A day 30 days earlier has no lessons, so the grid is hidden rather than left showing the
        // earlier day.
        TestApp.waitUntil(() -> grid.getVisibility() == View.GONE);

        String balance = text(screen, R.id.txt_ye);
        // With a balance of at least 10, the button starts the withdraw screen instead of
        // refusing.
        assertTrue(Double.parseDouble(balance) >= 10);
        screen.findViewById(R.id.but).performClick();
        Intent withdraw = TestApp.nextStarted();
        assertEquals(ReturnofincomeActivity.class.getName(), withdraw.getComponent().getClassName());
        // The balance string is passed on unchanged as the kyye extra.
        assertEquals(balance, withdraw.getStringExtra("kyye"));
        screen.findViewById(R.id.txt_history).performClick();
        assertEquals(HistoryActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    // ---- 4. withdraw ----

    @Test
    public void aWithdrawalChecksItsAmountTakesItOffTheBalanceAndShowsInTheHistory() {
        TestApp.signIn("13800000002", "654321");
        HistoryActivity none = TestApp.open(HistoryActivity.class);
        TestApp.waitUntil(() -> none.findViewById(R.id.txt_jl).isShown());
        // Before any withdrawal, the second account's history shows the empty-history text.
        assertEquals("暂无提现记录", text(none, R.id.txt_jl));

        RqActivity income = TestApp.open(RqActivity.class);
        TestApp.waitUntil(() -> !text(income, R.id.txt_ye).equals("0"));
        // The starting balance is kept so the test can check later that exactly 10.5 was taken
        // off.
        double balance = Double.parseDouble(text(income, R.id.txt_ye));
        income.findViewById(R.id.but).performClick();
        ReturnofincomeActivity screen = TestApp.open(TestApp.nextStarted());
        EditText amount = screen.findViewById(R.id.returnofincome_edit);
        amount.setText("10.5");
        screen.findViewById(R.id.returnofincome_but).performClick();
        // A valid amount alone is not enough: a card must be chosen.
        assertEquals("请选择银行卡!", TestApp.lastToast());

        screen.findViewById(R.id.returnofincome_relati).performClick();
        // The card list lives in the latest dialog, not in a new activity.
        ListView cards = dialogView().findViewById(R.id.lv);
        TestApp.waitUntil(() -> cards.getAdapter() != null);
        View card = cards.getAdapter().getView(0, null, cards);
        // A card row shows the bank name and the card's last four digits in brackets.
        assertEquals("中国银行(2222)", TestApp.texts(card).trim());
        card.findViewById(R.id.text1).performClick();
        // Tapping the row's text copies that label into the withdraw screen and closes the choice.
        assertEquals("中国银行(2222)", text(screen, R.id.returnofincome_txt1));

        // Each pair is an amount and the toast it must cause: empty, below 10, not a number, and
        // more than the balance. The amount doubles as the assertion message, so a failure names
        // the input.
        String[][] refusals = {{"", "请输入提现金额!"}, {"9.99", "提现金额必须大于10!"}, {"12a", "请输入纯数字!"},
                {String.valueOf(balance + 1), "提现金额必须小于剩余金额!"}};
        for (String[] refusal : refusals) {
            amount.setText(refusal[0]);
            screen.findViewById(R.id.returnofincome_but).performClick();
            assertEquals(refusal[0], refusal[1], TestApp.lastToast());
        }
        amount.setText("10.5");
        screen.findViewById(R.id.returnofincome_but).performClick();
        // A valid submit disables the button at once, so a second tap cannot send a second request
        // while the first is pending.
        assertFalse(screen.findViewById(R.id.returnofincome_but).isEnabled());
        TestApp.waitUntil(screen::isFinishing);
        // The screen finishes only after the backend accepts the withdrawal.
        assertEquals("发起提现成功,请等待审核!", TestApp.lastToast());

        HistoryActivity history = TestApp.open(HistoryActivity.class);
        ListView list = history.findViewById(R.id.lv);
        TestApp.waitUntil(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("中国银行(2222)", ((TextView) row.findViewById(R.id.history_adapter_card)).getText().toString());
        // The history row shows the chosen card and the amount with 元 appended.
        assertEquals("10.5元", ((TextView) row.findViewById(R.id.history_adapter_money)).getText().toString());
        // With at least one record, the empty-history text is hidden.
        assertFalse(history.findViewById(R.id.txt_jl).isShown());
        RqActivity after = TestApp.open(RqActivity.class);
        TestApp.waitUntil(() -> !text(after, R.id.txt_ye).equals("0"));
        // The new balance is compared with a tolerance of 0.001, since balance - 10.5 is computed
        // in doubles.
        assertEquals(balance - 10.5, Double.parseDouble(text(after, R.id.txt_ye)), 0.001);
    }

    // ---- 5. bank cards ----

    @Test
    public void anAddedCardIsOfferedWhenWithdrawingAndTheScanIsRefused() {
        TestApp.signIn();
        BankCardActivity cards = TestApp.open(BankCardActivity.class);
        cards.findViewById(R.id.bankcard_add).performClick();
        AddCardActivity add = TestApp.open(TestApp.nextStarted());
        // The holder field is prefilled with the signed-in account's name.
        assertEquals("王芳", text(add, R.id.txt1));
        // 100 ms of clock lets the screen's start-up work run. A scan tapped then still reports
        // that the token has not been obtained.
        TestApp.advance(100);
        add.findViewById(R.id.addbankcard_img2).performClick();
        assertEquals("token还未成功获取", TestApp.lastToast());
        add.findViewById(R.id.addbankcard_but1).performClick();
        // Clicks on the add button walk the field rules in order.
        assertEquals("请填写持卡人姓名!", TestApp.lastToast());
        ((EditText) add.findViewById(R.id.addbankcard_edit3)).setText("招商银行");
        add.findViewById(R.id.addbankcard_but1).performClick();
        assertEquals("请填写银行卡号!", TestApp.lastToast());
        ((EditText) add.findViewById(R.id.addbankcard_edit2)).setText("6225 8800 1234 5678");
        // A card number with spaces is accepted; the list later shows its last four digits, 5678.
        add.findViewById(R.id.addbankcard_but1).performClick();
        // The screen finishes at once, and the success toast comes later when the reply arrives,
        // hence the wait.
        assertTrue(add.isFinishing());
        TestApp.waitUntil(() -> "银行卡添加成功!".equals(TestApp.lastToast()));

        // The withdraw screen is opened directly with a kyye of 20, so this part does not depend
        // on the account's balance.
        ReturnofincomeActivity withdraw = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), ReturnofincomeActivity.class).putExtra("kyye", "20"));
        withdraw.findViewById(R.id.returnofincome_relati).performClick();
        View dialog = dialogView();
        ListView list = dialog.findViewById(R.id.lv);
        TestApp.waitUntil(() -> list.getAdapter() != null);
        // The newly added card is the first row the dialog offers.
        assertEquals("招商银行(5678)", TestApp.texts(list.getAdapter().getView(0, null, list)).trim());
        // The dialog's add row leads to AddCardActivity.
        dialog.findViewById(R.id.rela).performClick();
        assertEquals(AddCardActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    // ---- 6. feedback ----

    @Test
    public void feedbackIsStoredAndThanked() {
        TestApp.signIn();
        YjfkActivity screen = TestApp.open(YjfkActivity.class);
        ((EditText) screen.findViewById(R.id.personalcenter_edt2)).setText("希望增加课程提醒。");
        // Sending the feedback finishes the screen once the backend answers with the thanks toast.
        screen.findViewById(R.id.but).performClick();
        TestApp.waitUntil(screen::isFinishing);
        assertEquals("谢谢您的宝贵意见!", TestApp.lastToast());
        JsonArray feedback = table("feedback");
        // The newest feedback is the last element of the table, and its teacherid is the signed-in
        // account's id.
        JsonObject last = feedback.get(feedback.size() - 1).getAsJsonObject();
        assertEquals("1", last.get("teacherid").getAsString());
        assertEquals("希望增加课程提醒。", last.get("content").getAsString());
    }

    // ---- 7. credits screens ----

    @Test
    public void theCreditsScreensOpenFromTheMinePageAndSwitchTheirTabs() {
        TestApp.signIn();
        MainActivity main = TestApp.open(MainActivity.class);
        main.findViewById(R.id.txt_tab_mine).performClick();
        // The mine tab's views exist only once the tab has been shown, so the wait checks both
        // that the view is there and that it is visible.
        TestApp.waitUntil(() -> main.findViewById(R.id.txt_mine_xf) != null && main.findViewById(R.id.txt_mine_xf).isShown());

        main.findViewById(R.id.txt_mine_xf).performClick();
        XfActivity xf = TestApp.open(TestApp.nextStarted());
        android.support.design.widget.TabLayout tabs = xf.findViewById(R.id.tabLayout_myorder);
        android.support.v4.view.ViewPager pager = xf.findViewById(R.id.viewPager_myorder);
        assertEquals("获取", tabs.getTabAt(0).getText().toString());
        assertEquals("使用", tabs.getTabAt(1).getText().toString());
        // Selecting a tab moves the pager, and moving the pager selects the tab, so the two are
        // linked both ways.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
        xf.findViewById(R.id.myorder_backl).performClick();
        // The back control finishes the screen.
        assertTrue(xf.isFinishing());

        main.findViewById(R.id.txt_mine_cj).performClick();
        CjActivity cj = TestApp.open(TestApp.nextStarted());
        TextView c = cj.findViewById(R.id.txt_c);
        TextView j = cj.findViewById(R.id.txt_j);
        j.performClick();
        // The tapped label turns white and the other turns black; tapping the other label swaps
        // them.
        assertEquals(0xFFFFFFFF, j.getCurrentTextColor());
        assertEquals(0xFF000000, c.getCurrentTextColor());
        c.performClick();
        assertEquals(0xFFFFFFFF, c.getCurrentTextColor());
        assertEquals(0xFF000000, j.getCurrentTextColor());

        main.findViewById(R.id.txt_mine_dhxx).performClick();
        DhxxActivity dhxx = TestApp.open(TestApp.nextStarted());
        dhxx.findViewById(R.id.ptgroup_back_linear).performClick();
        // The back row finishes this screen too.
        assertTrue(dhxx.isFinishing());
    }

    // ---- helpers ----

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the screen's save button and expects the given toast. The tests use it to walk the
     * validation rules one at a time.
     */
    private static void save(Activity screen, String toast) {
        screen.findViewById(R.id.but).performClick();
        assertEquals(toast, TestApp.lastToast());
    }

    /** The shown dialog's views. */
    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserts that the latest dialog is showing, then returns its decor view so that lookups
        // search the whole dialog window.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * A depth-first search that starts with root itself and returns the first view, in child
     * order, that passes the test. It returns null when nothing matches, so a caller that clicks
     * the result fails with NullPointerException.
     */
    private static <T extends View> T find(View root, Predicate<View> test) {
        if (test.test(root)) {
            @SuppressWarnings("unchecked") T found = (T) root;
            return found;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches the whole text exactly, so a label that merely contains the text is not found.
     */
    private static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** Sets the date picker dialog to the date, confirms, and returns what the field then shows. */
    private static String pickDate(int year, int month, int day, Activity screen, int field) {
        View root = dialogView();
        DatePicker picker = find(root, v -> v instanceof DatePicker);
        // DatePicker months are zero-based, so the one-based month is lowered by one.
        picker.updateDate(year, month - 1, day);
        // The confirm button is found by its text in the dialog, and the field is read after the
        // dialog has applied the date.
        withText(root, "确定").performClick();
        return text(screen, field);
    }

    private static void pickCity(String province, String city, String county) {
        View root = dialogView();
        choose(root.findViewById(R.id.city_picker_province), province);
        choose(root.findViewById(R.id.city_picker_city), city);
        choose(root.findViewById(R.id.city_picker_county), county);
        // Only the sure button writes the chosen city to the screen.
        root.findViewById(R.id.city_picker_sure).performClick();
    }

    /**
     * Compares the item with each adapter item using equals and clicks the first match, passing
     * its position as both position and id. Fails with an AssertionError naming the item when
     * nothing matches.
     */
    private static void choose(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Taps the item in the shown wheel dialog and confirms. */
    private static void wheel(String item) {
        View root = dialogView();
        // The item is searched for only inside the wheel view, so equal text elsewhere in the
        // dialog cannot match.
        withText(root.findViewById(R.id.wheel_view_wv), item).performClick();
        root.findViewById(R.id.enter).performClick();
    }

    /** Shows the month of the day in the calendar and taps the day, as a finger would. */
    private static void pickDay(CalendarView calendar, LocalDate day) {
        // setDate moves the calendar to the day's month. Advancing 1000 ms lets it lay out its
        // month pages before they are searched.
        calendar.setDate(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        TestApp.advance(1000);
        // The page is matched through the private mYear and mMonth of the month view. mMonth is
        // zero-based, so a day in the third month needs mMonth 2.
        View month = find(calendar, v -> v.getClass().getSimpleName().equals("SimpleMonthView")
                && field(v, "mYear") == day.getYear() && field(v, "mMonth") == day.getMonthValue() - 1);
        // The month view's accessibility provider uses the day of the month as the virtual view
        // id, so clicking that id acts like a tap on the day.
        month.getAccessibilityNodeProvider().performAction(day.getDayOfMonth(), AccessibilityNodeInfo.ACTION_CLICK, null);
    }

    /**
     * getDeclaredField sees only the fields declared on the runtime class, not inherited ones. Any
     * reflection failure becomes an IllegalStateException that carries its cause.
     */
    private static int field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.getInt(o);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void giveResult(Activity caller, Intent started, Activity callee) {
        // The callee must have finished; otherwise its result code and intent are not final.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** A table of the backend stand-in, as it holds it now. */
    private static JsonArray table(String name) {
        // Each call reads the table as the backend holds it at that moment, so the tests call it
        // after the screens finish.
        return BackendServer.copyOfTable(name);
    }

    /**
     * Scans the table for the first row whose key field, read as a string, equals value. A row
     * without the key throws NullPointerException, and no match throws an AssertionError naming
     * the value and the table.
     */
    private static JsonObject row(String table, String key, String value) {
        for (int i = 0; i < table(table).size(); i++) {
            JsonObject row = table(table).get(i).getAsJsonObject();
            if (value.equals(row.get(key).getAsString())) {
                return row;
            }
        }
        throw new AssertionError("no " + value + " in " + table);
    }
}
