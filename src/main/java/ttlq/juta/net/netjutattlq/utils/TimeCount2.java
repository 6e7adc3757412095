/*
 * Shows a minutes-and-seconds countdown on a TextView until a session starts, keeping the view
 * unclickable throughout. After finishing, the view stays unclickable and shows an in-progress
 * message.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TimeCount2 extends CountDownTimer {
    private TextView txt;
    public TimeCount2(TextView txt, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.txt=txt;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        txt.setText("正在上课中...");
        txt.setClickable(false);

    }

    @Override
    public void onTick(long millisUntilFinished){//计时过程显示
        txt.setBackgroundColor(Color.parseColor("#FFFFFF"));
        txt.setClickable(false);
        DecimalFormat fnum  =   new  DecimalFormat("##.##");
        // Both parts use long division, so the format never adds decimals and seconds are
        // unpadded; with a leading "0", 125,000 ms reads "02分5 秒后进入课程".
        txt.setText("0"+ (int) Math.floor(millisUntilFinished/(60*1000))+"分"+fnum.format((millisUntilFinished%(60*1000))/1000)+" 秒后进入课程");
    }
}
