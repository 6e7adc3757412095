/*
 * Drives a countdown label: while ticking, the TextView is unclickable and shows whole seconds
 * left, and on finish it becomes clickable again with a retry prompt.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView txt;

    public TimeCount(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        txt=view;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        txt.setText("重新获取");
        txt.setClickable(true);

    }

    @Override
    public void onTick(long millisUntilFinished){//计时过程显示
        txt.setBackgroundColor(Color.parseColor("#FFFFFF"));
        txt.setClickable(false);
        // Integer division drops the remainder, so 59,999 ms left shows "(59) s".
        txt.setText("("+millisUntilFinished/1000+") s");
    }
}
