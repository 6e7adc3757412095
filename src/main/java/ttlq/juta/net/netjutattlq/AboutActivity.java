/*
 * Shows the about screen: it inflates the layout, registers the activity with the application,
 * attaches one click listener to four views and fills the version label from
 * CheckPhoneNumberUtils.getVersion. Clicks from all four views go to onClick, and the back area
 * closes the screen.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ttlq.juta.net.netjutattlq.utils.CheckPhoneNumberUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The back area, the only view with a case in onClick.
     */
    private LinearLayout about_back_linear;
    private TextView txt_version;
    private ImageView img;
    private RelativeLayout about_rela3,about_rela4;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TtlqApplication.getmInstance().onActivityCreate(this);
        txt_version = (TextView) findViewById(R.id.txt_version);
        img = (ImageView) findViewById(R.id.img);
        about_back_linear = (LinearLayout) findViewById(R.id.about_back_linear);
        about_rela3 = (RelativeLayout) findViewById(R.id.about_rela3);
        about_rela4 = (RelativeLayout) findViewById(R.id.about_rela4);
        about_back_linear.setOnClickListener(this);
        about_rela3.setOnClickListener(this);
        about_rela4.setOnClickListener(this);
        img.setOnClickListener(this);
        // The version text is computed from this activity's context each time the screen is
        // created.
        txt_version.setText(CheckPhoneNumberUtils.getVersion(this));
    }

    /**
     * Builds a tel: URI from phoneNumber and places the call directly. ACTION_CALL needs the CALL_PHONE
     * permission at runtime, otherwise startActivity throws SecurityException.
     */
    public void call(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back area's id is matched. Clicks from img, about_rela3 and about_rela4 pass
        // through the switch without any action.
        switch (v.getId()) {
            case R.id.about_back_linear:
                finish();
                break;
        }

    }

    /**
     * Delegating to super lets BaseActivity remove this activity from the application's registry.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
