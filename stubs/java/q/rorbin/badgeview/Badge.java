// Stand-in for BadgeView (q.rorbin:badgeview, no POM on Maven Central): the badge calls the app makes.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNum);

    Badge setExactMode(boolean isExact);

    Badge setBadgeBackgroundColor(int color);
}
