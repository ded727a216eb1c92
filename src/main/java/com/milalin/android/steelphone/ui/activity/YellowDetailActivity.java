/*
 * Loads one dealer by the id passed in the launch extras and lists its name, city, main products,
 * phone and address as rows of a plain ListView. The presenter is created with this activity as
 * its view. initViewsAndEvents sends the request, the reply arrives through getMemberById, and
 * onDestroy cancels the request; the other view callbacks do nothing here.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.MembersEntity;
import com.milalin.android.steelphone.bean.SpotsEntity;
import com.milalin.android.steelphone.bean.YellowPageEntity;
import com.milalin.android.steelphone.presenter.impl.YellowPagePresenterImpl;
import com.milalin.android.steelphone.ui.viewinterface.IYellowPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄页详情: the dealer that "memberId" names, from yellow/detail.htm, in plain rows.
 */
public class YellowDetailActivity extends BaseActivity implements IYellowPageView {

    /**
     * Filled from the extras before initViewsAndEvents sends it; Bundle.getString yields null when
     * the key is absent.
     */
    private String memberId;
    private YellowPagePresenterImpl impl;

    @Override
    protected void getBundleExtras(Bundle extras) {
        memberId = extras.getString("memberId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_yellow_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        ((TextView) findViewById(R.id.tv_title)).setText("企业详情");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created here rather than in a field initializer because it takes this view; onDestroy
        // relies on it being set.
        impl = new YellowPagePresenterImpl(this);
        impl.getMemberById(memberId);
    }

    @Override
    public void getMemberById(MembersEntity entity) {
        // Each row is a label plus the raw value; Java string concatenation prints a null value as
        // "null".
        MembersEntity.MembersBean member = entity.getMember();
        List<String> rows = new ArrayList<>();
        rows.add("企业名称：" + member.getMemberName());
        rows.add("所在城市：" + member.getCity());
        rows.add("主营品种：" + member.getMainIndustrys());
        rows.add("联系电话：" + member.getTel());
        rows.add("地址：" + member.getAddress());
        ((ListView) findViewById(R.id.lv)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * The remaining IYellowPageView callbacks are empty; this screen issues only the getMemberById
     * request.
     */
    @Override
    public void queryYellowPage(YellowPageEntity entity) {
    }

    @Override
    public void queryYellowPagedata(SpotsEntity entity) {
    }

    @Override
    public void createFavoriteData(CreateFavoriteEntity entity) {
    }

    @Override
    public void removeFavoriteData(BaseEntity entity) {
    }

    @Override
    public void createLinkman(BaseEntity entity) {
    }

    @Override
    public void loadBanner(GetAdvEntity entity) {
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy; impl is still null here if initViewsAndEvents never ran.
        impl.cancelRequest();
        super.onDestroy();
    }
}
