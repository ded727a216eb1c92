/*
 * Builds the ferroalloy home screen, whose tabs and pages come from a channel list requested
 * through IFerroalloysAO. onCreate creates the AO, sets up an empty tab bar and pager, then
 * requests the channels. The result arrives in updateView, which stores the channel list, rebuilds
 * the pages and relabels the tabs. The fragments list is shared with the adapter and refilled in
 * place, and onDestroy asks the AO to cancel its request.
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
import com.milalin.android.steelphone.ao.IFerroalloysAO;
import com.milalin.android.steelphone.ao.impl.FerroalloysAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetThjChannelModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.FerroalloysFragmentAdapter;
import com.milalin.android.steelphone.view.fragment.ArticlesSearchFragment;
import com.milalin.android.steelphone.view.fragment.BidsFragment;
import com.milalin.android.steelphone.view.fragment.GqFragment;
import com.milalin.android.steelphone.view.fragment.MetalPriceFragment;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 铁合金首页
 */
public class FerroalloysActivity extends BaseActivity implements IListViewInterface, View.OnClickListener {
    private static final String TAG = "FerroalloysActivity";
    private static final boolean DEBUG = false;
    private Context mContext;
    private IFerroalloysAO ferroalloysAOImpl;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FerroalloysFragmentAdapter ferroalloysFragmentAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Passed unchanged to GqFragment as its second argument.
     */
    private String Tag = "1";
    private TextView tv_title;
    private ImageView iv_back;
    private ImageView iv_function;
    private GetThjChannelModel getThjChannelModel;
    /**
     * Empty until updateView replaces it; initTab and initViewpage read whichever list is current
     * when they run.
     */
    private List<GetThjChannelModel.ChannelsEntity> list_channels = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ferroalloys);
        mContext = this;
        // The activity is passed twice, as context and as the IListViewInterface whose methods
        // include updateView.
        ferroalloysAOImpl = new FerroalloysAOImpl(this, this);
        initView();
        ferroalloysAOImpl.getThjChannel();
    }

    @Override
    protected void onDestroy() {
        if (ferroalloysAOImpl != null) {
            ferroalloysAOImpl.cancelRequest();
        }
        super.onDestroy();
    }


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        tv_title = (TextView) findViewById(R.id.tv_title);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // list_channels is still empty here, so this only clears the tab bar until the channel
        // data arrives.
        initTab();
        // The adapter gets the same fragments list that initViewpage later clears and refills;
        // refreshFragment then hands it the updated list.
        ferroalloysFragmentAdapter = new FerroalloysFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(ferroalloysFragmentAdapter);
        tv_title.setText("铁合金");
        iv_back.setOnClickListener(this);
        iv_function.setOnClickListener(this);
    }

    private void initTab() {
        tabLayout.removeAllTabs();
        for (int i = 0; i < list_channels.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(list_channels.get(i).getName()));
        }
    }

    private void initViewpage() {
        fragments.clear();
        // Pages are matched to channels by position, so they are built only when exactly five
        // channels arrive: 0 MetalPriceFragment, 1 and 3 article lists titled "铁合金—" plus the
        // channel name, 2 BidsFragment, 4 GqFragment with Tag. With any other count the list stays
        // empty and the pager has no pages.
        if (list_channels.size() == 5) {
            fragments.add(MetalPriceFragment.newInstance(list_channels.get(0).getId()));
            fragments.add(ArticlesSearchFragment.newInstance(list_channels.get(1).getId(), "getArticleByChannel", "铁合金—" + list_channels.get(1).getName()));
            fragments.add(BidsFragment.newInstance(list_channels.get(2).getId(), list_channels.get(2).getName()));
            fragments.add(ArticlesSearchFragment.newInstance(list_channels.get(3).getId(), "getArticleByChannel", "铁合金—" + list_channels.get(3).getName()));
            fragments.add(GqFragment.newInstance(list_channels.get(4).getId(), Tag));
        }
        ferroalloysFragmentAdapter.refreshFragment(fragments);
        // Links the tab bar to the pager so selecting a tab changes the page; updateView calls
        // initTab right after this to set the tab labels.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void failRollBack() {

    }

    @Override
    public void updateView(BaseModel data) {
        // Casts to GetThjChannelModel, the type of the only request this activity issues.
        getThjChannelModel = (GetThjChannelModel) data;
        list_channels = getThjChannelModel.getChannels();
        initViewpage();
        // Runs after initViewpage, so the tabs left by linking the pager are removed and replaced
        // by one tab per channel name, in channel order.
        initTab();
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                // Dials the app's service number from resources.
                Tools.makeCall(mContext, this.getResources().getString(R.string.app_phonenumber));
                break;
            default:
                break;
        }
    }
}
