/*
 * Shows scrap-steel market content as tabs over a ViewPager, built from a channel list fetched
 * from ScrapAOImpl. The views are first set up with empty channel and fragment lists, then
 * getFgChannel() is called. Its result arrives in updateView, which rebuilds both the fragments
 * and the tabs. The fragments are mapped by position only when exactly five channels arrive: a
 * market page, a customised-message page, two article lists and a GqFragment. For any other count
 * the pager is left with no pages. The back icon finishes the screen and the function icon places
 * a call to the configured number.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IScrapAO;
import com.milalin.android.steelphone.ao.impl.ScrapAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetFgChannelModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.FerroalloysFragmentAdapter;
import com.milalin.android.steelphone.view.fragment.ArticlesSearchFragment;
import com.milalin.android.steelphone.view.fragment.CustomizateMessageFragment;
import com.milalin.android.steelphone.view.fragment.GqFragment;
import com.milalin.android.steelphone.view.fragment.MarketFragment;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:废钢
 */
public class ScrapActivity extends BaseActivity implements IBaseViewInterface, View.OnClickListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "ScrapActivity";
    private ImageView iv_back, iv_function;
    private TextView tv_title;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FerroalloysFragmentAdapter ferroalloysFragmentAdapter;
    private GetFgChannelModel getFgChannelModel;
    private Context mContext;
    private IScrapAO scrapAOImpl;
    /**
     * Passed unchanged to the GqFragment built for the fifth channel.
     */
    private String Tag = "0";

    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<GetFgChannelModel.ChannelsEntity> list_channels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ferroalloys);
        mContext = this;
        scrapAOImpl = new ScrapAOImpl(this, this);
        initView();
        scrapAOImpl.getFgChannel();
    }

    @Override
    protected void onDestroy() {
        if (scrapAOImpl != null) {
            scrapAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        tv_title = (TextView) findViewById(R.id.tv_title);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The channel list is still empty at this point, so this only removes any existing tabs.
        initTab();
        ferroalloysFragmentAdapter = new FerroalloysFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(ferroalloysFragmentAdapter);
        tv_title.setText("废钢");
        iv_back.setOnClickListener(this);
        iv_function.setOnClickListener(this);
    }

    private void initTab() {
        tabLayout.removeAllTabs();
        // Adds one tab per channel, labelled with the channel name, in list order.
        for (int i = 0; i < list_channels.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(list_channels.get(i).getName()));
        }
    }

    private void initViewpage() {
        fragments.clear();
        // The fixed mapping below reads indices 0 to 4, so it runs only for exactly five channels;
        // otherwise the adapter is refreshed with an empty list.
        if (list_channels.size() == 5) {
            fragments.add(MarketFragment.newInstance(list_channels.get(0).getId(), list_channels.get(0).getName()));
            fragments.add(CustomizateMessageFragment.newInstance(list_channels.get(1).getId()));
            fragments.add(ArticlesSearchFragment.newInstance
                    (list_channels.get(2).getId(), "getArticleByChannel", "废钢—" + list_channels.get(2).getName()));
            fragments.add(ArticlesSearchFragment.newInstance
                    (list_channels.get(3).getId(), "getArticleByChannel", "废钢—" + list_channels.get(3).getName()));
            fragments.add(GqFragment.newInstance
                    (list_channels.get(4).getId(), Tag));
        }
        ferroalloysFragmentAdapter.refreshFragment(fragments);
        // This creates tabs from the adapter. The initTab() call that follows in updateView then
        // replaces them with one tab per channel name.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void updateView(BaseModel data) {

        // Casts without a check, assuming the only request this screen makes is getFgChannel.
        getFgChannelModel = (GetFgChannelModel) data;
        // Replaces the list reference, so the data used by initViewpage and initTab comes from
        // this response.
        list_channels = getFgChannelModel.getChannels();
        initViewpage();
        initTab();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function://电话
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
        }

    }
}
