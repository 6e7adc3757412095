/*
 * Supplies the two pages of a ViewPager: position 0 is Fragment1_xf and any other position is
 * Fragment2_xf.
 */
package ttlq.juta.net.netjutattlq.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ttlq.juta.net.netjutattlq.Fragment1_xf;
import ttlq.juta.net.netjutattlq.Fragment2_xf;

/**
 * XfActivity 的两页：获取（Fragment1_xf）、使用（Fragment2_xf）。
 */
public class XfAdapter extends FragmentPagerAdapter {

    public XfAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Makes a new fragment each time; FragmentPagerAdapter asks for one only when the fragment
        // manager does not already hold that page.
        return position == 0 ? new Fragment1_xf() : new Fragment2_xf();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
