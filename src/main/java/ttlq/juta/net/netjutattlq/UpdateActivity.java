/*
 * Shows an update-check screen whose back row closes it and whose button only shows a toast saying
 * no new version was found, without any request. The screen registers itself with TtlqApplication
 * in onCreate, so terminalApp can finish it.
 */
package ttlq.juta.net.netjutattlq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ttlq.juta.net.netjutattlq.utils.ToastUtil;

/**
 * 检查更新
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout update_back_linear;
    private Button update_but;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // Registration is skipped if an UpdateActivity is already tracked.
        TtlqApplication.getmInstance().onActivityCreate(this);
        init();
    }
    private void init(){
        update_back_linear=(LinearLayout)findViewById(R.id.update_back_linear);
        update_but=(Button)findViewById(R.id.update_but);
        update_back_linear.setOnClickListener(this);
        update_but.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.update_back_linear:
                finish();
                break;
            case R.id.update_but:
                ToastUtil.show(UpdateActivity.this,"暂时没有检测到新版本");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
