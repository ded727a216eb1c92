// Stand-in for BadgeView (q.rorbin:badgeview, no POM on Maven Central): a small round number put
// over the top-right corner of the view it is bound to; 0 hides it, past 99 it shows "99+"
// unless exact mode is on.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {
    private final GradientDrawable background = new GradientDrawable();
    private boolean exact;

    public QBadgeView(Context context) {
        super(context);
        background.setCornerRadius(100);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setPadding(8, 0, 8, 0);
    }

    @Override
    public Badge bindTarget(View targetView) {
        // BadgeView wraps any target view so that the badge sits over it; this stub only adds the
        // badge as a child inside a ViewGroup target, and any other view gets no badge.
        if (targetView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((RelativeLayout) targetView).addView(this, lp);
        } else if (targetView instanceof ViewGroup) {
            ((ViewGroup) targetView).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        // Negative numbers show as text here, but BadgeView draws a plain dot for them.
        setText(badgeNum > 99 && !exact ? "99+" : String.valueOf(badgeNum));
        setVisibility(badgeNum == 0 ? GONE : VISIBLE);
        return this;
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        exact = isExact;
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }
}
