/*
 * Shows five iron-ore article channels, each as a titled list with a "more" link, for the channel
 * id and name passed in the fragment arguments. When the view is created it first tries the model
 * that onDestroyView stashed in the arguments, and only asks InorInformationImpl for
 * getTKSZXMarket when none was saved. The answer comes back through updateView, and getDatas binds
 * it to the five titles and adapters. Row taps record the article id and open
 * CommonWebViewActivity for a result; onActivityResult then pushes the returned articles into the
 * adapter whose channel name matches. The datas field, filled by getDatas, is the shared source
 * every click handler indexes into.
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
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.InorInformationImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.OutOreModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.activity.OutOreMuchActivity;
import com.milalin.android.steelphone.view.adapter.OutOreAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class InformationFragment extends BaseFragment implements IBaseViewInterface, AdapterView.OnItemClickListener,
        View.OnClickListener {

    private static final String TAG = "InformationFragment";
    private static final boolean DEBUG = false;
    /**
     * Slot k (1 to 5) of the lists, titles and adapters shows datas.get(k-1), while the "more"
     * links count from 0: tv_gengduo maps to index 0 and tv_gengduo4 to index 4.
     */
    private ListView list1, list2, list3, list4, list5;
    private TextView tv_title1, tv_title2, tv_title3, tv_title4, tv_title5;
    private TextView tv_gengduo, tv_gengduo1, tv_gengduo2, tv_gengduo3, tv_gengduo4;
    private Context mContext;
    private OutOreAdapter outOreAdapter1, outOreAdapter2, outOreAdapter3, outOreAdapter4, outOreAdapter5;
    private OutOreModel outoremodel;
    /**
     * Reused by every gotoWeb call, which overwrites its articles, count and page, so it only ever
     * holds the last clicked channel.
     */
    private ArticlesModel articlechannelmodel = new ArticlesModel();
    private InorInformationImpl inorInformationImpl;
    private ProgressDialog mProgressDialog;
    /**
     * Channel list of the current OutOreModel; it is null until getDatas runs, and the click
     * handlers read it by index.
     */
    private List<OutOreModel.Datas> datas;
    private List<Article> articles;
    private String channelId;
    /**
     * 判断是不是第一次显示
     */
    private boolean isFirstShow = true;

    /**
     * 判断initView方法是不是已经执行过
     */
    private boolean isInitView = false;

    /**
     * 是否显示
     */
    private boolean isVisible = false;

    @Override
    public void onDestroy() {
        // Cancels whatever the request layer still has open before the fragment goes away.
        if (inorInformationImpl != null) {
            inorInformationImpl.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments must be set before the view is created: this line, onDestroyView, restoreState
        // and the click handlers all call getArguments() without a null check.
        channelId = getArguments().getString("channelId");
        View view = inflater.inflate(R.layout.fragment_ironore_information, null);
        mContext = getActivity();
        // The request layer is built with this fragment as its view, so responses return through
        // updateView and the dialog calls.
        inorInformationImpl = new InorInformationImpl(this, mContext);
        findView(view);
        // Must run after findView, because a restored model goes straight into getDatas, which
        // writes to the title views and lists.
        this.findData();
        return view;
    }


    @Override
    public void onDestroyView() {
        // The arguments bundle outlives the view, so stashing the model here lets the next
        // onCreateView rebuild the lists without a new request.
        Bundle bundle = getArguments();
        bundle.putBundle("datas", saveState());
        super.onDestroyView();
    }

    private Bundle saveState() {
        Bundle saveState = new Bundle();
        saveState.putString("channelId", channelId);
        saveState.putSerializable("outoremodel", outoremodel);
        return saveState;
    }

    private void restoreState() {
        // On first creation there is no saved bundle and nothing changes, so findData falls
        // through to a network request.
        Bundle bundle = getArguments().getBundle("datas");
        if (bundle != null) {
            channelId = bundle.getString("channelId");
            outoremodel = (OutOreModel) bundle.getSerializable("outoremodel");
            // The saved model is null when the view was destroyed before a response arrived;
            // findData then requests again.
            if (outoremodel != null) {
                getDatas(outoremodel);
            }
        }
    }

    private void findData() {
        this.restoreState();
        if (outoremodel == null) {
            inorInformationImpl.getTKSZXMarket();
        }
    }

    public void onPause() {
        super.onPause();
        // Page end and start are reported under TAG so the analytics library can time how long
        // this page is shown.
        MobclickAgent.onPageEnd(TAG);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    private void findView(View view) {
        tv_title1 = (TextView) view.findViewById(R.id.tv_title1);
        tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
        tv_title4 = (TextView) view.findViewById(R.id.tv_title4);
        tv_title5 = (TextView) view.findViewById(R.id.tv_title5);

        tv_gengduo = (TextView) view.findViewById(R.id.tv_gengduo);
        tv_gengduo.setOnClickListener(this);
        tv_gengduo1 = (TextView) view.findViewById(R.id.tv_gengduo1);
        tv_gengduo1.setOnClickListener(this);
        tv_gengduo2 = (TextView) view.findViewById(R.id.tv_gengduo2);
        tv_gengduo2.setOnClickListener(this);
        tv_gengduo3 = (TextView) view.findViewById(R.id.tv_gengduo3);
        tv_gengduo3.setOnClickListener(this);
        tv_gengduo4 = (TextView) view.findViewById(R.id.tv_gengduo4);
        tv_gengduo4.setOnClickListener(this);

        list1 = (ListView) view.findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setOnItemClickListener(this);
        list2 = (ListView) view.findViewById(R.id.list2);
        list2.setDividerHeight(0);
        list2.setOnItemClickListener(this);
        list3 = (ListView) view.findViewById(R.id.list3);
        list3.setDividerHeight(0);
        list3.setOnItemClickListener(this);
        list4 = (ListView) view.findViewById(R.id.list4);
        list4.setDividerHeight(0);
        list4.setOnItemClickListener(this);
        list5 = (ListView) view.findViewById(R.id.list5);
        list5.setDividerHeight(0);
        list5.setOnItemClickListener(this);
        mProgressDialog = Tools.createProgressDialog(mContext);
        // Dismissing right after creation keeps the dialog off screen until the request layer
        // calls showDialog.
        dismissDialog();

    }

    /**
     * @param i 哪个更多，参照数据下标（外矿石更多的返回值）
     */
    public void clickGengduo(int i) {
        // A "more" link with no matching channel does nothing; for example, with only three
        // channels, tapping tv_gengduo3 (i = 3) fails the size check.
        if (datas != null && i < datas.size()) {
            Intent intent = new Intent(mContext, OutOreMuchActivity.class);
            intent.putExtra("id", datas.get(i).getId());
            intent.putExtra("Name", "铁矿石—" + datas.get(i).getName());
            intent.putExtra("channelName", "铁矿石—" + getArguments().getString("channelName"));
            mContext.startActivity(intent);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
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
     * @param index    哪个listview《对应datas里面数据下标》
     * @param position 点击新闻的position
     */
    public void gotoWeb(int index, int position) {
        if (datas != null) {
            // Records the clicked article's id before leaving. Example: the third row of list2
            // calls gotoWeb(1, 2) and saves the id of datas.get(1).getArticles().get(2).
            Tools.saveId(getActivity(), 1, datas.get(index).getArticles().get(position).getId());

            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            articles = datas.get(index).getArticles();
            // The web page receives the whole channel list plus the clicked position, with count
            // set to the list size as a string and page fixed at "0".
            articlechannelmodel.setArticles(articles);
            articlechannelmodel.setCount(articles.size() + "");
            articlechannelmodel.setPage("0");
            String fromModel = "铁矿石—" + getArguments().getString("channelName");
            ArticlesForWebModel articleModel = new ArticlesForWebModel(articlechannelmodel, "", datas.get(index).getId(), fromModel, position);
            intent.putExtra("articleModel", articleModel);
            // The channel name travels along so that onActivityResult can find which list to
            // refresh.
            intent.putExtra("articlename", datas.get(index).getName());
            // Request code 101 is the only one onActivityResult acts on.
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                if (data != null) {
                    ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data.getSerializableExtra("data");
                    String name = data.getStringExtra("articlename");
                    articles = articleForWebModel.getArticlesModel().getArticles();
                    if (datas != null) {
                        // The returned channel name is compared with datas entries 0 to 3 in
                        // order, and any other name, matching or not, goes to the fifth adapter;
                        // the adapters exist once getDatas has bound a five-channel response.
                        if (datas.get(0).getName().equals(name)) {
                            outOreAdapter1.updateData(articles);
                        } else if (datas.get(1).getName().equals(name)) {
                            outOreAdapter2.updateData(articles);
                        } else if (datas.get(2).getName().equals(name)) {
                            outOreAdapter3.updateData(articles);
                        } else if (datas.get(3).getName().equals(name)) {
                            outOreAdapter4.updateData(articles);
                        } else {
                            outOreAdapter5.updateData(articles);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list1:
                // Rows exist only after getDatas has set the adapters, so datas is non-null here.
                // Handing each adapter its own list again redraws the rows right after
                // Tools.saveId has recorded the clicked id.
                gotoWeb(0, position);
                outOreAdapter1.updateData(datas.get(0).getArticles());
                break;

            case R.id.list2:
                gotoWeb(1, position);
                outOreAdapter2.updateData(datas.get(1).getArticles());
                break;

            case R.id.list3:
                gotoWeb(2, position);
                outOreAdapter3.updateData(datas.get(2).getArticles());
                break;

            case R.id.list4:
                gotoWeb(3, position);
                outOreAdapter4.updateData(datas.get(3).getArticles());
                break;

            case R.id.list5:
                gotoWeb(4, position);
                outOreAdapter5.updateData(datas.get(4).getArticles());
                break;
        }
    }

    @Override
    public void updateView(BaseModel data) {
        // Only the getTKSZXMarket answer is handled; responses with any other request id are
        // ignored.
        if (data.getRequestid().equals("getTKSZXMarket")) {//外矿石
            outoremodel = (OutOreModel) data;
            getDatas(outoremodel);
        }
    }

    public void getDatas(OutOreModel outOreModel) {
        // Reads the outoremodel field rather than the parameter; both callers assign that field
        // just before calling.
        this.datas = outoremodel.getDatas();
        // Nothing is bound unless there are exactly five channels, one per slot. A response with
        // four or six channels leaves the titles and lists as they were, while datas still holds
        // it for the click handlers.
        if (datas != null && datas.size() == 5) {
            tv_title1.setText(datas.get(0).getName());
            tv_title2.setText(datas.get(1).getName());
            tv_title3.setText(datas.get(2).getName());
            tv_title4.setText(datas.get(3).getName());
            tv_title5.setText(datas.get(4).getName());

            articles = datas.get(0).getArticles();
            // Adapters are rebuilt on every call, so onActivityResult and onItemClick always
            // update the ones currently attached to the lists.
            outOreAdapter1 = new OutOreAdapter(articles, mContext, 1);
            list1.setAdapter(outOreAdapter1);
            articles = datas.get(1).getArticles();
            outOreAdapter2 = new OutOreAdapter(articles, mContext, 1);
            list2.setAdapter(outOreAdapter2);
            articles = datas.get(2).getArticles();
            outOreAdapter3 = new OutOreAdapter(articles, mContext, 1);
            list3.setAdapter(outOreAdapter3);
            articles = datas.get(3).getArticles();
            outOreAdapter4 = new OutOreAdapter(articles, mContext, 1);
            list4.setAdapter(outOreAdapter4);
            articles = datas.get(4).getArticles();
            outOreAdapter5 = new OutOreAdapter(articles, mContext, 1);
            list5.setAdapter(outOreAdapter5);
        }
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

}
