/*
 * Registers a sign-in callback with CloudroomVideoMgr and starts sign-in with the stored user id
 * and name. On success it stops listening, puts the meeting number and create flag into
 * MeetingActivity's static fields, and starts MeetingActivity with the lesson extras. A failed
 * sign-in shows a toast and closes the screen. The callback is also unregistered in onDestroy,
 * which covers that path and leaving by the back row before any reply.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;

import ttlq.juta.net.netjutattlq.utils.ToastUtil;

/**
 * 进入课堂: signs in to the classroom video service as the current user, then opens
 * MeetingActivity for the lesson: the meeting "meetId" if the lesson has one, else a new meeting.
 * It stays below MeetingActivity, which finishes it when the class is left.
 */
public class MgrActivity extends BaseActivity implements View.OnClickListener {
    public static MgrActivity mgrActivity_instance;
    private LinearLayout ptgroup_back_linear;
    private SharedPreferences sp;
    /**
     * Lesson extras from the intent: all but meetId go on unchanged to MeetingActivity, and meetId
     * only decides which meeting to open.
     */
    private String stuid, id, time, name, stuPath, meetId, orderId;

    private CRMgrCallback mMgrCallback = new CRMgrCallback() {
        @Override
        public void loginSuccess(String userID, String cookie) {
            CloudroomVideoMgr.getInstance().unregisterCallback(mMgrCallback);
            enterMeeting();
        }

        @Override
        public void loginFail(CRVIDEOSDK_ERR_DEF error, String cookie) {
            ToastUtil.show(MgrActivity.this, "进入课堂失败!");
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgr);
        mgrActivity_instance = this;
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        ptgroup_back_linear.setOnClickListener(this);
        stuid = getIntent().getStringExtra("stuid");
        id = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        name = getIntent().getStringExtra("name");
        stuPath = getIntent().getStringExtra("stuPath");
        meetId = getIntent().getStringExtra("meetId");
        orderId = getIntent().getStringExtra("orderId");

        // Registering before login means the reply always has a listener. A missing user_id is
        // sent as null and a missing name as an empty string.
        CloudroomVideoMgr.getInstance().registerCallback(mMgrCallback);
        CloudroomVideoMgr.getInstance().login(sp.getString("user_id", null), sp.getString("username", ""), "MgrActivity");
    }

    private void enterMeeting() {
        // A lesson without a meeting number gets a new meeting; MeetingActivity then reports the
        // new number for the order.
        int meetID = 0;
        // Example: "1234" gives meeting 1234 with no new meeting. A null or "abc" throws and falls
        // back to 0, and 0 or a negative value such as -5 also sets mBCreateMeeting through the <=
        // 0 test.
        try {
            meetID = Integer.parseInt(meetId);
        } catch (Exception e) {
            meetID = 0;
        }
        // The static fields are set before startActivity so MeetingActivity finds them when it
        // starts; the meeting password is always empty here.
        MeetingActivity.mMeetID = meetID;
        MeetingActivity.mBCreateMeeting = meetID <= 0;
        MeetingActivity.mMeetPswd = "";

        Intent intent = new Intent(this, MeetingActivity.class);
        intent.putExtra("nick", sp.getString("username", ""));
        intent.putExtra("id", id);
        intent.putExtra("time", time);
        intent.putExtra("name", name);
        intent.putExtra("stuid", stuid);
        intent.putExtra("stuPath", stuPath);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloudroomVideoMgr.getInstance().unregisterCallback(mMgrCallback);
    }
}
