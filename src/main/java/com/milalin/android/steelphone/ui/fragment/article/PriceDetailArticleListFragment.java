/*
 * Shows a list of market articles for a tId/mId pair and opens the tapped article in a web view.
 * newInstance stores the two ids in the arguments bundle, and getBundleExtras reads them back.
 * initViewsAndEvents builds the presenter, and the first time the fragment becomes visible
 * requestData asks it for market detail. The article list arrives through the loadArticleList
 * callback and is kept in a field, and item taps read from that same list by position. onDestroy
 * cancels any pending request.
 */
package com.milalin.android.steelphone.ui.fragment.article;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.bean.GetDealersEntity;
import com.milalin.android.steelphone.bean.IndexEntity;
import com.milalin.android.steelphone.bean.QueryMarketDetailEntity;
import com.milalin.android.steelphone.presenter.IPriceDetailPresenter;
import com.milalin.android.steelphone.presenter.impl.PriceDetailPresenterImpl;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.ui.adapter.QueryMarketDetailAdapter;
import com.milalin.android.steelphone.ui.fragment.BaseFragment;
import com.milalin.android.steelphone.ui.viewinterface.IPriceDetailView;

import java.util.List;

public class PriceDetailArticleListFragment extends BaseFragment implements AdapterView.OnItemClickListener,IPriceDetailView {


    /**
     * Only request code here; requestData does not read it and always queries market detail.
     */
    private static final int LIST_DATA = 0;
    @BindView(R.id.lv)
    ListView lv;

    private String tId;
    private String mId;

    private IPriceDetailPresenter priceDetailPresenter;
    private QueryMarketDetailAdapter adapter;
    private List<ArticlesEntity> articlesBeanList;


    /**
     * The "tId" and "mId" keys must match the ones read back in getBundleExtras.
     */
    public static PriceDetailArticleListFragment newInstance(String tId,String mId) {
        Bundle args = new Bundle();
        args.putString("tId",tId);
        args.putString("mId",mId);

        PriceDetailArticleListFragment fragment = new PriceDetailArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if ( extras != null ){
            // A missing key becomes an empty string, so the ids are null only when no extras
            // bundle exists at all.
            this.tId = extras.getString("tId","");
            this.mId = extras.getString("mId","");
        }
    }

    @Override
    protected void onFirstUserVisible() {

        // Data loads only on the first visibility, so later visibility changes do not refresh the
        // list.
        requestData(LIST_DATA);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return lv;
    }

    @Override
    protected void initViewsAndEvents() {

        lv.setDividerHeight(0);
        lv.setOnItemClickListener(this);

        // The presenter is created once per fragment instance and survives view recreation;
        // requestData dereferences it, so this must run before any request.
        if(priceDetailPresenter == null){
            priceDetailPresenter = new PriceDetailPresenterImpl(this);
        }
    }

    @Override
    public void onDestroy() {

        if( priceDetailPresenter != null ){

            // The pending request is cancelled so its result is not delivered to a destroyed
            // fragment.
            priceDetailPresenter.cancelRequest();

        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pricedetailarticlelist;
    }

    @Override
    public void requestData(int requestCode) {

        priceDetailPresenter.queryMarketDetail(tId,mId);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes the same list that was given to the adapter, so rows and entries line
        // up; the entity is changed in place before being passed on.
        ArticlesEntity article = articlesBeanList.get(position);
        article.setType("0");
        article.setChannelName("今日分析");

        Bundle bundle = new Bundle();
        bundle.putSerializable("article",article);
        readyGo(WebViewActivity.class,bundle);
    }


    @Override
    public void loadDealersList(GetDealersEntity entity) {

    }

    @Override
    public void getDealerRecomdsList(GetDealersEntity entity) {

    }

    @Override
    public void loadChartData(IndexEntity entity) {
    }

    @Override
    public void loadArticleList(QueryMarketDetailEntity entity) {
        // Each result replaces the list and binds a new adapter rather than updating the old one.
        articlesBeanList = entity.getArticles();

        adapter = new QueryMarketDetailAdapter(mContext,articlesBeanList);
        lv.setAdapter(adapter);
    }
}
