// Stand-in for Trinea's AutoScrollViewPager (not served on Maven Central): a support ViewPager
// that, once startAutoScroll() is called, moves to the next page every interval milliseconds
// (back to the first after the last) until stopAutoScroll(). setInterval while running takes
// effect at once.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private boolean scrolling;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next < count ? next : 0, next < count);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        scrolling = true;
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, interval);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(advance);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (scrolling) {
            startAutoScroll();
        }
    }
}
