/*
 * Base for the carousel. The constructor stacks a ViewPager under a bottom title strip and updates
 * the title on every page change. Subclasses supply each page through createItemView and its title
 * through bindText. setSource, setSelectAnimClass and setTransformerClass return this for
 * chaining. startScroll installs an adapter over data and posts scrollTask on the main thread, and
 * scrollTask moves on one page every 5 seconds until pauseScroll removes it.
 */
package com.milalin.android.steelphone.ui.view.xbanner.widget.Banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.ui.view.xbanner.anim.select.ZoomInEnter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图基类：每一页由子类的 createItemView 给出，底部的标题由 bindText 填写；startScroll 后每 5 秒翻到下一页，
 * pauseScroll 停止翻页
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends FrameLayout {

    private static final long SCROLL_PERIOD = 5000;

    protected Context context;
    /**
     * Read live by the adapter, scrollTask and showTitle; setSource replaces the reference without
     * copying the list.
     */
    protected List<E> data = new ArrayList<>();

    private final ViewPager viewPager;
    private final TextView tvTitle;
    /**
     * A new instance is created by reflection for every title change, so the class needs a public
     * no-argument constructor.
     */
    private Class<? extends ZoomInEnter> selectAnimClass;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Moves to the next page and wraps to the first: with 3 items, page 2 goes to 0. It reposts
     * itself even with 0 or 1 items, so it runs until pauseScroll.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
            }
            handler.postDelayed(this, SCROLL_PERIOD);
        }
    };

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(0xffffffff);
        tvTitle.setBackgroundColor(0x66000000);
        tvTitle.setPadding(24, 8, 24, 8);
        // Added after the pager, so the title is drawn on top of the bottom of each page.
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires both for swipes and for scrollTask's moves, keeping the title in step.
                showTitle(position);
            }
        });
    }

    /** 第 position 页的内容 */
    public abstract View createItemView(int position);

    /** 第 position 页的标题 */
    public abstract void bindText(TextView tv, int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        // null becomes an empty list, so data is never null.
        data = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSelectAnimClass(Class<? extends ZoomInEnter> selectAnimClass) {
        this.selectAnimClass = selectAnimClass;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        try {
            // Needs a public no-argument constructor; any failure is printed and the previous
            // transformer stays.
            viewPager.setPageTransformer(true, transformerClass.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) this;
    }

    /** 显示第一页并开始轮播 */
    public void startScroll() {
        // A new adapter is set on each call; it reads data.size() and asks createItemView for each
        // page as the pager creates it.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View item = createItemView(position);
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The first page's title is set here directly rather than waiting for a page change.
        showTitle(0);
        // Removing first keeps repeated startScroll calls from queuing a second task, which would
        // halve the period.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, SCROLL_PERIOD);
    }

    public void pauseScroll() {
        handler.removeCallbacks(scrollTask);
    }

    private void showTitle(int position) {
        // With an empty list, showTitle(0) returns here instead of letting bindText read a missing
        // item.
        if (position >= data.size()) {
            return;
        }
        bindText(tvTitle, position);
        if (selectAnimClass != null) {
            try {
                // Errors from creating the animation are printed, and the title is still shown
                // without it.
                selectAnimClass.newInstance().setAnimation(tvTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
