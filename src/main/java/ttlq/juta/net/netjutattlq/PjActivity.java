/*
 * Displays a screen whose only wired control is the back bar, which finishes the activity. The
 * activity also registers itself with the application object when it is created.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

@SuppressLint("HandlerLeak")
public class PjActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout setting_backl;
    private ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pj);
        // Hands this activity to the application singleton's onActivityCreate before the views are
        // looked up.
        TtlqApplication.getmInstance().onActivityCreate( this);
        setting_backl= (LinearLayout) findViewById(R.id.setting_backl);

        setting_backl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_backl:
                finish();
                break;

        }
    }
}
