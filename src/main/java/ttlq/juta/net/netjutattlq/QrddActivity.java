/*
 * Shows an order-confirmation screen whose button opens OrderActivity and whose back bar finishes
 * this activity.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

@SuppressLint("HandlerLeak")
public class QrddActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ptgroup_back_linear;
    private Button but;
    private ListView lv;
    /**
     * Static, so one value is shared across every instance and outlives this activity; it starts
     * at 0.
     */
    public static int isPaySuccess =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrdd);
        TtlqApplication.getmInstance().onActivityCreate( this);
        but= (Button) findViewById(R.id.but);
        ptgroup_back_linear= (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        but.setOnClickListener(this);
        ptgroup_back_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.but:
                // Opens OrderActivity without finishing this one, so pressing Back there returns
                // to this screen.
                startActivity(new Intent(this,OrderActivity.class));
                break;
            case R.id.ptgroup_back_linear:
                finish();
                break;

        }
    }

}
