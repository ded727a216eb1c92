/*
 * Shows two article lists built from one getTHJZBMarket response requested through IronBidsAOImpl,
 * which hands the result to updateView. The response is cached in outoremodel, so a recreated view
 * rebuilds both lists without a new request. Each list is titled with its group's name. Tapping an
 * article opens CommonWebViewActivity with that group's articles wrapped as a single-page
 * ArticlesModel. A "more" link opens OutOreMuchSearchActivity for its group.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.IronBidsAOImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.OutOreModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.activity.OutOreMuchSearchActivity;
import com.milalin.android.steelphone.view.adapter.OutOreAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BidsFragment extends BaseFragment implements
        IBaseViewInterface, AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView list1;
    private ListView list2;
    private List<OutOreModel.Datas> datas;
    private List<Article> articles;
    private TextView tv_title1, tv_title2, tv_gengduo, tv_gengduo1;
    private ProgressDialog mProgressDialog;
    private LinearLayout ll_list3, ll_list4, ll_list5;
    private IronBidsAOImpl ironBidsAOImpl;
    private Context mContext;
    /**
     * A single model reused by every tap; gotoWeb overwrites its articles, count and page each
     * time.
     */
    private ArticlesModel articlechannelmodel = new ArticlesModel();
    private OutOreAdapter outOreAdapter1, outOreAdapter2;
    /**
     * Cached response; null until the first getTHJZBMarket result arrives.
     */
    private OutOreModel outoremodel;
    private final static String TAG = "BidsFragment";
    private String channelId, channelName;
    private static final boolean DEBUG = false;

    @Override
    public void onDestroy() {
        if (ironBidsAOImpl != null)
            ironBidsAOImpl.cancelRequest();
        super.onDestroy();
    }

    public static BidsFragment newInstance(String channelId, String channelName) {
        BidsFragment fragment = new BidsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("channelName", channelName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getArguments().getString("channelId");
        channelName = getArguments().getString("channelName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ironore_information,
                null);
        mContext = getActivity();
        // Created before findData, which may send the request through it.
        ironBidsAOImpl = new IronBidsAOImpl(this, mContext);
        findView(root);
        findData();
        return root;
    }

    private void findData() {
        // Requests only when there is no cached response; otherwise rebuilds the lists from the
        // cache.
        if (outoremodel == null) {
            ironBidsAOImpl.getTHJZBMarket();
        } else {
            getDatas(outoremodel);
        }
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

    private void findView(View v) {
        tv_title1 = (TextView) v.findViewById(R.id.tv_title1);
        tv_title2 = (TextView) v.findViewById(R.id.tv_title2);
        tv_gengduo = (TextView) v.findViewById(R.id.tv_gengduo);
        tv_gengduo.setOnClickListener(this);
        tv_gengduo1 = (TextView) v.findViewById(R.id.tv_gengduo1);
        tv_gengduo1.setOnClickListener(this);
        list1 = (ListView) v.findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setOnItemClickListener(this);
        list2 = (ListView) v.findViewById(R.id.list2);
        list2.setDividerHeight(0);
        list2.setOnItemClickListener(this);
        ll_list3 = (LinearLayout) v.findViewById(R.id.ll_list3);
        ll_list4 = (LinearLayout) v.findViewById(R.id.ll_list4);
        ll_list5 = (LinearLayout) v.findViewById(R.id.ll_list5);

        // These three sections stay hidden; only list1 and list2 are filled.
        ll_list3.setVisibility(View.GONE);
        ll_list4.setVisibility(View.GONE);
        ll_list5.setVisibility(View.GONE);
    }

    /**
     * position is an index into the response's groups; taps before any data arrives are ignored.
     * Both names get the same fixed prefix.
     */
    public void clickGengduo(int position) {
        if (datas != null) {
            Intent intent = new Intent(mContext, OutOreMuchSearchActivity.class);
            intent.putExtra("id", datas.get(position).getId());
            intent.putExtra("Name", "铁合金—" + datas.get(position).getName());
            intent.putExtra("channelName", "铁合金—" + channelName);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // tv_gengduo opens group 0 and tv_gengduo1 opens group 1, matching list1 and list2.
        switch (v.getId()) {
            case R.id.tv_gengduo:
                clickGengduo(0);
                break;
            case R.id.tv_gengduo1:
                clickGengduo(1);
                break;
            case R.id.tv_gengduo2:
                clickGengduo(2);
                break;
            case R.id.tv_gengduo3:
                clickGengduo(3);
                break;
            case R.id.tv_gengduo4:
                clickGengduo(4);
                break;
        }
    }

    /**
     * i picks the group and position the article within it; the position is used directly because
     * these plain ListViews have no header row. The group's whole list becomes a one-page model
     * with count set to its size, so the web view can step through that group.
     */
    public void gotoWeb(int i, int position) {
        if (datas != null) {
            Tools.saveId(
                    getActivity(),
                    1,
                    datas.get(i).getArticles().get(position).getId());
            /** 通过位置里确定文章模块信息 以供上一篇，下一篇 **/
            Intent intent = new Intent(getActivity(),
                    CommonWebViewActivity.class);
            articles = datas.get(i).getArticles();
            articlechannelmodel.setArticles(articles);
            articlechannelmodel.setCount(articles.size() + "");
            articlechannelmodel.setPage("0");
            String fromModel = "铁合金—" + datas.get(i).getName();
            ArticlesForWebModel articleModel = new ArticlesForWebModel(
                    articlechannelmodel, "", datas.get(i).getId(), fromModel,
                    position);
            intent.putExtra("articleModel", articleModel);
            // onActivityResult reads an articlename extra from the result and compares it with the
            // group names to pick which adapter to refresh.
            intent.putExtra("articlename", datas.get(i).getName());
            /** 向文章在跳转过程中将所有文章信息添加进去 **/
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 101
                && data != null) {
            ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data
                    .getSerializableExtra("data");
            String name = data.getStringExtra("articlename");
            articles = articleForWebModel.getArticlesModel().getArticles();
            if (datas != null) {
                // Group 0 is checked first, then group 1; a name matching neither changes nothing.
                if (datas.get(0).getName().equals(name)) {
                    outOreAdapter1.updateData(articles);
                } else if (datas.get(1).getName().equals(name)) {
                    outOreAdapter2.updateData(articles);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long arg3) {
        // The id of the tapped ListView selects the group.
        switch (parent.getId()) {
            case R.id.list1:
                gotoWeb(0, position);
                // Resets the adapter to the group's list after gotoWeb has recorded the tapped
                // article's id through Tools.saveId.
                outOreAdapter1.updateData(datas.get(0).getArticles());
                break;
            case R.id.list2:
                gotoWeb(1, position);
                outOreAdapter2.updateData(datas.get(1).getArticles());
                break;
        }
    }

    @Override
    public void updateView(BaseModel data) {
        // Only getTHJZBMarket responses are handled; any other request id is ignored.
        if (data.getRequestid().equals("getTHJZBMarket")) {
            outoremodel = (OutOreModel) data;
            getDatas(outoremodel);
        }
    }

    public void getDatas(OutOreModel outOreModel) {
        // Reads the outoremodel field rather than its argument; both callers pass that same field.
        // At least two groups are needed, because index 1 is read.
        datas = outoremodel.getDatas();
        tv_title1.setText(datas.get(0).getName());
        tv_title2.setText(datas.get(1).getName());

        // articles serves as a scratch variable here, so afterwards it holds group 1's list.
        articles = datas.get(0).getArticles();
        outOreAdapter1 = new OutOreAdapter(articles, mContext, 1);
        list1.setAdapter(outOreAdapter1);

        articles = datas.get(1).getArticles();
        outOreAdapter2 = new OutOreAdapter(articles, mContext, 1);
        list2.setAdapter(outOreAdapter2);

    }

    @Override
    public void showDialog() {
        // Does nothing while mProgressDialog is null.
        if (mProgressDialog == null) {
        } else {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (mProgressDialog == null) {
        } else {
            mProgressDialog.dismiss();
        }
    }

}
