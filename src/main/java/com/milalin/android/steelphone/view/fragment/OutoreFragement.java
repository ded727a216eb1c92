/*
 * Shows a market page with two index quotes at the top and three article sections below, each
 * section in its own list. onCreateView binds the views, then findData restores any models saved
 * in the fragment arguments and asks OutOreImpl only for the parts still missing. Replies come
 * back through updateView, which routes each one by request id to getXpic or getDatas to fill the
 * views. onDestroyView writes both models back into the arguments, so a recreated view can redraw
 * without new requests. Clicks open a section listing, an index detail page, or an article page
 * whose result refreshes the matching section.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.OutOreImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetXpicModel;
import com.milalin.android.steelphone.entity.OutOreModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.activity.OutOreMuchActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.view.adapter.OutOreAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OutoreFragement extends BaseFragment implements
        IBaseViewInterface, AdapterView.OnItemClickListener, View.OnClickListener {
    private OutOreImpl outOreImpl;
    /**
     * Sent as the only argument of the index request in findData and not changed here.
     */
    private String type = "2";
    private TextView tv_gengduo, tv_gengduo1, tv_gengduo2;
    /**
     * Sections of the last market model. getDatas reads indexes 0, 1 and 2, so a model needs at
     * least three sections. It stays null until getDatas runs, and the click handlers check for
     * that.
     */
    private List<OutOreModel.Datas> datas;
    private String titleId;
    /**
     * Last index reply, kept so onDestroyView can save it and findData can skip the index request
     * when it was restored.
     */
    private GetXpicModel xpicdata;
    private TextView tv_name, tv_price, tv_percent;
    private TextView tv_name1, tv_price1, tv_percent1;
    private ListView list1, list2, list3;
    private OutOreAdapter outOreAdapter, outOreAdapter1, outOreAdapter2;
    /**
     * Last market reply, saved and restored the same way as xpicdata.
     */
    private OutOreModel outOreModel;
    private ProgressDialog mProgressDialog;
    private Context mContext;
    private LinearLayout layout_02, layout_01;
    private List<Article> articles;
    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_title3;
    /**
     * Index entries taken from xpicdata. getXpic and getIndex read entries 0 and 1, and
     * openIndexArticle reads the clicked one.
     */
    private List<GetXpicModel.xpic> xpic;

    /**
     * Reused for every article click: gotoWeb overwrites its articles, count and page before
     * wrapping it for the web page.
     */
    private ArticlesModel articlechannelmodel = new ArticlesModel();

    private boolean isFirstShow = true;// 当前Fragment是否第一次显示
    private boolean isInitView = false;// 是否与View建立起映射关系
    private boolean isVisible = false;// 当前Fragment是否可见

    private final static String TAG = "OutoreFragement";
    private static final boolean DEBUG = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ironore_outresource,
                null);

        // The arguments bundle must exist, because it also carries channelName and the state saved
        // by onDestroyView.
        titleId = getArguments().getString("titleId");

        // mContext must be set before findView, which builds the progress dialog from it.
        mContext = getActivity();
        outOreImpl = new OutOreImpl(this, getActivity());
        findView(view);
        // findData must come after findView, because restored models are drawn straight into the
        // bound views.
        isInitView = true;
        findData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The arguments bundle outlives the view, so storing the models here lets the next
        // onCreateView redraw them through restoreState without repeating the requests.
        Bundle bundle = getArguments();
        bundle.putBundle("datas", saveState());
        super.onDestroyView();
    }

    private Bundle saveState() {
        Bundle saveState = new Bundle();
        // Either model may be null if its reply had not arrived, and getXpic and getDatas both
        // return early on null.
        saveState.putSerializable("xpicdata", xpicdata);
        saveState.putSerializable("outOreModel", outOreModel);

        return saveState;

    }

    private void restoreState() {
        // Null on first creation, when nothing has been saved yet; findData then sends both
        // requests.
        Bundle bundle = getArguments().getBundle("datas");
        if (bundle != null) {
            xpicdata = (GetXpicModel) bundle.getSerializable("xpicdata");
            outOreModel = (OutOreModel) bundle
                    .getSerializable("outOreModel");
            getXpic(xpicdata);
            getDatas(outOreModel);

        }
    }

    private void findData() {


        // Each request is skipped when its model was restored, so restored parts come only from
        // the saved state.
        restoreState();
        if (xpicdata == null) {
            outOreImpl.getXpic(type);
        }
        if (outOreModel == null) {
            outOreImpl.getWKMarket();

        }
    }

    @Override
    public void onDestroy() {
        if (outOreImpl != null) {
            // Cancels pending requests so no reply reaches updateView after the fragment is gone.
            outOreImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void findView(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_percent = (TextView) view.findViewById(R.id.tv_percent);

        tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        tv_price1 = (TextView) view.findViewById(R.id.tv_price1);
        tv_percent1 = (TextView) view.findViewById(R.id.tv_percent1);

        list1 = (ListView) view.findViewById(R.id.list1);
        // All three lists share onItemClick, which tells them apart by view id.
        list1.setDividerHeight(0);
        list1.setOnItemClickListener(this);

        list2 = (ListView) view.findViewById(R.id.list2);
        list2.setDividerHeight(0);
        list2.setOnItemClickListener(this);

        list3 = (ListView) view.findViewById(R.id.list3);
        list3.setDividerHeight(0);
        list3.setOnItemClickListener(this);
        // The dialog is created and dismissed at once, so it starts hidden; showDialog and
        // dismissDialog toggle it later.
        mProgressDialog = Tools.createProgressDialog(mContext);
        dismissDialog();
        tv_title1 = (TextView) view.findViewById(R.id.tv_title1);
        tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        tv_title3 = (TextView) view.findViewById(R.id.tv_title3);

        tv_gengduo = (TextView) view.findViewById(R.id.tv_gengduo);
        tv_gengduo.setOnClickListener(this);
        tv_gengduo1 = (TextView) view.findViewById(R.id.tv_gengduo1);
        tv_gengduo1.setOnClickListener(this);
        tv_gengduo2 = (TextView) view.findViewById(R.id.tv_gengduo2);
        tv_gengduo2.setOnClickListener(this);
        layout_02 = (LinearLayout) view.findViewById(R.id.layout_02);
        layout_01 = (LinearLayout) view.findViewById(R.id.layout_01);
        layout_01.setOnClickListener(this);
        layout_02.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The three "more" buttons map to sections 0 to 2, and the two index blocks map to index
        // entries 0 and 1.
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
            case R.id.layout_01:
                openIndexArticle(0);
                break;
            case R.id.layout_02:
                openIndexArticle(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list id picks the section. After the article page is opened, the section's articles
        // are passed to its adapter again.
        switch (parent.getId()) {
            case R.id.list1:
                gotoWeb(0, position);
                outOreAdapter.updateData(datas.get(0).getArticles());
                break;
            case R.id.list2:
                gotoWeb(1, position);
                outOreAdapter1.updateData(datas.get(1).getArticles());
                break;
            case R.id.list3:
                gotoWeb(2, position);
                outOreAdapter2.updateData(datas.get(2).getArticles());
                break;
            default:
                break;
        }
    }

    public void clickGengduo(int position) {
        // Does nothing until market data has arrived. The section id and name are passed on, and
        // both titles get the "铁矿石—" prefix.
        if (datas != null) {
            Intent intent = new Intent(mContext, OutOreMuchActivity.class);
            intent.putExtra("id", datas.get(position).getId());
            intent.putExtra("Name", "铁矿石—" + datas.get(position).getName());
            intent.putExtra("channelName",
                    "铁矿石—" + getArguments().getString("channelName"));

            mContext.startActivity(intent);
        }

    }

    // 打开主页指数文章
    private void openIndexArticle(int index) {
        // Ignored until the index reply has arrived. The page URL is the configured index-detail
        // base followed by the entry's alias.
        if (xpic != null) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            String alias = xpic.get(index).getAlias();
            String Url = Config.getInstance(mContext).getIndexDetailInfo()
                    + alias;
            intent.putExtra("URL", Url);
            intent.putExtra("title", xpic.get(index).getName());
            startActivity(intent);
        }
    }

    public void gotoWeb(int index, int position) {
        if (datas != null) {
            // Records the clicked article's id through Tools.saveId before leaving the page.
            Tools.saveId(mContext, 1, ((Article) datas.get(index).getArticles()
                    .get(position)).getId());

            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            // The whole section is sent along with the clicked position. Count is the section size
            // as text, e.g. "5" for five articles, and page is fixed at "0".
            articles = datas.get(index).getArticles();
            articlechannelmodel.setArticles(articles);
            articlechannelmodel.setCount(articles.size() + "");
            articlechannelmodel.setPage("0");
            String fromModel ="铁矿石—"+getArguments().getString("channelName");
            ArticlesForWebModel articleModel = new ArticlesForWebModel(articlechannelmodel, "", datas.get(index).getId(),fromModel,position);
            intent.putExtra("articleModel", articleModel);

            intent.putExtra("articlename", datas.get(index).getName());
            // Request code 101 is matched in onActivityResult.
            startActivityForResult(intent, 101);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only an OK result for request 101 that carries data. The returned article list
        // replaces the list in the section whose name equals the returned "articlename".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101 && data != null) {
                ArticlesForWebModel articleForWebModel =(ArticlesForWebModel) data.getSerializableExtra("data");
                String name = data.getStringExtra("articlename");

                articles = articleForWebModel.getArticlesModel().getArticles();
                if (datas != null){
                    // The name is compared with sections 0 and 1 in turn. Any other name,
                    // including a missing one, updates the third list.
                    if(datas.get(0).getName().equals(name)){
                        outOreAdapter.updateData(articles);
                    }else if(datas.get(1).getName().equals(name)){
                        outOreAdapter1.updateData(articles);
                    }else{
                        outOreAdapter2.updateData(articles);
                    }
                }
            }
        }


    }

    @Override
    public void updateView(BaseModel data) {
        // Replies are told apart by request id: "getXpic" carries the index model, and every other
        // id is treated as the market model.
        if (data.getRequestid().equals("getXpic")) {
            xpicdata = (GetXpicModel) data;
            getXpic(xpicdata);
        } else {
            outOreModel = (OutOreModel) data;
            getDatas(outOreModel);
        }

    }

    public void getXpic(GetXpicModel xpicdata) {
        // A null model leaves the header untouched. Each quote shows name, value, and raise and
        // percent joined by five spaces, then getIndex colors the value; xpic needs at least two
        // entries.
        if (xpicdata != null) {

            xpic = xpicdata.getXpic();
            tv_name.setText(xpic.get(0).getName());
            tv_price.setText(xpic.get(0).getValue());
            tv_percent.setText(xpic.get(0).getRaise() + "     "
                    + xpic.get(0).getPercent());
            getIndex(0, tv_price, tv_percent);

            tv_price1.setText(xpic.get(1).getValue());
            tv_name1.setText(xpic.get(1).getName());

            tv_percent1.setText(xpic.get(1).getRaise() + "     "
                    + xpic.get(1).getPercent());

            getIndex(1, tv_price1, tv_percent1);
        }
    }

    public void getDatas(OutOreModel outOreModel) {
        // Saved state may hold no market data if the view was destroyed before it loaded
        if (outOreModel == null) {
            return;
        }
        datas = outOreModel.getDatas();
        tv_title1.setText(datas.get(0).getName());
        tv_title2.setText(datas.get(1).getName());
        tv_title3.setText(datas.get(2).getName());

        articles = datas.get(0).getArticles();
        // A new adapter is built for each section on every call, so a restored or fresh model
        // replaces whatever was shown. Afterwards articles holds section 2's list.
        outOreAdapter = new OutOreAdapter(articles, mContext,1);
        list1.setAdapter(outOreAdapter);

        articles = datas.get(1).getArticles();
        outOreAdapter1 = new OutOreAdapter(articles, mContext,1);
        list2.setAdapter(outOreAdapter1);

        articles = datas.get(2).getArticles();
        outOreAdapter2 = new OutOreAdapter(articles, mContext,1);
        list3.setAdapter(outOreAdapter2);

    }

    @Override
    public void showDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void getIndex(int index, TextView tv, TextView tv_percent) {
        try {
            // Colors only the value view, by the sign of the raise: e.g. "1.5" gets the up color
            // and "-0.3" the down color. A raise of exactly zero keeps the color and rewrites the
            // percent text to "0    -".
            if (Float.parseFloat(xpic.get(index).getRaise()) > 0) {
                tv.setTextColor(getResources().getColor(
                        R.color.font_zhishu_up));
            } else if (Float.parseFloat(xpic.get(index).getRaise()) < 0) {
                tv.setTextColor(getResources().getColor(
                        R.color.font_zhishu_down));
            } else {
                tv_percent.setText("0    -");
            }

        } catch (Exception e) {
            Log.d(TAG, "涨幅解析失败");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start are reported to the Umeng analytics agent under TAG, paired
        // across onPause and onResume.
        MobclickAgent.onPageEnd(TAG); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
