/*
 * Shows the activity_kf screen, registers it with TtlqApplication, and finishes it when the
 * about_back_linear row is tapped.
 */
package ttlq.juta.net.netjutattlq;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class KfActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout about_back_linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kf);
        TtlqApplication.getmInstance().onActivityCreate(this);

        about_back_linear = (LinearLayout)findViewById(R.id.about_back_linear);
        // The back row is the only view wired to onClick.
        about_back_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_back_linear:
                finish();
                break;
        }
    }
}
