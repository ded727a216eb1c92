package com.milalin.android.steelphone.view.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-rotating image banner. start() builds one page per image url and one dot per page in the
 * given dot layout; the pages advance every interval ms while the timer runs.
 */
public class CustomGalleryView extends ViewPager {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<ImageView> mPages = new ArrayList<ImageView>();
    private LinearLayout mDotLayout;
    private int mFocusedDot;
    private int mNormalDot;
    private int mInterval;
    private CustomGalleryOnItemClickListener mListener;

    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % mPages.size(), true);
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public CustomGalleryView(Context context) {
        this(context, null);
    }

    public CustomGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public interface CustomGalleryOnItemClickListener {
        /** @param curIndex index of the tapped image in the urls given to start() */
        void onItemClick(int curIndex);
    }

    public void setCustomGalleryOnItemClickListener(CustomGalleryOnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * @param urls          image urls, one page each; a blank url shows the default image
     * @param defaultImages placeholder/error images, used in turn by page index
     * @param interval      ms between pages
     * @param dotLayout     holder of the page dots (emptied first)
     * @param focusedDot    drawable of the current page's dot
     * @param normalDot     drawable of the other dots
     * @param tag           Picasso request tag of this banner's image loads
     */
    public void start(Context context, String[] urls, int[] defaultImages, int interval,
                      LinearLayout dotLayout, int focusedDot, int normalDot, String tag) {
        stopTimer();
        mInterval = interval;
        mDotLayout = dotLayout;
        mFocusedDot = focusedDot;
        mNormalDot = normalDot;
        // Each start gets its own page list, so the adapter being replaced keeps a consistent count.
        final List<ImageView> pages = new ArrayList<ImageView>();
        mPages = pages;
        if (mDotLayout != null) {
            mDotLayout.removeAllViews();
        }
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.length; i++) {
            final int index = i;
            int def = defaultImages[i % defaultImages.length];
            ImageView page = new ImageView(context);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            // Picasso rejects an empty path, so a blank url keeps the default image.
            if (TextUtils.isEmpty(urls[i]) || urls[i].trim().length() == 0) {
                page.setImageResource(def);
            } else {
                Picasso.with(context).load(urls[i]).placeholder(def).error(def).tag(tag).into(page);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(index);
                    }
                }
            });
            pages.add(page);
            if (mDotLayout != null) {
                ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, 0, margin, 0);
                mDotLayout.addView(dot, lp);
            }
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showDot(0);
        startTimer();
    }

    public void startTimer() {
        mHandler.removeCallbacks(mAutoScroll);
        if (mPages.size() > 1) {
            mHandler.postDelayed(mAutoScroll, mInterval);
        }
    }

    public void stopTimer() {
        mHandler.removeCallbacks(mAutoScroll);
    }

    private void showDot(int position) {
        if (mDotLayout == null) {
            return;
        }
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            ((ImageView) mDotLayout.getChildAt(i)).setImageResource(i == position ? mFocusedDot : mNormalDot);
        }
    }

    /** The banner holds still while a finger is on it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopTimer();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
