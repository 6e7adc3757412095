// Stand-in for the BadgeView library's Badge interface (q.rorbin.badgeview, not served by any registry):
// only the members this app calls.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge bindTarget(View targetView);
}
