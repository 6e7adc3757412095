/*
 * Sets a ListView's layout height to the sum of all its rows, so every row shows at once.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListviewUtils {

    public static void setListViewHeightByItem(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }

        int listViewHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Each row is built fresh with no recycled view; measure(0,0) means an unspecified
            // size, which gives the row's natural height.
            View view = mAdapter.getView(i, null, listView);
            //这里不写获取不到高度
            view.measure(0, 0);
            listViewHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Each divider lies between two rows, so n rows have n-1 dividers (and no rows none).
        params.height = listViewHeight + (listView.getDividerHeight() * Math.max(mAdapter.getCount() - 1, 0));
        listView.setLayoutParams(params);

    }

}
