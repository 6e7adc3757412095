/*
 * Hands the style ActionSheetDialogStyle to the super constructor, sets the given view as content,
 * and only then sizes the window: bottom gravity, match-parent width and wrap-content height.
 */
package ttlq.juta.net.netjutattlq;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从底部弹出、占满屏幕宽度的对话框，内容为传入的 View。
 */
public class ButtomDialog extends Dialog {

    public ButtomDialog(Activity activity, View contentView) {
        super(activity, R.style.ActionSheetDialogStyle);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
