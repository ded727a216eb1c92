// Stand-in for bingoogolapple's BGASwipeBackLayout helper (not served on Maven Central): the
// members the app calls, with the library's names. There is no sliding layout here, so no swipe
// is ever in progress (isSliding is false) and the delegate's slide callbacks are never called;
// going back (backward, swipeBackward) finishes the activity. The settings change nothing.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;

public class BGASwipeBackHelper {

    private final Activity activity;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) {
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean shadowAlphaGradient) {
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float swipeBackThreshold) {
        return this;
    }

    /** Whether a swipe is in progress: never, without a sliding layout. */
    public boolean isSliding() {
        return false;
    }

    /** Leaves the screen after a completed swipe. */
    public void swipeBackward() {
        activity.finish();
    }

    /** Leaves the screen (the back key). */
    public void backward() {
        activity.finish();
    }

    /** What the library asks of and tells its activity. */
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
