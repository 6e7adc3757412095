/*
 * Builds one 40 dp TextView row per entry inside a vertical LinearLayout. The view measures itself
 * to exactly 2*offset+1 rows, so the middle row is the one at the scroll top plus offset.
 * onScrollChanged maps the scroll position to a row, recolours the rows and notifies the listener.
 * Releasing a touch snaps to that row, and a tap or setSeletion scrolls to a row. selectedIndex
 * counts the padding rows; the public index and the listener use the index without padding.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的一列文字，中间一行为选中项；滚动或点击某行即选中它。
 * 列表上下各补 offset 个空行，所以 setSeletion(i) 选中的是 items 里下标 i 的一项；
 * 下标超出两端时选中最近的一端，与滚动到那里一样。
 */
public class SelectWheelView extends ScrollView {

    public interface OnSelectWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout views;
    // 含上下空行的全部行
    private List<String> items = new ArrayList<>();
    /**
     * Read by setItems, onMeasure and every index conversion, so call setOffset before setItems.
     */
    private int offset = 1;
    private int selectedIndex = 1;
    private int itemHeight;
    private OnSelectWheelViewListener onSelectWheelViewListener;

    public SelectWheelView(Context context) {
        super(context);
        init(context);
    }

    public SelectWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setSingleLine(true);
            tv.setText(items.get(i));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on padding rows are ignored. With offset 1, a tap on row 3 selects
                    // entry 2.
                    if (index >= offset && index < items.size() - offset) {
                        setSeletion(index - offset);
                    }
                }
            });
            views.addView(tv);
        }
        selectedIndex = offset;
        refreshItemView();
        requestLayout();
    }

    public void setSeletion(int index) {
        // Clamped to the real entries. With offset 1 and 5 entries, items has 7 rows, so 9 becomes
        // 4 and -2 becomes 0. With an empty list the upper bound is -1, and the result 0 points at
        // a blank row.
        final int position = Math.max(0, Math.min(index, items.size() - offset * 2 - 1));
        selectedIndex = position + offset;
        refreshItemView();
        // The scroll is posted to the UI thread's queue. setSeletion itself does not call the
        // listener.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    public String getSeletedItem() {
        // Call setItems first. Before that, items is empty and get throws.
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public void setOnSelectWheelViewListener(OnSelectWheelViewListener onSelectWheelViewListener) {
        this.onSelectWheelViewListener = onSelectWheelViewListener;
    }

    // 高度固定为 2*offset+1 行
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rounds to the nearest row. With itemHeight 120 px and offset 1, t = 250 gives 2.08, so
        // row 3, which is entry 2.
        int index = Math.round((float) t / itemHeight) + offset;
        // Acts only when the row changes and lies within the real entries. Positions that round
        // onto padding leave the selection as it was.
        if (index != selectedIndex && index >= offset && index < items.size() - offset) {
            selectedIndex = index;
            refreshItemView();
            if (onSelectWheelViewListener != null) {
                onSelectWheelViewListener.onSelected(getSeletedIndex(), items.get(selectedIndex));
            }
        }
    }

    // 松手后对齐到选中行
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the selection as it stands 200 ms after release, and scrolls so that
                    // row sits in the middle.
                    smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
                }
            }, 200);
        }
        return super.onTouchEvent(ev);
    }

    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            // Children map one-to-one to items, so i matches selectedIndex directly. The selected
            // row is dark grey and the others light grey.
            tv.setTextColor(i == selectedIndex ? 0xFF333333 : 0xFFBBBBBB);
        }
    }
}
