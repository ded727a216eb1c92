/*
 * Hosts three exchange quote pages in a ViewPager, together with three tab labels and a line under
 * the selected tab. Each page is a FuturesMarketFragment whose screenFlag is 0, 1 or 2. Tab clicks
 * and page swipes both go through changePosition. That method moves the line from currIndex to the
 * new tab, sets the pager item and highlights the matching label. initViews must run before
 * initData, because initData uses vpPager.
 */
package com.milalin.android.steelphone.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FuturesHangqingFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = "FuturesHangqingFragment";
    private ImageView translateLine;
    private TextView tvShangQiSuo, tvDaShangSuo, tvZhengShangSuo;

    // 动画图片偏移量
    private int offset = 0;
    // 动画图片宽度
    private int translateLineWidth;
    // 当前页卡编号
    private int currIndex = 0;

    private ViewPager vpPager;
    private FuturesMarketPageAdapter adapter;
    /**
     * Holds the three page fragments in tab order; the pager adapter reads from this list, and
     * initData replaces it with a new list.
     */
    private List<FuturesMarketFragment> fragments = new ArrayList<>();
    private FuturesMarketFragment fragmentShang, fragmentDa, fragmentZheng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_futures_hangq, null);
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    private void initViews(View view) {
        tvShangQiSuo = (TextView) view.findViewById(R.id.shangqisuo);
        tvDaShangSuo = (TextView) view.findViewById(R.id.dashangsuo);
        tvZhengShangSuo = (TextView) view.findViewById(R.id.zhengshangsuo);

        translateLine = (ImageView) view.findViewById(R.id.bottom_arrow);

        vpPager = (ViewPager) view.findViewById(R.id.vp_viewpager);
        translateLine = (ImageView) view.findViewById(R.id.bottom_arrow);
        // The line's original width is centred in one third of the screen. For example, screenW
        // 1080 and width 120 give a 360-pixel third and an offset of (360 - 120) / 2 = 120.
        int screenW = getResources().getDisplayMetrics().widthPixels;
        translateLineWidth = translateLine.getLayoutParams().width;
        offset = (screenW / 3 - translateLineWidth) / 2;
        // After this the line is one third of the screen wide and 2 dp tall, but
        // translateLineWidth keeps the width read before the resize.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenW / 3,
                DensityUtils.dp2px(getActivity(), 2.0F));
        translateLine.setLayoutParams(lp);
        tvShangQiSuo.setOnClickListener(this);
        tvDaShangSuo.setOnClickListener(this);
        tvZhengShangSuo.setOnClickListener(this);
        // Swiping calls changePosition, so the line and label colours follow the pager as well as
        // the tab clicks.
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                changePosition(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initData() {
        fragments = new ArrayList<FuturesMarketFragment>();
        Bundle bundle = new Bundle();
        // screenFlag decides which exchange each page loads: 0, 1 or 2, matching tab positions 0
        // to 2.
        bundle.putInt("screenFlag", 0);
        fragmentShang = new FuturesMarketFragment();
        fragmentShang.setArguments(bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("screenFlag", 1);
        fragmentDa = new FuturesMarketFragment();
        fragmentDa.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("screenFlag", 2);
        fragmentZheng = new FuturesMarketFragment();
        fragmentZheng.setArguments(bundle2);

        fragments.add(fragmentShang);
        fragments.add(fragmentDa);
        fragments.add(fragmentZheng);

        // A child fragment manager is used because the pages live inside this fragment.
        adapter = new FuturesMarketPageAdapter(getChildFragmentManager());
        vpPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every created page alive, so switching tabs does
        // not rebuild them or lose loaded data.
        vpPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shangqisuo:
                changePosition(0);
                break;
            case R.id.dashangsuo:
                changePosition(1);
                break;
            case R.id.zhengshangsuo:
                changePosition(2);
                break;
            default:
                break;
        }
    }

    /**
     * 移动指示线到对应页卡并切换页面
     *
     * @param position
     */
    private void changePosition(int position) {
        Animation animation = null;
        // One tab step is 2 * offset + original width. With the numbers above, that is 2 * 120 +
        // 120 = 360, which is exactly screenW / 3.
        int one = offset * 2 + translateLineWidth;// 页卡1->页卡2偏移量
        // Moves along x only, from the previous tab's start to the new one's; for example, going
        // from tab 0 to tab 2 moves from 0 to 720.
        animation = new TranslateAnimation(currIndex * one, one * position,
                0, 0);
        // currIndex must be updated here, because the next call uses it as the animation's
        // starting point.
        currIndex = position;
        // The animation does not move the view's layout, so without fillAfter the line would jump
        // back to tab 0 when it ends.
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        translateLine.startAnimation(animation);
        vpPager.setCurrentItem(position);
        // Every label is reset to black first, so only the selected one ends up in the highlight
        // colour.
        tvShangQiSuo.setTextColor(getResources().getColor(
                R.color.font_black));
        tvDaShangSuo.setTextColor(getResources().getColor(
                R.color.font_black));
        tvZhengShangSuo.setTextColor(getResources().getColor(
                R.color.font_black));
        switch (position) {
            case 0:
                tvShangQiSuo.setTextColor(getResources().getColor(
                        R.color.font_selected_tab));
                break;
            case 1:
                tvDaShangSuo.setTextColor(getResources().getColor(
                        R.color.font_selected_tab));
                break;
            case 2:
                tvZhengShangSuo.setTextColor(getResources().getColor(
                        R.color.font_selected_tab));
                break;
            default:
                break;
        }
    }

    /**
     * Returns the fragments already built in initData rather than creating new ones, so each page
     * keeps the screenFlag it was given.
     */
    class FuturesMarketPageAdapter extends FragmentStatePagerAdapter {

        public FuturesMarketPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
