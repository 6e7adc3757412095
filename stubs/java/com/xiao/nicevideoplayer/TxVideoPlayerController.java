// Stand-in for the NiceVideoPlayer library's TxVideoPlayerController (com.xiao.nicevideoplayer): only the
// members this app calls. Shows the title, the length and a button that plays, pauses and replays.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Unlike the library's controller, there is no cover image, seek bar, position text, gesture
 * control or full-screen button; the player is reached only through the one button, which pauses
 * while playing and otherwise calls start.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView mTitle;
    private final TextView mLength;
    private final TextView mButton;
    private NiceVideoPlayer mPlayer;

    public TxVideoPlayerController(Context context) {
        super(context);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(20, 10, 20, 10);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mLength = new TextView(context);
        mLength.setTextColor(Color.WHITE);
        mLength.setPadding(20, 10, 20, 10);
        addView(mLength, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mButton = new TextView(context);
        mButton.setTextColor(Color.WHITE);
        mButton.setTextSize(16);
        mButton.setPadding(30, 15, 30, 15);
        mButton.setBackgroundColor(0x80000000);
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
            }
        });
        onPlayStateChanged(NiceVideoPlayer.STATE_IDLE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLenght(long length) {
        long seconds = length / 1000;
        mLength.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mPlayer = player;
    }

    void onPlayStateChanged(int state) {
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING:
                mButton.setText("加载中...");
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                mButton.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                mButton.setText("播放");
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                mButton.setText("重新播放");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                mButton.setText("播放出错，点击重试");
                break;
            default:
                mButton.setText("播放");
                break;
        }
    }
}
