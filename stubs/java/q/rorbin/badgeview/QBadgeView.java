// Stand-in for the BadgeView library's QBadgeView (q.rorbin.badgeview, not served by any registry):
// only the members this app calls. A red number badge drawn in the top right corner of the target,
// in the overlay of the target's parent; 0 hides it, more than 99 shows "99+".
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {
    private View mTarget;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(dp(8));
        setBackground(bg);
        setVisibility(GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (mTarget != null && mTarget.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTarget.getParent()).getOverlay().remove(this);
        }
        mTarget = targetView;
        if (targetView != null && targetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) targetView.getParent()).getOverlay().add(this);
            targetView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (v == mTarget) {
                        place();
                    }
                }
            });
            place();
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        // A negative number shows as text here ("-3"), while the library draws a bare dot instead.
        setText(badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
        setVisibility(badgeNum == 0 ? GONE : VISIBLE);
        place();
        return this;
    }

    /** Lays the badge out over the target's top right corner (overlay views are laid out by hand). */
    private void place() {
        if (mTarget == null) {
            return;
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int right = mTarget.getRight();
        int top = mTarget.getTop();
        layout(right - w, top, right, top + h);
        invalidate();
    }
}
