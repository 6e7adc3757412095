/*
 * Shows the activity_khjl2 layout, registers it with TtlqApplication, and finishes when
 * img_my_shezhi is tapped. No data is loaded or requested here.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

@SuppressLint("HandlerLeak")
public class KhjlActivity2 extends BaseActivity implements View.OnClickListener{

    private ImageView img_my_shezhi;
    private ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khjl2);
        TtlqApplication.getmInstance().onActivityCreate(this);
        img_my_shezhi = (ImageView)findViewById(R.id.img_my_shezhi);
        // img_my_shezhi is the only clickable view wired to onClick, and it acts as the back
        // control.
        img_my_shezhi.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the image closes the screen and returns to the previous activity.
            case R.id.img_my_shezhi:
                finish();
                break;
        }
    }
}
