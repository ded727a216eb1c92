/*
 * Shows either a paged points history or a paged coupon history, picked by the "id" argument ("1"
 * or "2"), with a balance at the top and a rule or description panel that can be shown over the
 * list. Requests go out through MrAOImpl, and the results come back through updateView, where the
 * model's request id decides which views to fill. The paging fields page, pageNum and isRefresh
 * are shared by onRefresh, onScrollStateChanged and updateView: a refresh resets to page 1 and
 * replaces the list, while reaching the bottom moves to the next page and appends to it. The tag
 * field stays "1" until rule text arrives, so the rule is requested only until its first response
 * during one view creation.
 */
package com.milalin.android.steelphone.view.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.MrAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ScoreDetailMode;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.IntegralAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 此fragment可用于展示两种不同的功能, 通过功能ID做区分 MyPointsFragment(1) MyPointsFragment(2)</br>
 * 1:我的积分</br>
 * 2:我的抵用卷</br>
 */
@SuppressLint("ValidFragment")
public class MyPointsFragment extends BaseFragment implements
        AbsListView.OnScrollListener, XListView.IXListViewListener, View.OnClickListener,
        IListViewInterface {
    private static final boolean DEBUG = false;
    private static final String TAG = "MyPointsFragment";
    private View view;
    private Context mContext;
    private TextView bt_points, bt_points_rule;// 积分明细 or 我的抵用券1积分规则or2抵用卷说明
    private XListView listView_o;
    private LinearLayout LinearLayout_rule;
    private MrAOImpl mraoImpl;
    private ProgressDialog dialog;// 加载数据的dialog
    /**
     * 总积分 or 剩余抵用券
     */
    private TextView tv_totalScore, tv_title_phoner, tv_beizhu;
    /**
     * Only "1" gets the points labels in initView and any other value gets the coupon labels, but
     * request() sends a request only for "1" or "2".
     */
    private String id;// 跳转的页面ID
    /**
     * Set to "1" in onCreateView and to "2" by updateView once rule content has been shown;
     * onClick asks for the rule only while it is "1".
     */
    private String tag;// 1 表示 积分明细 or 抵用券明细, 2 表示 积分规则 or 抵用券规则
    private LinearLayout webView;

    /**
     * The id also goes into the arguments because onCreateView reads it from there, and the system
     * keeps the arguments when it recreates the fragment.
     */
    public MyPointsFragment(String id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    /** For the system, which recreates the fragment with its arguments. */
    public MyPointsFragment() {
    }

    /**
     * Holds the latest response of any kind, because updateView casts every callback to this type
     * before it checks the request id.
     */
    private ScoreDetailMode articlesData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_my_points, container, false);
        mContext = getActivity();
        // Needs arguments that contain "id". With the no-argument constructor and no arguments
        // set, getArguments() returns null and this line throws.
        id = getArguments().getString("id");
        // The fragment is passed in as the callback target, so results reach updateView and the
        // dialog hooks of this class.
        mraoImpl = new MrAOImpl(getActivity(), this);
        // Reset on every view creation, so the first tap on the rule button after recreation
        // fetches the rule again.
        tag = "1";
        initView(view);
        request();
        return view;
    }

    /**
     * Page numbers are sent as strings. Points need two requests, one for the history page and one
     * for the total; the coupon balance comes inside the history response itself.
     */
    private void request() {
        if (id.equals("1")) {
            mraoImpl.ScoreDetailAO(page + "", pageSize + "");// 我的积分
            mraoImpl.getScoreAO();// 最上面的总积分
        } else if (id.equals("2")) {
            mraoImpl.getCouponDetail(page + "", pageSize + "");// 我的抵用劵
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens without onCreateView ever having run.
        if (mraoImpl != null) {
            mraoImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void initView(View view) {
        bt_points = (TextView) view.findViewById(R.id.bt_points);
        bt_points_rule = (TextView) view.findViewById(R.id.bt_points_rule);
        LinearLayout_rule = (LinearLayout) view
                .findViewById(R.id.LinearLayout_rule);
        listView_o = (XListView) view.findViewById(R.id.listView_o);
        // 规则标题
        tv_title_phoner = (TextView) view.findViewById(R.id.tv_title_phoner);
        // 总积分
        tv_totalScore = (TextView) view.findViewById(R.id.tv_totalScore);
        tv_beizhu = (TextView) view.findViewById(R.id.tv_beizhu);

        bt_points_rule.setOnClickListener(this);
        // 隐藏脚布局
        listView_o.hideFooter(true);
        bt_points.setOnClickListener(this);
        listView_o.setXListViewListener(this);
        listView_o.setPullLoadEnable(true);
        listView_o.setFooterLoadMoreEnabled(true);
        listView_o.setOnScrollListener(this);
        listView_o.hideFooter(true);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        if (id.equals("1")) {
            tv1.setText(mContext.getResources().getString(R.string.i_balance));
            tv2.setText(mContext.getResources().getString(
                    R.string.pay_result_score_unit));
            bt_points.setText(mContext.getResources().getString(
                    R.string.detail_score));
            bt_points_rule.setText(mContext.getResources().getString(
                    R.string.state_score));
        } else {
            tv1.setText(mContext.getResources().getString(R.string.i_money));
            tv2.setText(mContext.getResources().getString(R.string.i_yuan));
            bt_points.setText(mContext.getResources().getString(
                    R.string.i_userdiyongjuan));
            bt_points_rule.setText(mContext.getResources().getString(
                    R.string.i_userdiyongjuanshuomin));
        }

        webView = (LinearLayout) view.findViewById(R.id.foo);
        // Any touch on this area hides the rule panel. Returning false lets the touch go on to the
        // normal handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout_rule.setVisibility(View.GONE);
                return false;
            }
        });

        listView_o.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the list header, so only real rows close the rule panel.
                if (position > 0) {
                    LinearLayout_rule.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_points:
                // 切换回积分详情
                LinearLayout_rule.setVisibility(View.GONE);
                break;
            case R.id.bt_points_rule:
                // 判断当然页面是哪一个
                // 如果是明细页面,则请求积分规则或抵用卷说明
                LinearLayout_rule.setVisibility(View.VISIBLE);
                // Once the first rule response has set tag to "2", later taps only show the panel
                // again with the text already loaded.
                if (tag.equals("1")) {
                    if (id.equals("1")) {
                        mraoImpl.getScoreRuleAO();
                    } else {
                        mraoImpl.getCouponRule();
                    }
                }
                break;
        }
    }

    /**
     * Page count parsed from the last history response; it is compared with page to decide whether
     * more pages can be loaded.
     */
    private int pageNum;
    private final int pageSize = 10;
    /**
     * True means the next history response replaces the list, and false means it is appended to
     * the list.
     */
    private boolean isRefresh = true;
    private int page = 1;

    private List<ScoreDetailMode.Details> articles = new ArrayList<ScoreDetailMode.Details>();
    private IntegralAdapter mAdapter;

    @Override
    public void onRefresh() {
        // Together with page = 1, this makes updateView throw the old rows away and build a new
        // adapter.
        isRefresh = true;
        page = 1;
        request();
    }

    @Override
    public void failRollBack() {
    }

    @Override
    public void updateView(BaseModel data) {
        articlesData = (ScoreDetailMode) data;
        if (data.getRequestid().equals("getScoreDetail")) {
            // An empty or missing page shows the note and hides the list.
            if (articlesData.getDetails() == null || articlesData.getDetails().size() <= 0) {
                tv_beizhu.setVisibility(View.VISIBLE);
                tv_beizhu.setText(R.string.i_jifen);
                listView_o.setVisibility(View.GONE);
            }
            // 积分明细数据
            if (isRefresh) {
                // isRefresh为true表示下拉刷新
                articles.clear();
                // The list reference becomes the response's own list, and later appends grow that
                // same object behind mAdapter.
                articles = articlesData.getDetails();
                mAdapter = new IntegralAdapter(getActivity(), articles);
                listView_o.setAdapter(mAdapter);
            } else {
                // 此时说明是滚动到底部加载更多
                articles.addAll(articlesData.getDetails());
                // Only reached after at least one refresh response has created mAdapter, because
                // isRefresh starts true and only scrolling sets it to false.
                mAdapter.updateData(articles);
            }
            // pagenum arrives as a string; a value that is not numeric throws
            // NumberFormatException here.
            pageNum = Integer.parseInt(articlesData.getPagenum());
            onLoad();// rlistview 恢复到原始状态
        } else if (data.getRequestid().equals("getScore")) {
            // 剩余积分
            tv_totalScore.setText(articlesData.getTotalScore());
        } else if (data.getRequestid().equals("getCouponDetail")) {
            if (articlesData.getDetails() == null || articlesData.getDetails().size() <= 0) {
                tv_beizhu.setVisibility(View.VISIBLE);
                tv_beizhu.setText(R.string.i_diyongjuan);
                listView_o.setVisibility(View.GONE);
            }
            // 我的抵用券明细数据
            if (isRefresh) {
                // isRefresh为true表示下拉刷新
                articles.clear();
                articles = articlesData.getDetails();
                mAdapter = new IntegralAdapter(getActivity(), articles);
                listView_o.setAdapter(mAdapter);
            } else {
                // 此时说明是滚动到底部加载更多
                articles.addAll(articlesData.getDetails());
                mAdapter.updateData(articles);
            }
            // 我的抵用券剩余数据
            tv_totalScore.setText(articlesData.getRestCoupons());
            pageNum = Integer.parseInt(articlesData.getPagenum());
            onLoad();// rlistview 恢复到原始状态
        } else if (data.getRequestid().equals("getCouponDetail")) {
            // 抵用券说明数据和积分规则
            String title;
            title = articlesData.getContent();
            tv_title_phoner.setText(title);
            // Any request id not matched above, such as a rule response, is shown as rule text and
            // stops further rule requests.
            tag = "2";
        } else {
            // 积分规则说明
            String title;
            title = articlesData.getContent();
            tv_title_phoner.setText(title);
            tag = "2";
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the last item in view; getCount includes header and
        // footer rows. Example: page=1, pageNum=3 sets page to 2 and appends; page=3, pageNum=3
        // only stops the loading state and shows the last-page toast.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            if (page >= pageNum) {
                // With a single page the loading state is stopped without the toast.
                if (pageNum == 1) {
                    onLoad();
                } else {
                    onLoad();
                    Tools.showToast(getActivity(), "已经是最后一页");
                }
            } else {
                isRefresh = false;
                page++;
                request();
            }
        }
    }

    /**
     * 滚动时调用
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 加载结束
     */
    @Override
    public void onLoad() {
        // Puts the pull header and load footer back into their idle state and stamps the refresh
        // time.
        listView_o.setRefreshTime(TimeUtils.getCurrentTimeInString());
        listView_o.stopRefresh();
        listView_o.stopLoadMore();
    }

    /**
     * 显示dialog
     */
    @Override
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 关闭dialog
     */
    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sends the current page again without changing page or isRefresh, so the response replaces or
     * appends just as the last request did.
     */
    @Subscriber(tag = "update_score")
    private void updateScore(String[] updateInfo) {
        request();
    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume started under the same name.
        MobclickAgent.onPageEnd("MyPointsFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyPointsFragment"); // 统计页面
    }
}
