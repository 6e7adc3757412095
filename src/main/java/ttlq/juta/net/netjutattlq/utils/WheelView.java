/*
 * A SelectWheelView that also accepts a String array, passed on as a fixed-size list from
 * Arrays.asList that is backed by that array.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * 单选滚轮（会议设置里的分辨率、帧率），上下各一个空行。
 */
public class WheelView extends SelectWheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(String[] items) {
        setItems(Arrays.asList(items));
    }
}
