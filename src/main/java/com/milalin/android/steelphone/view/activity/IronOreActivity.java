/*
 * Shows a five-tab screen whose tab labels and page contents come from a channel list fetched at
 * start-up. onCreate wires the views and sizes a sliding indicator to one fifth of the screen
 * width, then asks OretitleImpl for the channels. updateView takes the getTksChannel response,
 * writes the channel names onto the tabs and fills the ViewPager with one fragment per channel.
 * Taps and swipes both go through changeTab, which moves the indicator, switches the page and
 * recolours the labels, with currIndex_menu as the shared record of the selected tab.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.OretitleImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ChannelModel;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.OreFragmentAdapter;
import com.milalin.android.steelphone.view.fragment.ArticlesSearchFragment;
import com.milalin.android.steelphone.view.fragment.InformationFragment;
import com.milalin.android.steelphone.view.fragment.InoreFragement;
import com.milalin.android.steelphone.view.fragment.OutoreFragement;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IronOreActivity extends BaseActivity implements
        View.OnClickListener, IBaseViewInterface {

    private final static boolean DEBUG = false;
    private final static String TAG = IronOreActivity.class.getSimpleName();

    private Context mContext;
    private TextView tv_outore, tv_inore, tv_collect, tv_recital,
            tv_statistics, tv_title;
    private ImageView iv_function, iv_back, iv_scroll;
    private int currIndex_menu = 0;// 当前页卡编号
    private ViewPager viewpager_ironore;// 页卡内容
    /**
     * Left margin, in pixels, that centres an indicator of the layout's original width inside one
     * tab slot; set once in findView.
     */
    private int offset;
    /**
     * lineW is the indicator width read from the layout before findView widens it; screenW is the
     * full screen width in pixels.
     */
    private int lineW, screenW;
    /**
     * Tab labels in index order 0 to 4; findView replaces this list with a fixed-size one over the
     * five TextViews, in the same order as the fragments built in updateView.
     */
    private List<TextView> views = new ArrayList<TextView>();
    /**
     * Fragments in tab order, appended in updateView and handed to the pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private OutoreFragement OutoreFragment;
    private InoreFragement InoreFragment;
    private ArticlesSearchFragment RecitaFragment;
    private InformationFragment InformationFragment;
    private ArticlesSearchFragment StatisticsFragment;
    private OreFragmentAdapter fragmentAdapter;
    private FragmentManager fragmentManager;
    private FuturesActivity.FuturesPageAdapter adapter;
    /**
     * Channel request source, kept so onDestroy can cancel it.
     */
    private OretitleImpl impl;
    private List<ChannelModel.Channels> channels;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ironore);
        mContext = this;

        // Views must exist before findData, since the channel response writes into the tab labels
        // and the pager.
        findView();
        findData();
    }

    @Override
    protected void onDestroy() {
        // impl is only set by findData, so the check covers teardown before it ran.
        if (impl != null) {
            impl.cancelRequest();
        }
        super.onDestroy();
    }

    private void findData() {

        // The activity is passed both as context and as the view callback; the reply is handled in
        // updateView under the request id getTksChannel.
        impl = new OretitleImpl(this, this);
        impl.getTksChannel();
    }

    private void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.ironore));
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_outore = (TextView) findViewById(R.id.tv_outore);
        tv_outore.setOnClickListener(this);
        // The first tab starts highlighted to match the initial currIndex_menu of 0.
        tv_outore.setTextColor(getResources()
                .getColor(R.color.font_selected_tab));
        tv_inore = (TextView) findViewById(R.id.tv_inore);
        tv_inore.setOnClickListener(this);
        tv_collect = (TextView) findViewById(R.id.tv_information);
        tv_collect.setOnClickListener(this);
        tv_recital = (TextView) findViewById(R.id.tv_recital);
        tv_recital.setOnClickListener(this);
        tv_statistics = (TextView) findViewById(R.id.tv_statistics);
        tv_statistics.setOnClickListener(this);
        iv_scroll = (ImageView) findViewById(R.id.view_scroll);
        TextView[] tv = {tv_outore, tv_inore, tv_collect, tv_recital, tv_statistics};
        views = Arrays.asList(tv);

        dismissDialog();
        screenW = ScreenUtils.getScreenWidth(mContext);
        // Read before the width is overwritten below, so offset uses the layout's own width.
        // Example: screenW 1080 and lineW 100 give a slot of 216 and an offset of (216 - 100) / 2
        // = 58.
        lineW = iv_scroll.getLayoutParams().width;
        offset = (screenW / 5 - lineW) / 2;

        // The indicator is then widened to a full tab slot, 216 in the example.
        ViewGroup.LayoutParams mparam2 = iv_scroll.getLayoutParams();
        mparam2.width = screenW / 5;
        iv_scroll.setLayoutParams(mparam2);

        viewpager_ironore = (ViewPager) findViewById(R.id.viewpager_ironore);
        viewpager_ironore.setSelected(true);

        // Keeps the tab colours and indicator in step with swipes. A tab tap has already run
        // changeTab, so the page it selects is skipped here.
        viewpager_ironore.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position != currIndex_menu) {
                    changeTab(position);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void changeTab(int pos) {

        // Distance between neighbouring slots, offset * 2 + lineW, which equals screenW / 5 up to
        // integer rounding: 58 * 2 + 100 = 216 in the findView example, so moving from tab 1 to
        // tab 3 animates x from 216 to 648.
        int one = offset * 2 + lineW;
        Animation animation = new TranslateAnimation(currIndex_menu
                * one, one * pos, 0, 0);
        // currIndex_menu is updated before setCurrentItem so that the onPageSelected call it
        // triggers sees the same index and does not run changeTab a second time.
        currIndex_menu = pos;
        animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行之前的状态
        animation.setDuration(300);
        iv_scroll.startAnimation(animation);// 开启动画
        viewpager_ironore.setCurrentItem(pos);

        // 用来给文字颜色中色

        switch (pos) {
            case 0:
                setColor(0);
                break;
            case 1:
                setColor(1);
                break;
            case 2:
                setColor(2);
                break;
            case 3:
                setColor(3);
                break;
            case 4:
                setColor(4);
                break;
        }
    }

    /**
     * Resets all five labels to black, then highlights the one at index, so exactly one tab is
     * coloured; index must be 0 to 4.
     */
    private void setColor(int index) {
        views.get(0).setTextColor(getResources().getColor(R.color.font_black));
        views.get(1).setTextColor(getResources().getColor(R.color.font_black));
        views.get(2).setTextColor(getResources().getColor(R.color.font_black));
        views.get(3).setTextColor(getResources().getColor(R.color.font_black));
        views.get(4).setTextColor(getResources().getColor(R.color.font_black));
        views.get(index).setTextColor(getResources().getColor(R.color.font_selected_tab));
    }


    @Override
    public void onClick(View v) {

        // Back closes the screen, the function icon dials the number held in the app_phonenumber
        // string resource, and each tab label maps to its fixed index.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(this,
                        getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.tv_outore:
                changeTab(0);
                break;
            case R.id.tv_inore:
                changeTab(1);
                break;
            case R.id.tv_information:
                changeTab(2);
                break;
            case R.id.tv_recital:
                changeTab(3);
                break;
            case R.id.tv_statistics:
                changeTab(4);
                break;
        }
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void updateView(BaseModel data) {
        // Only the channel response is handled. It reads channels 0 to 4 by index, so it needs at
        // least five entries, and the loop names as many tabs as there are channels.
        if (data.getRequestid().equals("getTksChannel")) {
            channels = ((ChannelModel) data).getChannels();
            for (int i = 0; i < channels.size(); i++) {
                views.get(i).setText(channels.get(i).getName());
            }
            // Each fragment gets its own argument keys: this one gets the channel id under titleId
            // plus the channel name.
            OutoreFragment = new OutoreFragement();
            Bundle bundle = new Bundle();
            bundle.putString("titleId", channels.get(0).getId());
            bundle.putString("channelName", channels.get(0).getName());
            OutoreFragment.setArguments(bundle);

            // This fragment gets the channel id only, under breedId.
            InoreFragment = new InoreFragement();
            Bundle bundle1 = new Bundle();
            bundle1.putString("breedId", channels.get(1).getId());
            InoreFragment.setArguments(bundle1);//进口矿

            // Tabs 2 and 4 both use ArticlesSearchFragment with the same request id and tey flag,
            // differing only in channel id and in a title that prefixes a fixed label to the
            // channel name.
            RecitaFragment = new ArticlesSearchFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("tey", 1);
            bundle2.putString("requestId", "getArticleByChannel");
            bundle2.putString("channelId", channels.get(2).getId());
            bundle2.putString("title", "铁矿石—" + channels.get(2).getName());
            RecitaFragment.setArguments(bundle2);

            InformationFragment = new InformationFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("channelName", channels.get(3).getName());
            bundle3.putString("channelId", channels.get(3).getId());
            InformationFragment.setArguments(bundle3);

            StatisticsFragment = new ArticlesSearchFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putInt("tey", 1);
            bundle4.putString("title", "铁矿石—" + channels.get(4).getName());
            bundle4.putString("requestId", "getArticleByChannel");
            bundle4.putString("channelId", channels.get(4).getId());
            StatisticsFragment.setArguments(bundle4);


            // This order fixes which fragment each tab index shows and must match the label order
            // in views.
            fragments.add(OutoreFragment);
            fragments.add(InoreFragment);
            fragments.add(RecitaFragment);
            fragments.add(InformationFragment);
            fragments.add(StatisticsFragment);


            // The pager has no adapter until this point, so its pages appear only once the channel
            // list has arrived; the support fragment manager hosts the fragments.
            fragmentAdapter = new OreFragmentAdapter(
                    getSupportFragmentManager(), fragments);
            viewpager_ironore.setAdapter(fragmentAdapter);


        }

    }


}
