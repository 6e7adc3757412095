/*
 * Screen that only shows its layout and closes when the back area setting_backl is tapped. It
 * registers with TtlqApplication on creation, so the app-wide close-all in logout can finish it.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

@SuppressLint("HandlerLeak")
public class GqkcActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout setting_backl;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gqkc);
        TtlqApplication.getmInstance().onActivityCreate(this);
        setting_backl = (LinearLayout) findViewById(R.id.setting_backl);
        setting_backl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_backl:
                finish();
                break;
        }
    }
}
