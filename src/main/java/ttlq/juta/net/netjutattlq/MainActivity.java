package ttlq.juta.net.netjutattlq;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

/**
 * Main screen: four pages (首页, 课程, 商城, 我的) in a ViewPager, switched by the bottom tabs or by
 * swiping. A FragmentPagerAdapter tells each page when it is shown through setUserVisibleHint,
 * which HomeFragment relies on to refresh its lesson card.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static MainActivity mainActivityInstance;
    private static final int PAGE_LQ = 1;
    private ViewPager mViewPager;
    private TextView[] tabs = new TextView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before the pages exist, so a fragment can reach this screen, for example through
        // changePager_LQ.
        mainActivityInstance = this;
        tabs[0] = (TextView) findViewById(R.id.txt_tab_home);
        tabs[1] = (TextView) findViewById(R.id.txt_tab_lq);
        tabs[2] = (TextView) findViewById(R.id.txt_tab_sc);
        tabs[3] = (TextView) findViewById(R.id.txt_tab_mine);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        mViewPager = (ViewPager) findViewById(R.id.viewPager_main);
        // All four pages stay alive, so their cached views and running requests survive a switch.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The first tab is coloured here because the pager gives no onPageSelected for the page it
        // shows first.
        selectTab(0);
    }

    /**
     * Shows the LqFragment page (the lesson schedule).
     */
    public void changePager_LQ() {
        mViewPager.setCurrentItem(PAGE_LQ);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? Color.parseColor("#FF8A00") : Color.parseColor("#666666"));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                // setCurrentItem fires onPageSelected, which recolours the tabs, so a tap and a
                // swipe take the same path.
                mViewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer MainActivity may already have replaced the reference. Clearing it only when it
        // still points here keeps that newer one reachable.
        if (mainActivityInstance == this) {
            mainActivityInstance = null;
        }
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new HomeFragment();
                // The cases follow the tabs array: tab i shows page i, and PAGE_LQ is the
                // txt_tab_lq tab.
                case PAGE_LQ:
                    return new LqFragment();
                case 2:
                    return new ScFragment();
                // Every index from 3 up gets MineFragment.
                default:
                    return new MineFragment();
            }
        }

        @Override
        public int getCount() {
            // Must equal tabs.length. A larger count would give extra 我的 pages that no tab can
            // select.
            return 4;
        }
    }
}
