/*
 * Hosts a search field, a delete icon, a search label and a list inside a swipe-to-refresh layout,
 * using BaseFragment's hook methods. The layout id comes from getContentViewLayoutID, ButterKnife
 * fills the annotated fields from that layout, and initViewsAndEvents attaches a
 * CyclopediadataAdapter to the list.
 */
package com.milalin.android.steelphone.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.adapter.CyclopediadataAdapter;

import java.util.List;

public class CyclopediaFragment extends BaseFragment {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;

    private List<String> datalist;
    private CyclopediadataAdapter adapter;
    public static CyclopediaFragment newInstance() {
        // Attaching an empty Bundle makes getArguments return non-null even though no extras are
        // passed.
        Bundle bundle = new Bundle();
        CyclopediaFragment fragment = new CyclopediaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        // The swipe-refresh layout is the view handed to BaseFragment as the loading target.
        return refreshlayout;
    }

    @Override
    protected void initViewsAndEvents() {
        adapter=new CyclopediadataAdapter(mContext,datalist);

        listview.setAdapter(adapter);
        // A divider height of zero removes the gaps drawn between list rows.
        listview.setDividerHeight(0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_cyclopedia;
    }

    @Override
    public void requestData(int tag) {

    }

    @OnClick(R.id.iv_del)
    public void onClick() {
    }
}
