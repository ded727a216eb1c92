/*
 * Takes a channel id and name from the launching Intent, shows the name as the title and requests
 * that channel's article labels. When the label reply reaches updateView, one InfoArticleFragment
 * per label is added to a ViewPager, and the TabLayout builds its tabs from that pager. The back
 * button finishes the screen and the function button calls the app's phone number.
 */
package com.milalin.android.steelphone.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IInformationAo;
import com.milalin.android.steelphone.ao.impl.InformationImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.LabelsModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.InfoArticleFragmentAdapter;
import com.milalin.android.steelphone.view.fragment.InfoArticleFragment;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯下文章列表展示页面
 */
public class InfoArticleActivity extends BaseActivity implements IListViewInterface ,View.OnClickListener{

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView iv_function;
    private TabLayout tab;
    private ViewPager viewPager;
    /**
     * Kept in step with titles: entry i of titles names fragment i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private InfoArticleFragmentAdapter adapter;
    private IInformationAo informationAOImpl;

    /**
     * Last label reply; its getChannels list holds the labels.
     */
    private LabelsModel LabelsModelData;
    private List<LabelsModel.Labels> labels  = new ArrayList<LabelsModel.Labels>();
    private String channelId;
    private String channelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_info_article);
        // Read before initViews because the title is set from channelName there; either value is
        // null when its extra is absent.
        channelId = getIntent().getStringExtra("channelId");
        channelName = getIntent().getStringExtra("channelName");
        initViews();
        initData();
    }

    /**
     * 标签展示初始化
     */
    private void initViews(){
        ivBack = (ImageView)findViewById(R.id.iv_back);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        iv_function = (ImageView)findViewById(R.id.iv_function);
        ivBack.setOnClickListener(this);
        iv_function.setOnClickListener(this);
        tvTitle.setText(channelName);
        tab = (TabLayout)findViewById(R.id.tl);
        viewPager = (ViewPager)findViewById(R.id.vp);
        // Only onPageSelected does anything: it re-selects the page just selected, with smooth
        // scrolling.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position,true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 数据初始化
     */
    private void initData(){
        // Runs after initViews, so viewPager and tab already exist when the reply reaches
        // updateView.
        informationAOImpl = new InformationImpl(this,this);
        // The reply comes back through updateView with request id "getArticleLabelByChannel".
        informationAOImpl.getArticleLabelByChannelId(channelId);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Other view ids fall through with no action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                String phoneNumber = getResources().getString(R.string.app_phonenumber);
                Tools.makeCall(this, phoneNumber);
                break;
        }
    }

    /**
     * 网络请求处理
     * @param data
     */
    @Override
    public void updateView(BaseModel data) {
        // Putting the constant first keeps a null request id from throwing.
        if ("getArticleLabelByChannel".equals(data.getRequestid())) {
            LabelsModelData = (LabelsModel) data;
            labels = LabelsModelData.getChannels();
            // Adds one title and one fragment per label in the same order; an empty label list
            // gives a pager with no pages.
            for (int i = 0; i < labels.size(); i++) {
                titles.add(labels.get(i).getName());
                fragments.add(InfoArticleFragment.newInstance(labels.get(i).getId(), labels.get(i).getName()));
            }
            // Built after the loop so the adapter receives the filled fragment and title lists.
            adapter = new InfoArticleFragmentAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(adapter);
            // The TabLayout builds its tabs from the pager's adapter and keeps the tab and page
            // selection in step.
            tab.setupWithViewPager(viewPager);
        }
    }

    /**
     * Empty-view, load, dialog and failure callbacks do nothing in this screen.
     */
    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    /**
     * 加载
     */
    @Override
    public void onLoad() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void failRollBack() {

    }

}
