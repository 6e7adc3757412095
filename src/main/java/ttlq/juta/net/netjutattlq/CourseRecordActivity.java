/*
 * Course-record screen: onCreate inflates activity_courserecord, binds the list view, opens the
 * JuTa preferences and wires the back layout to onClick.
 */
package ttlq.juta.net.netjutattlq;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

//课程记录界面
public class CourseRecordActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ptgroup_back_linear;
    private ListView lv;
    private SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courserecord);

        TtlqApplication.getmInstance().onActivityCreate(this);
        ptgroup_back_linear= (LinearLayout)findViewById(R.id.ptgroup_back_linear);
        lv= (ListView)findViewById(R.id.lv);
        sp=getSharedPreferences("JuTa", MODE_PRIVATE);
        ptgroup_back_linear.setOnClickListener(this);
    }
    /**
     * Only the back layout id is handled, finishing the activity; other ids pass through the
     * switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear://返回
                finish();
                break;
        }
    }
}
