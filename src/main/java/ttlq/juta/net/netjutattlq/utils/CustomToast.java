/*
 * Shows a toast-like bubble of text by adding a styled TextView to the host Activity's content
 * container. The bubble sits at the bottom centre, and a delayed task on the same view removes it.
 * The field view holds the bubble shown most recently. hide removes whatever that field points to
 * at the time it runs, then clears the field.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * App 样式的提示：在当前 Activity 的内容区底部浮出一行文字，duration 毫秒后移除。
 * 不是 Activity 的 context 不显示。
 */
public class CustomToast {
    private Context context;
    private TextView view;

    public CustomToast(Context context) {
        this.context = context;
    }

    public void show(int resId, int duration) {
        show(context.getString(resId), duration);
    }

    public void show(String text, int duration) {
        if (!(context instanceof Activity)) {
            return;
        }
        final ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Sizes are given in dp and multiplied by density. At density 3 the padding is 30 px top
        // and bottom and 60 px left and right, the corner radius is 18 px and the bottom margin is
        // 240 px.
        float density = context.getResources().getDisplayMetrics().density;
        view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        int pad = (int) (10 * density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(6 * density);
        view.setBackground(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (80 * density);
        content.addView(view, lp);
        // The delay is in milliseconds. A runnable posted on a View runs on the UI thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, duration);
    }

    public void hide() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
