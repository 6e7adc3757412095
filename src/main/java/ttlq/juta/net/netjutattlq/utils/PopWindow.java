/*
 * A popup menu whose single entry opens KfActivity and then closes the popup. Building it dims the
 * host Activity's window to alpha 0.8 at once, before any show call. The dismiss listener restores
 * alpha 1.0. The context must be an Activity, because the dimming casts it to one.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import ttlq.juta.net.netjutattlq.KfActivity;
import ttlq.juta.net.netjutattlq.R;

/**
 * 公开课详情右上角的菜单：联系客服。弹出时宿主变暗，关闭后恢复。
 */
public class PopWindow extends PopupWindow {
    private Context context;

    public PopWindow(Context context) {
        super(context);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.pop_window, null);
        root.findViewById(R.id.pop_window_kf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.startActivity(PopWindow.this.context, KfActivity.class);
                dismiss();
            }
        });
        setContentView(root);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width is 35% of the screen width, for example 378 px on a display 1080 px wide.
        setWidth((int) (metrics.widthPixels * 0.35));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable together with outside-touchable lets a touch outside the popup or Back dismiss
        // it, which also undims the host.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        backgroundAlpha(0.8f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void showAtBottom2(View v) {
        // Drops below the anchor, shifted right by half the popup width: 189 px for a 378 px
        // popup.
        showAsDropDown(v, Math.abs(getWidth() / 2), 0);
    }
}
