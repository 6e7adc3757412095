/*
 * Screen inflated from activity_dhjl whose only action is the back layout finishing it. initViews
 * must run after setContentView because findViewById searches the inflated layout.
 */
package ttlq.juta.net.netjutattlq;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import ttlq.juta.net.netjutattlq.model.DhjlAdapter;

//兑换记录
public class DhjlActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ptgroup_back_linear;
    private DhjlAdapter dhjlAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhjl);

        TtlqApplication.getmInstance().onActivityCreate(this);
        initViews();
    }

    private void initViews() {
        ptgroup_back_linear= (LinearLayout)findViewById(R.id.ptgroup_back_linear);
        ptgroup_back_linear.setOnClickListener(this);
    }

    /**
     * Any id other than the back layout does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear://返回
                finish();
                break;
        }
    }
}
