/*
 * Shows a market price screen: two index entries at the top, a list of market price rows, four
 * filter dropdowns, breed, date and city choosers, and a comment bar. Two request objects report
 * back through updateView, which routes each response by request id into handlers that fill the
 * shared lists and id fields. Those fields (breedId, breedName, cityId, cityName, marketId,
 * tableId, isSub) are then resent by every refetch that clicks, activity results and event-bus
 * subscribers trigger. Filtering is done locally by picking rows out of the last market response.
 * Swiping the list slides the top block away or back, and the chosen breed and city are saved to
 * preferences when the view is destroyed.
 */
package com.milalin.android.steelphone.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IPriceAO;
import com.milalin.android.steelphone.ao.impl.OutOreImpl;
import com.milalin.android.steelphone.ao.impl.PriceImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.BreedByParentIdModel;
import com.milalin.android.steelphone.entity.CitysData;
import com.milalin.android.steelphone.entity.GetMarketBreedModel;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.entity.GetSelectBreedLogModel;
import com.milalin.android.steelphone.entity.GetXpicModel;
import com.milalin.android.steelphone.entity.SaveCommentModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.DensityUtils;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.ChartViewActivity;
import com.milalin.android.steelphone.view.activity.ChooseChildBreedsActivity;
import com.milalin.android.steelphone.view.activity.ChooseDataActivity;
import com.milalin.android.steelphone.view.activity.CommentListActivity;
import com.milalin.android.steelphone.view.activity.MarketDetailActivity;
import com.milalin.android.steelphone.view.activity.MarketSpecActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.view.adapter.PriceAdapter;
import com.milalin.android.steelphone.view.adapter.PriceScreeningListAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.ui.CustomRelativeLayoutView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 进口部分
 */
@SuppressLint("InflateParams")
public class InoreFragement extends BaseFragment implements View.OnClickListener, IBaseViewInterface, AdapterView.OnItemClickListener, Animator.AnimatorListener, View.OnTouchListener, AbsListView.OnScrollListener {

    /**
     * Text views for the two index entries (name, value and change), filled from entries 0 and 1
     * of the getXpic response.
     */
    private TextView tv_name1, tv_price1, tv_percent1;
    private TextView tv_name2, tv_price2, tv_percent2;
    /**
     * Filter labels and their arrows: the arrow of the active filter points up while its popup is
     * open and down again when the popup is dismissed.
     */
    private TextView tv_pinming, tv_guige, tv_chengshi, tv_gangchang;
    private ImageView iv_pinming, iv_guige, iv_chengshi, iv_gangchang;
    private ImageView iv_xy;
    private LinearLayout ll_city;
    private TextView tv_city, tv_time1;
    private TextView tv_check, tv_delete;
    private View view_line;
    /**
     * Clickable rows around the filter labels; in onClick each row, its label and its arrow open
     * the same popup.
     */
    private View rlt_pinzhong, rlt_guige, rlt_caizhi, rlt_gangchang;
    private CustomRelativeLayoutView rlt_root;
    private TextView tv_input;
    private EditText et_input;
    private TextView tv_commentlist, tv_publish;
    /**
     * Two comment bars shown one at a time: ic_comments holds the read-only bar, ic_inputEt the
     * edit bar with et_input.
     */
    private View ic_comments, ic_inputEt;
    /**
     * Containers of the two index entries; tapping one opens the article for entry 0 or 1.
     */
    private LinearLayout linearlayout_1, linearlayout_2;

    /**
     * Top block that onTouch slides up by 90dp on an upward swipe and back to 0 on a downward
     * swipe.
     */
    private LinearLayout movableLayout;


    /**
     * Sent with every getXpic request to choose which index entries come back.
     */
    private String type = "3";// tks进口
    /**
     * Last responses, kept so that later handlers such as loadDataToView and getXpic can read
     * their fields.
     */
    private GetXpicModel xpicdatas;

    private GetMarketModel getMarketModel = null;

    private PriceAdapter priceAdapter;
    /**
     * inoreimpl fetches the index entries, iPriceImpl fetches the market list and posts comments;
     * both deliver results through updateView.
     */
    private OutOreImpl inoreimpl;// 进口部分关于图表的借口实现

    private IPriceAO iPriceImpl;// 价格首页接口实现

    private Context mContext;
    /**
     * lv_breed is the market list; lv_sc is the option list inside the filter popup, and
     * onItemClick tells the two apart by view id.
     */
    private ListView lv_breed, lv_sc;
    private ProgressDialog mProgressDialog;// 加载中对话框
    /**
     * Cleared and refilled rather than replaced, then handed to the date chooser as an extra.
     */
    private ArrayList<GetMarketModel.HistoryMarkets> list_historyMarket = new ArrayList<GetMarketModel.HistoryMarkets>();
    /**
     * Unfiltered market list from the latest response; the position strings carried by filter
     * entries index into this list.
     */
    private List<GetMarketModel.Markets> list_markets = new ArrayList<GetMarketModel.Markets>();
    /**
     * Filter entries from the latest response; entry p-1 belongs to popup row p because
     * translatePos puts an extra row in front.
     */
    private List<GetMarketModel.BreedFilter> list_breedFilter = new ArrayList<GetMarketModel.BreedFilter>();
    private List<GetMarketModel.MaterialFilter> list_materialFilter = new ArrayList<GetMarketModel.MaterialFilter>();
    private List<GetMarketModel.PlaceFilter> list_placeFilter = new ArrayList<GetMarketModel.PlaceFilter>();
    private List<GetMarketModel.SpecFilter> list_specFilter = new ArrayList<GetMarketModel.SpecFilter>();
    private List<GetXpicModel.xpic> xpic;
    /**
     * Current query state, empty until preferences or a market response fill it. Handlers that
     * change the breed or city clear marketId and tableId before refetching, so the request
     * carries only the new breed or city.
     */
    private String breedId = "", breedName = "", cityId = "", cityName = "", marketId = "", tableId = "", tableName = "",
            time = "", isHasChart = "", replyNum = "", topicId = "";
    /**
     * Toggled between "0" and "1" by tv_check, forced to "1" by the spec and city subscribers, and
     * sent with every getBreed call.
     */
    private String isSub = "0";
    /**
     * Rows the list adapter shows: either a full copy of list_markets or the subset a filter
     * picked; item clicks in lv_breed index into it.
     */
    private List<GetMarketModel.Markets> list_curMarket = new ArrayList<GetMarketModel.Markets>();// 存放当前选中市场
    /**
     * Popup option names, rebuilt by translatePos: "全部" at index 0 followed by the names from the
     * matching filter list in order.
     */
    private List<String> breedStr = new ArrayList<String>();// 品名
    private List<String> materialStr = new ArrayList<String>();// 材质
    private List<String> specStr = new ArrayList<String>();// 规格
    private List<String> placeStr = new ArrayList<String>();// 产地
    private int screenPos = 0;// 0：品名  1：规格  2：材质  3：产地
    private boolean isFirstShow = true;// 是否是第一次查询，默认为是
    /**
     * findData runs only when both isVisible and isInitView are true, so the first load happens on
     * whichever comes later, onCreateView or the first visible hint.
     */
    private boolean isInitView = false;
    private boolean isVisible = false;
    // index是否为收起状态
    private boolean mIsIndexHide = false;
    /**
     * True while the top block is slid up; loadListData reapplies a -90dp list margin when it is
     * set.
     */
    private boolean isHide = false;
    /**
     * Created once by the first showPopwindow call and reused for all four filters.
     */
    private View popView;
    private PopupWindow popupWindow;
    /**
     * Replaced on every popup opening with an adapter over that filter's option names.
     */
    private PriceScreeningListAdapter priceScreeningListAdapter;
    private View view_cancel;// 点击取消按钮或者空白处收起popupwindow
    private SaveCommentModel saveCommentModel;

    /**
     * Touch tracking for onTouch: lastY is the Y of the previous event, and isThirdVisible is set
     * by onScroll once the list header has scrolled out of view.
     */
    private float lastY = 0f;
    private boolean isDown = false;
    private boolean isUp = false;
    private boolean isThirdVisible = false;
    private static final String TAG = "InoreFragement";
    /**
     * Gates the log lines in the animator callbacks.
     */
    private static final boolean DEBUG = false; // 调试用


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible hint triggers a load; isFirstShow then stays false and isVisible
        // is never reset, so later hints do nothing here.
        if (isVisibleToUser && isFirstShow) {
            isVisible = true;
            isFirstShow = false;
            findData();
        }
    }

    private void saveLastData() {
        // Written under the same keys findData reads, so a recreated view requests the last chosen
        // breed and city again.
        PreferencesUtils.putString(getActivity(), "com.milalin.android.steelphone.tks_breedid", breedId);
        PreferencesUtils.putString(getActivity(), "com.milalin.android.steelphone.tks_breedName", breedName);
        PreferencesUtils.putString(getActivity(), "com.milalin.android.steelphone.tks_cityId", cityId);
        PreferencesUtils.putString(getActivity(), "com.milalin.android.steelphone.tks_cityName", cityName);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_inore, null);

        mContext = getActivity();

        // Initial breed from the fragment arguments; findData replaces it with the saved breed
        // when one exists.
        breedId = getArguments().getString("breedId");

        findView(view);
        // The flag and both request objects must be set before findData, which checks the flag and
        // calls both objects.
        isInitView = true;
        inoreimpl = new OutOreImpl(this, mContext);
        iPriceImpl = new PriceImpl(getActivity(), this);
        findData();
        return view;
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // Cancels the requests both objects still have pending, so no response arrives after the
        // fragment is gone.
        if (inoreimpl != null & iPriceImpl != null) {
            inoreimpl.cancelRequest();
            iPriceImpl.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * 查找组件
     *
     * @param view
     */
    private void findView(final View view) {
        tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        tv_price1 = (TextView) view.findViewById(R.id.tv_price1);
        tv_percent1 = (TextView) view.findViewById(R.id.tv_percent1);
        tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
        tv_price2 = (TextView) view.findViewById(R.id.tv_price2);
        tv_percent2 = (TextView) view.findViewById(R.id.tv_percent2);

        iv_pinming = (ImageView) view.findViewById(R.id.iv_pinzhong_arrow);
        iv_pinming.setOnClickListener(this);
        iv_chengshi = (ImageView) view.findViewById(R.id.iv_chengshi_arrow);
        iv_chengshi.setOnClickListener(this);
        iv_guige = (ImageView) view.findViewById(R.id.iv_guige_arrow);
        iv_guige.setOnClickListener(this);
        iv_gangchang = (ImageView) view.findViewById(R.id.iv_gangchang_arrow);
        iv_gangchang.setOnClickListener(this);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        ll_city.setOnClickListener(this);
        tv_time1 = (TextView) view.findViewById(R.id.tv_time);
        tv_time1.setOnClickListener(this);
        tv_pinming = (TextView) view.findViewById(R.id.tv_pinming);
        tv_pinming.setOnClickListener(this);
        tv_guige = (TextView) view.findViewById(R.id.tv_guige);
        tv_guige.setOnClickListener(this);
        tv_chengshi = (TextView) view.findViewById(R.id.tv_chengshi);
        tv_chengshi.setOnClickListener(this);
        tv_gangchang = (TextView) view.findViewById(R.id.tv_gangchang);
        tv_gangchang.setOnClickListener(this);
        tv_check = (TextView) view.findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        iv_xy = (ImageView) view.findViewById(R.id.iv_xy);
        iv_xy.setOnClickListener(this);
        view_line = view.findViewById(R.id.view_line2);
        rlt_pinzhong = view.findViewById(R.id.rlt_pinzhong);
        rlt_pinzhong.setOnClickListener(this);
        rlt_guige = view.findViewById(R.id.rlt_guige);
        rlt_guige.setOnClickListener(this);
        rlt_caizhi = view.findViewById(R.id.rlt_chengshi);
        rlt_caizhi.setOnClickListener(this);
        rlt_gangchang = view.findViewById(R.id.rlt_gangchang);
        rlt_gangchang.setOnClickListener(this);

        rlt_root = (CustomRelativeLayoutView) view.findViewById(R.id.rlt_root);
        // When the custom root layout's callback fires and it no longer reports input mode, the
        // edit bar is swapped back to the read-only comment bar.
        rlt_root.setInputTypeListen(new CustomRelativeLayoutView.CustomRelativeListen() {
            @Override
            public void isVisible() {
                if ((!rlt_root.isInputType())) {
                    showCommentsText();
                }
            }
        });
        tv_input = (TextView) view.findViewById(R.id.tv_input);
        tv_input.setOnClickListener(this);
        et_input = (EditText) view.findViewById(R.id.et_input);
        tv_commentlist = (TextView) view.findViewById(R.id.tv_enterlist);
        tv_commentlist.setOnClickListener(this);
        tv_publish = (TextView) view.findViewById(R.id.tv_comment);
        tv_publish.setOnClickListener(this);
        ic_comments = view.findViewById(R.id.ic_comments);
        // The comment area starts on the read-only bar; showCommentsEdit swaps in the edit bar.
        ic_comments.setVisibility(View.VISIBLE);
        ic_inputEt = view.findViewById(R.id.ic_inputet);
        ic_inputEt.setVisibility(View.GONE);

        movableLayout = (LinearLayout) view.findViewById(R.id.ll_move_containr);
        movableLayout.setOnClickListener(this);
        lv_breed = (ListView) view.findViewById(R.id.lv_breed);
        lv_breed.setOnScrollListener(this);
        // A blank 230dp header pads the top of the list. It takes adapter position 0, so
        // onItemClick subtracts one, and onScroll treats first visible position 1 or more as the
        // header being gone.
        View header = new View(getActivity());
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 230)));
        header.setBackgroundResource(R.color.inore_listview_line);
        lv_breed.addHeaderView(header);
        // onTouch always returns false, so the list still scrolls normally while the swipe
        // direction is tracked.
        lv_breed.setOnTouchListener(this);
        lv_breed.setOnItemClickListener(this);
        // The dialog is created and then dismissed at once, so it starts hidden until showDialog
        // is called.
        mProgressDialog = Tools.createProgressDialog(mContext);
        dismissDialog();
        /*****
         * 图片详情点击事件
         ********/
        linearlayout_2 = (LinearLayout) view.findViewById(R.id.linearlayout_2);
        linearlayout_1 = (LinearLayout) view.findViewById(R.id.linearlayout_1);
        linearlayout_1.setOnClickListener(this);
        linearlayout_2.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Saves the selection before the views go away, then clears the collapse flags because the
        // new view starts with the top block in place and no list margin.
        saveLastData();
        mIsIndexHide = false;
        isHide = false;
        super.onDestroyView();
    }

    /**
     * 查询数据
     */
    private void findData() {
        if (isVisible && isInitView) {
            // Index entries are requested on every load, independent of the breed or city.
            inoreimpl.getXpic(type);// 图表信息
            // The argument value is only the default for a missing key. A saved empty string comes
            // back as "", so the isEmpty check falls back to the argument in that case too.
            breedId = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.tks_breedid", getArguments().getString("breedId"));

            if (StringUtils.isEmpty(breedId)) {
                breedId = getArguments().getString("breedId");
            }
            breedName = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.tks_breedName", "");
            cityId = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.tks_cityId", "");
            cityName = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.tks_cityName", "");
            // The market response comes back through updateView under the "getMarket" id.
            iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
        }
    }

    /**
     * 获取图表数据
     *
     * @param xpicdatas
     */
    public void getXpic(GetXpicModel xpicdatas) {
        // The change text joins raise and percent with four spaces; changeXpic runs after setText
        // because for a zero raise it overwrites that text.
        xpic = xpicdatas.getXpic();
        tv_name1.setText(xpic.get(0).getName());
        tv_price1.setText(xpic.get(0).getValue());
        tv_percent1.setText(xpic.get(0).getRaise() + "    " + xpic.get(0).getPercent());
        changeXpic(0, tv_price1, tv_percent1);
        tv_name2.setText(xpic.get(1).getName());
        tv_price2.setText(xpic.get(1).getValue());
        tv_percent2.setText(xpic.get(1).getRaise() + "    " + xpic.get(1).getPercent());
        changeXpic(1, tv_price2, tv_percent2);
    }

    private void getmarketDatas(GetMarketModel getMarketModel) {
        //网络/服务器端请求失败
        if (!StringUtils.isBlank(getMarketModel.getToastMsg())) {
            Tools.showToast(mContext, getMarketModel.getToastMsg());
        }

        list_breedFilter = getMarketModel.getBreedFilter();
        list_specFilter = getMarketModel.getSpecFilter();
        list_placeFilter = getMarketModel.getPlaceFilter();
        list_materialFilter = getMarketModel.getMaterialFilter();
        // list_historyMarket and list_curMarket are the same objects across responses, so they are
        // cleared and refilled in place.
        list_historyMarket.clear();
        list_historyMarket.addAll(getMarketModel.getHistoryMarkets());
        list_markets = getMarketModel.getMarkets();
        // A new response starts unfiltered: the shown rows are a full copy of the market list.
        list_curMarket.clear();
        list_curMarket.addAll(list_markets);
        // 加载市场数据
        loadListData(list_curMarket);
        // 将服务器返回的筛选项转为列表
        translatePos();
        // 加载数据到view层
        loadDataToView();

        // Labels are reset because a filter chosen before no longer applies to the new list.
        refreshScreenBtnName();

    }

    private void getSavecommentdatas(SaveCommentModel saveCommentModel) {
        /**
         * 发表评论，请求成功的
         * 回调完成请求储存数据
         */
        topicId = saveCommentModel.getTopicId();
        // The save response carries the topic id and the new reply count that the comment button
        // and comment list use.
        replyNum = saveCommentModel.getReplyNum();
        if (et_input != null) {
            et_input.setText("");
        }
        updateCommBtn();
        String score = saveCommentModel.getScore();
        // Example: score "5" shows "发布成功，赚取积分 +5"; a blank score or "0" shows only "发布成功".
        if (StringUtils.isBlank(score) || score.equals("0")) {
            Tools.showToast(getActivity(), "发布成功");
        } else {
            Tools.showToast(getActivity(), "发布成功，赚取积分 +" + score);
        }

    }

    /**
     * 网络请求返回
     */
    @Override
    public void updateView(BaseModel data) {
        // Responses are routed by request id; anything other than getXpic and getMarket is cast to
        // SaveCommentModel.
        if (data.getRequestid().equals("getXpic")) {
            xpicdatas = (GetXpicModel) data;
            getXpic(xpicdatas);
        } else if (data.getRequestid().equals("getMarket")) {
            // 市场
            getMarketModel = (GetMarketModel) data;
            getmarketDatas(getMarketModel);
        }else {
        	saveCommentModel=(SaveCommentModel) data;
            getSavecommentdatas(saveCommentModel);
        }
        
    }

    @Override
    public void showDialog() {

        // Null checks cover calls made before findView has created the dialog.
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

    /**
     * 图表颜色问题
     */
    public void changeXpic(int i, TextView price, TextView percent) {
        // Raise is parsed as a float. Example: "12.5" colours the price with the up colour, "-3"
        // with the down colour, and "0" keeps the price colour but replaces the change text with
        // "0    -".
        try {
            if (Float.parseFloat(xpic.get(i).getRaise()) > 0) {
                price.setTextColor(getResources().getColor(R.color.font_zhishu_up));
            } else if (Float.parseFloat(xpic.get(i).getRaise()) < 0) {
                price.setTextColor(getResources().getColor(R.color.font_zhishu_down));
            } else {
                percent.setText("0    -");
            }
        } catch (Exception e) {
            // A raise that fails to parse is only logged; the text stays as set and no colour is
            // applied.
            Log.d(TAG, "涨幅解析失败");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            // The chosen date comes back through the choosetimetoprice subscriber, which compares
            // it against this breedId.
            case R.id.tv_time:// 选择时间
                intent = new Intent(mContext,ChooseDataActivity.class);
                intent.putExtra("breedId", breedId);
                intent.putExtra("historymarket", list_historyMarket);
                startActivity(intent);
                break;
            case R.id.tv_delete:// 规格品牌查询
                // Opens the spec query for the current table.
                intent = new Intent(mContext,MarketSpecActivity.class);
                intent.putExtra("tableId", tableId);
                startActivity(intent);

                break;
            case R.id.ll_city:// 选择品种
                // Request code 101 is matched in onActivityResult, where the chosen child breed is
                // read.
                intent = new Intent(mContext,ChooseChildBreedsActivity.class);
                intent.putExtra("breedId", breedId);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_check:// 订制、全部
                // Example: isSub "0" becomes "1" and the label changes to price_lookall; pressing
                // again returns to "0" and price_lookdingzhi. The list is refetched in either
                // case.
                if (isSub.equals("0")) {
                    isSub = "1";
                    tv_check.setText(getResources().getString(R.string.price_lookall));
                } else {
                    isSub = "0";
                    tv_check.setText(getResources().getString(R.string.price_lookdingzhi));
                }
                // 订制按钮刷新
                iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
                break;
            case R.id.iv_xy:/*** 展示图表 ***/
                // The chart opens only when the response flag is exactly the string "true".
                if (isHasChart.equals("true")) {
                    intent = new Intent(mContext,ChartViewActivity.class);
                    intent.putExtra("tableId", tableId);
                    startActivity(intent);
                }

                break;
            case R.id.rlt_pinzhong: // 品名
            case R.id.tv_pinming:
            case R.id.iv_pinzhong_arrow:
                // screenPos must be set before showPopwindow, because the popup arrow, the dismiss
                // listener and the option click all read it.
                screenPos = 0;
                showPopwindow(v, breedStr);
                break;
            case R.id.rlt_guige:// 规格
            case R.id.tv_guige:
            case R.id.iv_guige_arrow:
                screenPos = 1;
                showPopwindow(v, specStr);
                break;
            case R.id.rlt_gangchang: // 产地
            case R.id.tv_gangchang:
            case R.id.iv_gangchang_arrow:
                screenPos = 3;
                showPopwindow(v, placeStr);
                break;
            case R.id.linearlayout_1://第一张图片点击 打开网页
                openIndexArticle(0);
                break;
            case R.id.linearlayout_2://第二张图片 打开网页
                openIndexArticle(1);
                break;
            case R.id.rlt_chengshi:// 材质
            case R.id.tv_chengshi:
            case R.id.iv_chengshi_arrow:
                screenPos = 2;
                showPopwindow(v, materialStr);
                break;
            case R.id.tv_input://评论部分
                showCommentsEdit();
                break;
            case R.id.tv_enterlist:
                // Opens the comment list for the current market topic, with the reply count the
                // button shows.
                intent = new Intent(mContext,CommentListActivity.class);
                intent.putExtra("topicId", topicId);
                intent.putExtra("objectId", marketId);
                intent.putExtra("channelId", "");
                intent.putExtra("replyNum", replyNum);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tv_comment:
                // Posts the text as typed for the current market; the result comes back through
                // updateView into getSavecommentdatas.
                String inputStr = et_input.getText().toString();
                iPriceImpl.saveComment("1", marketId, inputStr, "");// 发表评论
                break;
            default:
                break;
        }
    }

    /**
     * 打开进口图表对应的文章
     */
    private void openIndexArticle(int index) {
        // Does nothing until the index entries have loaded. The page URL is the configured index
        // detail base followed by the entry's alias.
        if (xpic != null) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            String alias = xpic.get(index).getAlias();
            String Url = Config.getInstance(mContext).getIndexDetailInfo() + alias;
            intent.putExtra("URL", Url);
            intent.putExtra("title", xpic.get(index).getName());
            startActivity(intent);
        }
    }

    /**
     * 显示popwindow
     *
     * @param parent
     * @param list_title
     */
    @SuppressWarnings("deprecation")
    private void showPopwindow(View parent, List<String> list_title) {
        // The popup is built once, filling the whole screen, so the view_cancel area below the
        // list can catch taps that close it.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = inflater.inflate(R.layout.layout_popwindow_price, null);
            lv_sc = (ListView) popView.findViewById(R.id.lv_sc);
            view_cancel = popView.findViewById(R.id.view_cancel);

            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        }

        // Points the arrow of the filter being opened upward; refreshScreenBtn turns it back down
        // on dismiss.
        switch (screenPos) {
            case 0://品名
                iv_pinming.setImageResource(R.drawable.gray_up_arrow);
                break;
            case 1://规格
                iv_guige.setImageResource(R.drawable.gray_up_arrow);
                break;
            case 2://材质
                iv_chengshi.setImageResource(R.drawable.gray_up_arrow);
                break;
            case 3://产地
                iv_gangchang.setImageResource(R.drawable.gray_up_arrow);
                break;
        }


        // Option clicks go to this fragment's onItemClick, which reads screenPos to know which
        // filter list the row belongs to.
        priceScreeningListAdapter = new PriceScreeningListAdapter(mContext, list_title);
        lv_sc.setAdapter(priceScreeningListAdapter);
        lv_sc.setOnItemClickListener(this);
        // Focusable and outside-touchable together with a non-null background drawable let taps
        // outside and the back key dismiss the popup on older platform versions.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 下拉菜单消失时刷新按钮信息
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                refreshScreenBtn();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dropped down under view_line with no offset.
        popupWindow.showAsDropDown(view_line, 0, 0);
        view_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });
    }

    /**
     * 数据加载到view层
     */
    public void loadDataToView() {
        // The ids the server reports replace the ones sent, so later refetches and screens use the
        // server's effective breed, city, market and table.
        breedId = getMarketModel.getBreedId();
        breedName = getMarketModel.getBreedName();
        cityId = getMarketModel.getCityId();
        cityName = getMarketModel.getCityName();
        marketId = getMarketModel.getMarketId();
        tableId = getMarketModel.getTableId();
        tableName = getMarketModel.getTableName();
        isHasChart = getMarketModel.getIsHasChart();
        replyNum = getMarketModel.getReplyNum();
        topicId = getMarketModel.getTopicId();
        time = getMarketModel.getMarketTime();
        updateCommBtn();
        // tv_city shows the breed name here, which replaces any city name set by the city
        // subscriber.
        tv_city.setText(breedName);
        tv_time1.setText(time);

        if (isHasChart.equals("true")) {
            iv_xy.setImageResource(R.drawable.zst_trend_chart_ico);
        } else {
            iv_xy.setImageResource(R.drawable.zst_no_trend_chart_ico);
        }
    }

    /**
     * 加载市场数据到listview
     */
    public void loadListData(List<GetMarketModel.Markets> markets) {
        // Builds a new adapter each call. If the top block is slid up, the list is pulled up 90dp
        // to stay under it, and any open filter popup is closed.
        priceAdapter = new PriceAdapter(mContext, markets);
        lv_breed.setAdapter(priceAdapter);
        if (isHide == true) {
            setMarginTop(-DensityUtils.dp2px(getActivity(), 90));/* 上移动 */
        }
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

    }

    /**
     * 对品名、材质、规格、产地的集合元素到列表数组里去
     */
    public void translatePos() {
        // Each list is cleared first, so repeated responses do not pile up old names.
        breedStr.clear();
        materialStr.clear();
        specStr.clear();
        placeStr.clear();
        breedStr.add(0, "全部");
        materialStr.add(0, "全部");
        specStr.add(0, "全部");
        placeStr.add(0, "全部");
        for (int i = 0; i < list_breedFilter.size(); i++) {
            breedStr.add(list_breedFilter.get(i).getName());
        }
        for (int i = 0; i < list_materialFilter.size(); i++) {
            materialStr.add(list_materialFilter.get(i).getName());
        }
        for (int i = 0; i < list_specFilter.size(); i++) {
            specStr.add(list_specFilter.get(i).getName());
        }
        for (int i = 0; i < list_placeFilter.size(); i++) {
            placeStr.add(list_placeFilter.get(i).getName());

        }
    }


    /**
     * 接收从服务器返回的筛选(0,1,2,3,)
     */
    public void screenBreeds(String positions) {
        // Example: "0,2,5" shows rows 0, 2 and 5 of list_markets, in that order, replacing the
        // current selection.
        String[] strPos = positions.split(",");
        list_curMarket.clear();
        for (int i = 0; i < strPos.length; i++) {
            list_curMarket.add(list_markets.get(Integer.parseInt(strPos[i])));
        }
        // 加载筛选数据
        loadListData(list_curMarket);
        // 筛选完成后dismiss窗口
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_breed: // 每日价格
                // Position 0 is the blank header, so row p maps to list_curMarket entry p-1.
                if (position > 0) {
                    GetMarketModel.Markets data = list_curMarket.get(position - 1);
                    Intent intent = new Intent(mContext,MarketDetailActivity.class);
                    intent.putExtra("pagetype", "tks");
                    intent.putExtra("market", data);
                    intent.putExtra("city", cityName);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("time", time);
                    intent.putExtra("breedId", breedId);
                    intent.putExtra("tableId", tableId);
                    startActivity(intent);
                }
                break;
            case R.id.lv_sc: // 筛选菜单

                // All four labels are reset, so only the filter just used shows its choice.
                tv_pinming.setText("品名");
                tv_guige.setText("规格");
                tv_chengshi.setText("城市");
                tv_gangchang.setText("钢厂");
                // Row 0 is "全部" and restores the full list. Row p of 1 or more uses filter entry
                // p-1. Example: with screenPos 1, tapping row 2 applies list_specFilter entry 1
                // and shows its name on tv_guige.
                if (position - 1 >= 0) {
                    switch (screenPos) {
                        case 0:
                            screenBreeds(list_breedFilter.get(position - 1).getPosition());
                            tv_pinming.setText(list_breedFilter.get(position - 1).getName());
                            break;
                        case 1:
                            screenBreeds(list_specFilter.get(position - 1).getPosition());
                            tv_guige.setText(list_specFilter.get(position - 1).getName());
                            break;
                        case 2:
                            screenBreeds(list_materialFilter.get(position - 1).getPosition());
                            tv_chengshi.setText(list_materialFilter.get(position - 1).getName());
                            break;
                        case 3:
                            screenBreeds(list_placeFilter.get(position - 1).getPosition());
                            tv_gangchang.setText(list_placeFilter.get(position - 1).getName());
                            break;
                    }

                } else {
                    list_curMarket.clear();
                    list_curMarket.addAll(list_markets);
                    loadListData(list_curMarket);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 选择不同的品种，刷新界面
     */
    @Subscriber(tag = "com.milalin.android.steelphone.choosebreedbottomtoprice")
    public void updateBreeds(GetMarketBreedModel.Breeds.Son.Sons data) {
        // A breed picked from the bottom chooser replaces the current breed, clears market and
        // table, and refetches.
        breedId = data.getId();
        breedName = data.getName();
        marketId = "";
        tableId = "";
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
    }

    /**
     * 点击最近访问的商品品种
     */
    @Subscriber(tag = "com.milalin.android.steelphone.choosebreedtoptoprice")
    public void updateBreeds(GetSelectBreedLogModel.BreedLogs data) {
        // Same as above for a recently visited breed.
        breedId = data.getId();
        breedName = data.getName();
        marketId = "";
        tableId = "";
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
    }

    /**
     * 选择不同日期
     *
     * @param list
     */
    @Subscriber(tag = "com.milalin.android.steelphone.choosetimetoprice")
    public void updateBreeds(List<Object> list) {

        // list holds [breedId, HistoryMarkets]; a date chosen for another breed is ignored.
        if (breedId != null && breedId.equals((String) list.get(0))) {
            GetMarketModel.HistoryMarkets histotyMarkets = (GetMarketModel.HistoryMarkets) list.get(1);
            marketId = histotyMarkets.getMarketId();
            time = histotyMarkets.getMarketTime();
            tv_time1.setText(time);
            iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
        }

    }

    /**
     * 点击规格查询
     */
    @Subscriber(tag = "com.milalin.android.steelphone.marketspectoprice")
    public void updateMarketSpec(String message) {
        // A spec query switches to custom mode ("1") and refetches with the current ids.
        isSub = "1";
        tv_check.setText(getResources().getString(R.string.price_lookall));
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
    }
    
    /**
     * 选择其他热点城市
     */
    @Subscriber(tag = "selectedCity")
	public void updateMarketSpec(CitysData.City city) {
    	// A chosen city switches to custom mode and clears market and table before refetching;
    	// tv_city shows the city until the response sets the breed name back.
    	isSub = "1";
		cityId = city.getId();
		cityName =city.getName();
		marketId="";
		tableId = "";
		tv_city.setText(cityName);
		iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
	
	}


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from request 101 that carries data is used; the child breed in
        // "childBreed" replaces the breed and the list is refetched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                if (data != null) {
                    BreedByParentIdModel.Breeds breed = (BreedByParentIdModel.Breeds) data.getSerializableExtra("childBreed");
                    breedId = breed.getId();
                    breedName = breed.getName();
                    marketId = "";
                    tableId = "";
                    iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
                    tv_city.setText(breedName);
                }

            }
        }
    }

    /**
     * 订阅发表评论的事件
     */
    @Subscriber(tag = "com.milalin.android.steelphone.updatereplynum")
    public void updateReplyNum(List<String> list) {
        // list holds [marketId, topicId, replyNum]; only an event for the current market updates
        // them, though the button is refreshed either way.
        if ((marketId.equals(list.get(0)))) {
            topicId = list.get(1);
            replyNum = list.get(2);
        }

        updateCommBtn();// 评论数量刷新
    }

    /**
     * 刷新筛选按钮的箭头方向
     */
    public void refreshScreenBtn() {
        // Turns the arrow of the filter given by screenPos back down; called from the popup's
        // dismiss listener.
        switch (screenPos) {
            case 0://品名
                iv_pinming.setImageResource(R.drawable.gray_down_arrow);
                break;
            case 1://规格
                iv_guige.setImageResource(R.drawable.gray_down_arrow);
                break;
            case 2://材质
                iv_chengshi.setImageResource(R.drawable.gray_down_arrow);
                break;
            case 3://产地
                iv_gangchang.setImageResource(R.drawable.gray_down_arrow);
                break;
        }
    }

    /**
     * 点击评论
     */
    private void showCommentsEdit() {
        // Swaps in the edit bar, focuses the field and toggles the soft keyboard so it opens for
        // typing.
        ic_inputEt.setVisibility(View.VISIBLE);
        ic_comments.setVisibility(View.GONE);
        et_input.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 评论
     */
    private void showCommentsText() {
        ic_inputEt.setVisibility(View.GONE);
        ic_comments.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新评论数量
     */
    public void updateCommBtn() {
        // Shows the count as "评论(n)"; the null check covers calls made before findView.
        if (tv_commentlist != null) {
            tv_commentlist.setText("评论(" + replyNum + ")");
        }
    }

    /**
     * 恢复筛选按钮名称
     */
    public void refreshScreenBtnName() {
        tv_pinming.setText("品名");
        tv_guige.setText("规格");
        tv_chengshi.setText("城市");
        tv_gangchang.setText("钢厂");
    }

    /**
     * 改变图表视图边距
     *
     * @param marginTop 距离顶部高度
     */
    public void setMarginTop(int marginTop) {
        // The cast requires lv_breed to sit inside a RelativeLayout; only the top margin is
        // changed, and the other margins are set to 0.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) lv_breed.getLayoutParams();
        layoutParam.setMargins(0, marginTop, 0, 0);
        lv_breed.setLayoutParams(layoutParam);

        lv_breed.invalidate();

    }


    /*******************************************************
     * 列表滑动时收起或展开顶部布局
     *******************************************************/

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: lastY 500, a move to 496 gives dY 4 and an upward swipe; with the block shown
        // and the header scrolled off, the block slides up.
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves of 3 px or less on either axis direction are ignored, so small jitters do
                // not toggle the block.
                float dY = Math.abs(y - lastY);
                boolean down = y > lastY ? true : false;
                lastY = y;
                isUp = dY > 3 && !mIsIndexHide && !down;// 上滑
                isDown = dY > 3 && mIsIndexHide && down;// 正在滑动 并且是下滑 滑动距离大于。。。
                if (isUp) {
                    // Collapsing waits until the header has scrolled off; breaking here also skips
                    // the state flip below.
                    if (!isThirdVisible) {
                        break;
                    }
                    // Slides the block from 0 to -90dp; the list margin goes to 0 and isHide
                    // records the collapsed state for later list reloads.
                    float[] f = {0f, -DensityUtils.dp2px(getActivity(), 90)};
                    ObjectAnimator animator = ObjectAnimator.ofFloat(movableLayout, "translationY", f);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.setDuration(250);
                    animator.start();
                    animator.addListener(this);
                    setMarginTop(DensityUtils.dp2px(getActivity(), 0));
                    isHide = true;
                } else if (isDown) {
                    // Slides the block back from -90dp to 0; the list margin stays 0 and isHide is
                    // cleared.
                    float[] f = {-DensityUtils.dp2px(getActivity(), 90), 0f};
                    ObjectAnimator animator = ObjectAnimator.ofFloat(movableLayout, "translationY", f);
                    animator.setDuration(250);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.start();
                    animator.addListener(this);
                    setMarginTop(DensityUtils.dp2px(getActivity(), 0));
                    isHide = false;
                } else {
                    break;
                }
                // The collapsed state flips only when one of the two animations was started above.
                mIsIndexHide = mIsIndexHide ? false : true;
                break;
        }
        // Returning false lets the list keep handling the touch as a normal scroll.
        return false;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
        // The animator callbacks only log, and only when DEBUG is on.
        if (DEBUG)
            Log.i(TAG, "onAnimationCancel");

    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        if (DEBUG)
            Log.i(TAG, "onAnimationEnd");

    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
        if (DEBUG)
            Log.i(TAG, "onAnimationRepeat");

    }

    @Override
    public void onAnimationStart(Animator arg0) {
        if (DEBUG)
            Log.i(TAG, "onAnimationStart");

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // firstVisibleItem 0 is the header; once it is off screen, onTouch may collapse the top
        // block.
        if (lv_breed.getFirstVisiblePosition() >= 1) {
            isThirdVisible = true;
        } else {
            isThirdVisible = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking for analytics: the end here pairs with the start in onResume.
        MobclickAgent.onPageEnd("InoreFragement");
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InoreFragement"); // 统计页面
    }
}
