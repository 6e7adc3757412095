/*
 * Shows the activity_tjyl layout and registers with the application object; the only wired
 * interaction is the back control, which finishes the screen.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import ttlq.juta.net.netjutattlq.model.NewsAdapter;

@SuppressLint("HandlerLeak")
public class TjylActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Back control; tapping it reaches onClick, which closes the screen.
     */
    private LinearLayout setting_backl;

    private ListView lv;
    private NewsAdapter newsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tjyl);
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
