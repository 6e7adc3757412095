/*
 * Shows the pages of XfAdapter in a swipeable pager linked to a tab bar whose first two tabs are
 * relabelled "获取" and "使用"; either back view closes the screen.
 */
package ttlq.juta.net.netjutattlq;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ttlq.juta.net.netjutattlq.model.XfAdapter;

public class XfActivity extends AppCompatActivity implements View.OnClickListener{
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private XfAdapter xfAdapter;
    private TabLayout.Tab one;
    private TabLayout.Tab two;
    private ImageView myorder_back;
    private LinearLayout myorder_backl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xf);
        TtlqApplication.getmInstance().onActivityCreate(this);
        initViews();
        initdata();
    }

    private void initViews() {
        //返回
        myorder_back=(ImageView)findViewById(R.id.myorder_back);
        myorder_backl=(LinearLayout) findViewById(R.id.myorder_backl);
        //滑动 视图联动
        mViewPager=(ViewPager)findViewById(R.id.viewPager_myorder);
        xfAdapter=new XfAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(xfAdapter);

        mTabLayout=(TabLayout)findViewById(R.id.tabLayout_myorder);
        // setupWithViewPager builds one tab per adapter page, so the adapter must supply at least
        // two pages or getTabAt below returns null.
        mTabLayout.setupWithViewPager(mViewPager);

        one=mTabLayout.getTabAt(0);
        two=mTabLayout.getTabAt(1);
        // Text set here replaces the adapter's page titles; if the adapter later reports a data
        // change, the tabs are rebuilt from those titles again.
        one.setText("获取");
        two.setText("使用");
        myorder_back.setOnClickListener(this);
        myorder_backl.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The icon and its surrounding layout share one case, so tapping either closes the
            // screen.
            case R.id.myorder_back:
            case R.id.myorder_backl:
                finish();
                break;

            default:
                break;
        }
    }
    private void initdata() {

    }
}
