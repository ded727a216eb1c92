/*
 * Builds the community home screen: a header fragment placed in fm_top above a two-page ViewPager
 * of list fragments, tied to a TabLayout with custom tab views whose label turns red when
 * selected. Each list fragment reports scroll changes through its header listener to
 * controlHeaderView, which slides the list container up over the header or back down.
 * mHeaderViewVisible records the current state, so an animation starts only when the reported
 * visibility differs from it. The top bar hides the rl_s button and turns rl_f into a search
 * entry. The bottom create button and the back button are handled in onClick.
 */
package com.milalin.android.steelphone.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.EBE.EBScrollEntity;
import com.milalin.android.steelphone.ui.adapter.CommunityHomeAdapter;
import com.milalin.android.steelphone.ui.fragment.CommunityHomeFragment;
import com.milalin.android.steelphone.ui.fragment.CommunityListFragment;
import com.milalin.android.steelphone.ui.view.autolayout.AutoUtils;
import com.milalin.android.steelphone.ui.view.netstatus.NetUtils;
import com.milalin.android.steelphone.utils.BitmapUtils;
import com.milalin.android.steelphone.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 社区首页
 */
public class CommunityActivity extends BaseActivity implements Animator.AnimatorListener{

    @BindView(R.id.iv_s)
    ImageView ivS;

    @BindView(R.id.iv_redball)
    ImageView ivRedball;

    @BindView(R.id.rl_s)
    RelativeLayout rlS;

    @BindView(R.id.iv_f)
    ImageView ivF;

    @BindView(R.id.rl_f)
    RelativeLayout rlF;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.fm_top)
    FrameLayout fmTop;

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.rl_lv)
    RelativeLayout rlLv;

    @BindView(R.id.iv_create)
    ImageView ivCreate;

    /**
     * Header fragment shown in fm_top; looked up first so an existing instance is reused.
     */
    private CommunityHomeFragment chFragment;
    /**
     * Pages for the ViewPager in tab order: index 0 is the left list, index 1 the right list.
     */
    private ArrayList<Fragment> fragments;
    private CommunityHomeAdapter communityHomeAdapter;
    /**
     * Both are CommunityListFragment instances that differ only in the argument passed to
     * newInstance ("" or "1").
     */
    private CommunityListFragment communityHomeLeftFragment,communityHomeRightFragment;
    /**
     * Read from the launching bundle; a missing key yields false because getBoolean defaults to
     * false.
     */
    boolean flag;
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        flag=extras.getBoolean("flag");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_community;
    }

    @Override
    protected View getLoadingTargetView() {
        return vp;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViewsAndEvents() {
        // The title view is shared with other screens and is set here rather than in the layout.
        tvTitle.setText("社区");

        // INVISIBLE rather than GONE keeps the button's space, so the title and rl_f keep their
        // positions.
        rlS.setVisibility(View.INVISIBLE);
        ivF.setImageBitmap(BitmapUtils.getBitmapUtils().setBitmap(mContext, R.drawable.search_icon));
        // Replaces the bar's default action with opening the search screen; flag=true is sent so
        // the search screen can tell this caller apart.
        rlF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putBoolean("flag",true);
               readyGo(SqSearchActivity.class,bundle);
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After a restore the fragment is already there and is not added again.
        chFragment = (CommunityHomeFragment) fragmentManager.findFragmentById(R.id.fm_top);
        if (chFragment == null) {
            chFragment = CommunityHomeFragment.newInstance();
            transaction.add(R.id.fm_top, chFragment);
        }
        // The commit is needed even when nothing was added, since the transaction was already
        // begun.
        transaction.commit();

        fragments = new ArrayList<>();
        // Both lists register the same callback, so scrolling either page moves the one shared
        // header.
        communityHomeLeftFragment = CommunityListFragment.newInstance("");
        communityHomeLeftFragment.setOnChangeHeaderViewListener(new CommunityListFragment.OnChangeHeaderViewListener() {
            @Override
            public void updateHeaderView(EBScrollEntity entity) {
                controlHeaderView(entity);
            }
        });

        communityHomeRightFragment = CommunityListFragment.newInstance("1");
        communityHomeRightFragment.setOnChangeHeaderViewListener(new CommunityListFragment.OnChangeHeaderViewListener() {
            @Override
            public void updateHeaderView(EBScrollEntity entity) {
                controlHeaderView(entity);
            }
        });
        fragments.add(communityHomeLeftFragment);
        fragments.add(communityHomeRightFragment);
        // The adapter gets the fragment list and also supplies the custom tab views used below.
        communityHomeAdapter = new CommunityHomeAdapter(getSupportFragmentManager(), mContext, fragments);
        vp.setAdapter(communityHomeAdapter);

        // setupWithViewPager creates one tab per adapter page, so getTabCount is 2 here and each
        // tab gets its own custom view.
        tablayout.setupWithViewPager(vp);
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(communityHomeAdapter.getTabView(i));
        }

        // getCustomView is non-null in these callbacks because every tab received a custom view in
        // the loop above.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                vp.setCurrentItem(tab.getPosition(), true);
                //更改Tab字体颜色
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv.setTextColor(mContext.getResources().getColor(R.color.bg_red));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中tab的逻辑
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv.setTextColor(mContext.getResources().getColor(R.color.font_text_body));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void requestData(int rspCode) {

    }

    @OnClick({R.id.tv_title, R.id.rl_f, R.id.rl_s, R.id.rl_back, R.id.iv_create})
    public void onClick(View v) {
        // tv_title, rl_f and rl_s are bound here too but have no case, so clicks on them do
        // nothing in this method; rl_f already has its own listener.
        switch (v.getId()){
            case R.id.iv_create:
                // checkLogin gates thread creation; if it returns false nothing is opened here.
                if (checkLogin()) {
                    readyGo(CreatethreadActivity.class);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
    /**
     * Starts true because the header is shown when the screen opens; it lets controlHeaderView act
     * only on changes.
     */
    private boolean mHeaderViewVisible = true;

    /**
     * Animates rlLv's translationY between 0 and minus the header height. Example: if fm_top is
     * 300 px high, hiding runs 0 to -300 and showing runs -300 to 0. A second report of the same
     * state leaves the view untouched.
     */
    public void controlHeaderView(EBScrollEntity entity) {
        float start = 0, end = 0;
        if (mHeaderViewVisible != entity.isVisible()) {
            mHeaderViewVisible = !mHeaderViewVisible;
            // Showing: the list slides down from fully above its place and goes back to
            // MATCH_PARENT height.
            if (entity.isVisible()) {
                // 从顶部区域高度之上滑回原位
                start = -fmTop.getHeight();
                rlLv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                // Hiding: the list moves up by the header's height and gets a fixed height
                // computed from the scaled design height 1334 minus the status bar minus a scaled
                // 90.
                end = -fmTop.getHeight();
                rlLv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1334)
                        - ScreenUtils.getScreen().getStatusHeight(mContext)
                        - AutoUtils.getPercentHeightSize(90)));
            }
            // translationY moves the drawing only, so the layout position of rlLv stays the same
            // while it slides.
            ObjectAnimator anim = ObjectAnimator.ofFloat(rlLv, "translationY", start, end);
            // Each slide lasts 200 ms, easing in and out.
            anim.setDuration(200);
            anim.setRepeatMode(ObjectAnimator.REVERSE);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.start();
            anim.addListener(this);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }


    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
