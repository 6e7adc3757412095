/*
 * Shows the user's bank-card screen. It finds its views, sends taps on the add row to
 * AddCardActivity and closes on either back control.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 我的银行卡
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout bankcard_add;
    private ImageView bankcard_back;
    private ListView bankcard_lv;
    private LinearLayout bankcard_backl;
    private SharedPreferences sp;

    private String type = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        bankcard_add = (LinearLayout) findViewById(R.id.bankcard_add);
        bankcard_back = (ImageView) findViewById(R.id.bankcard_back);
        bankcard_backl = (LinearLayout) findViewById(R.id.bankcard_backl);
        bankcard_lv = (ListView) findViewById(R.id.bankcard_lv);
        bankcard_back.setOnClickListener(this);
        bankcard_backl.setOnClickListener(this);
        bankcard_add.setOnClickListener(this);
    }

    /**
     * Only calls super, so coming back from AddCardActivity triggers no refresh here.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankcard_add:
                // After a submit, AddCardActivity finishes itself, which brings the user back to
                // this screen.
                startActivity(new Intent(this, AddCardActivity.class));
                break;
            case R.id.bankcard_back:
            // The back icon and the back row share one case, so tapping either finishes the
            // screen.
            case R.id.bankcard_backl:
                finish();
                break;
        }

    }

}
