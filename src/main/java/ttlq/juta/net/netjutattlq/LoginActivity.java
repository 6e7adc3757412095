/*
 * Hosts two login pages in a ViewPager whose tab strip is built from the pager's adapter, and
 * opens RegisterActivity from a text link. Each new instance publishes itself in the static
 * instance field during onCreate, so the fragments reach the current screen without holding their
 * own reference.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

/**
 * 登录: password login (FragmentLogin1) and SMS-code login (FragmentLogin2) on two tabs, and the
 * way to the registration screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The login fragments finish this screen through it once they have opened MainActivity.
     */
    public static LoginActivity instance;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView txt_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Replaced by each new LoginActivity on create, so it refers to the most recently created
        // one.
        instance = this;
        mViewPager = (ViewPager) findViewById(R.id.viewPager_login);
        mViewPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager()));
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout_login);
        // setupWithViewPager makes one tab per adapter page, labelled with getPageTitle, and keeps
        // tab and page selection in step.
        mTabLayout.setupWithViewPager(mViewPager);
        txt_register = (TextView) findViewById(R.id.txt_register);
        txt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * Two pages, counted from mTitles: position 1 is the SMS-code fragment and any other position
     * is the password one. FragmentPagerAdapter calls getItem only when no fragment for that
     * position is in the FragmentManager yet.
     */
    private class LoginPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitles = new String[]{"密码登录", "验证码登录"};

        LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 1) {
                return new FragmentLogin2();
            }
            return new FragmentLogin1();
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
