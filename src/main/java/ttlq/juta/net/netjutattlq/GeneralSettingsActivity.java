/*
 * Settings screen that shows the app's cache size and can clear the cache. It also opens
 * SettingsActivity, shows a not-yet-available toast for one row, logs out, and closes from its
 * back area. It registers with TtlqApplication on creation, and logout relies on that registry to
 * close every open screen.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ttlq.juta.net.netjutattlq.utils.DataCleanManager;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;

public class GeneralSettingsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rela_xxsz, rela_scrz, rela_clear;
    private TextView txt_size;
    private Button but;
    private LinearLayout setting_backl;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalsettings);
        TtlqApplication.getmInstance().onActivityCreate(this);
        // The same "JuTa" prefs file the login fragments use, needed here to reset the login flag.
        sp = getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        setting_backl = (LinearLayout) findViewById(R.id.setting_backl);
        rela_xxsz = (RelativeLayout) findViewById(R.id.rela_xxsz);
        rela_scrz = (RelativeLayout) findViewById(R.id.rela_scrz);
        but = (Button) findViewById(R.id.but);
        rela_clear = (RelativeLayout) findViewById(R.id.rela_clear);
        txt_size = (TextView) findViewById(R.id.txt_size);

        rela_clear.setOnClickListener(this);
        rela_scrz.setOnClickListener(this);
        rela_xxsz.setOnClickListener(this);
        but.setOnClickListener(this);
        setting_backl.setOnClickListener(this);
        txt_size.setText(getCacheSize());
    }

    /**
     * Returns "" when DataCleanManager.getTotalCacheSize throws, so the label is simply left
     * empty.
     */
    private String getCacheSize() {
        String totalCacheSize = "";
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalCacheSize;
    }

    private void cleanCache() {
        DataCleanManager.clearAllCache(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_xxsz:
                startActivity(new Intent(GeneralSettingsActivity.this, SettingsActivity.class));
                break;
            case R.id.rela_scrz:
                ToastUtil.show(GeneralSettingsActivity.this, "功能暂未开通!");
                break;
            // Logout closes every activity TtlqApplication tracks, opens LoginActivity and sets
            // "isLogin" to "2", so the password fragment will not log in by itself. The saved
            // account and session keys stay in prefs.
            case R.id.but:
                TtlqApplication.getmInstance().finishAllActivity();
                startActivity(new Intent(GeneralSettingsActivity.this, LoginActivity.class));
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("isLogin", "2");
                edit.commit();
                break;
            case R.id.rela_clear:
                cleanCache();
                // The size is read again after clearing so the label shows the new total.
                txt_size.setText(getCacheSize());
                break;
            case R.id.setting_backl:
                finish();
                break;
        }
    }
}
