/*
 * Builds a black vertical column with centred white labels: the nick at size 18, then a second
 * label with meetId at size 14, shown only when meetId is not "0". Everything is set up once in
 * the constructor.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 课堂的视频墙页：显示自己的昵称和课堂号（已有时）。
 */
public class VideoWallView extends LinearLayout {

    public VideoWallView(Context context, String nick, String meetId) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        addView(text(context, nick, 18));
        // A null meetId also passes this check, so the label then reads the word null.
        if (!"0".equals(meetId)) {          // 新建的课堂此时还没有课堂号
            addView(text(context, "课堂号：" + meetId, 14));
        }
    }

    private static TextView text(Context context, String s, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}
