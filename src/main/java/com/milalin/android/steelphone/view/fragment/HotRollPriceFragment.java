/*
 * Loads market price quotes for one breed id through IPriceAO and shows them in a list that four
 * dropdowns (breed, spec, material, steel mill) can filter locally. It also lets the user switch
 * city or market date, show only pinned items, open the chart and spec screens, and post comments.
 * The first request runs only after the view exists and the fragment has become visible. The
 * "getMarket" reply arrives in updateView, which fills the filter lists, builds the dropdown
 * strings and copies the returned ids into fields. Later requests reuse those ids, as do the
 * EventBus subscribers that re-query after a city or date change. The last breed name and city are
 * saved to preferences, keyed by breedId, when the view is destroyed, and read back before the
 * next first load.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IPriceAO;
import com.milalin.android.steelphone.ao.impl.PriceImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.CitysData;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.entity.SaveCommentModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.ChartViewActivity;
import com.milalin.android.steelphone.view.activity.ChooseDataActivity;
import com.milalin.android.steelphone.view.activity.CityListActivity;
import com.milalin.android.steelphone.view.activity.CommentListActivity;
import com.milalin.android.steelphone.view.activity.MarketDetailActivity;
import com.milalin.android.steelphone.view.activity.MarketSpecActivity;
import com.milalin.android.steelphone.view.adapter.PriceAdapter;
import com.milalin.android.steelphone.view.adapter.PriceScreeningListAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.ui.CustomRelativeLayoutView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 描述:热卷报价
 */
public class HotRollPriceFragment extends BaseFragment implements View.OnClickListener, IBaseViewInterface,
        AdapterView.OnItemClickListener {

    /**
     * Also used as the page name given to MobclickAgent in onResume and onPause, so those two
     * calls pair up under the same key.
     */
    private static final String TAG = "HotRollPriceFragment";
    private static final boolean DEBUG = false;

    //评论部分
    private View ic_inputEt;
    private TextView tv_input;
    private EditText et_input;
    private TextView tv_publish;
    private ImageView iv_xy; //走势图按钮
    private TextView tv_check;
    private TextView tv_delete;
    private View ic_comments;
    private TextView tv_commentlist;
    /**
     * Root layout whose listener puts the comment bar back in place of the editor once the layout
     * reports that input mode has ended.
     */
    private CustomRelativeLayoutView rlt_root;

    /**
     * Taken from getActivity() in onCreateView; preferences, dialogs, toasts and intents all use
     * it.
     */
    private Context mContext;

    private PriceAdapter priceAdapter;

    //index 0 品种 1 规格 2 材质 3 钢厂品牌
    private ImageView iv_pinming;
    private ImageView iv_caizhi;
    private ImageView iv_guige;
    private ImageView iv_gangchang;

    //筛选部分
    private TextView tv_city;
    private TextView tv_time;
    private LinearLayout ll_city;
    private TextView tv_pinming;
    private View rlt_caizhi;
    private TextView tv_caizhi;
    private View rlt_guige;
    private TextView tv_guige;
    private View rlt_gangchang;
    private TextView tv_gangchang;
    private View rlt_pinzhong;


    /**
     * Created in initView and dismissed at once, so the spinner starts hidden; showDialog and
     * dismissDialog toggle it through IBaseViewInterface.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Latest "getMarket" reply; loadDataToView reads it, so it must only run after updateView has
     * assigned it.
     */
    private GetMarketModel getMarketModel;

    private SaveCommentModel saveCommentModel;

    private ListView lv_breed;

    /**
     * Passed whole to ChooseDataActivity. updateView clears and refills it, so the same list
     * instance is kept across replies.
     */
    private ArrayList<GetMarketModel.HistoryMarkets> list_historyMarket = new ArrayList<>();

    /**
     * Replaced by the reply's list on every "getMarket"; the comma-separated indices from each
     * filter's getPosition point into this list.
     */
    private List<GetMarketModel.Markets> list_markets = new ArrayList<>();  //全部市场报价

    /**
     * Filter lists replaced on each reply; element i of each shows as dropdown row i+1, because
     * row 0 is "全部".
     */
    private List<GetMarketModel.BreedFilter> list_breedFilter = new ArrayList<>(); //品种
    private List<GetMarketModel.MaterialFilter> list_materialFilter = new ArrayList<>();  //材质
    private List<GetMarketModel.PlaceFilter> list_placeFilter = new ArrayList<>();  //钢厂
    private List<GetMarketModel.SpecFilter> list_specFilter = new ArrayList<>(); //规格
    //所有市场筛选按钮
    private ListView lv_sc;

    /**
     * Built in onCreateView with this fragment as its view callback; every request goes through
     * it.
     */
    private IPriceAO iPriceImpl;   //获取市场报价

    /**
     * Comes from the fragment arguments and is later overwritten by the server's breedId; it also
     * prefixes the preference keys.
     */
    private String breedId = "";   //品种Id
    private String breedName = "";   //品种名称

    private String cityId = "";    //城市id
    private String cityName = "";  //城市名称

    private String marketId = "";   //市场id
    /**
     * Sent to the spec and chart screens and with each request; cleared when the city changes.
     */
    private String tableId = "";
    private String tableName = "";

    private String time = "";  //时间
    /**
     * Compared against the literal string "true" to decide whether the chart button is active.
     */
    private String isHasChart = "";
    private String replyNum = "";
    private String topicId = "";

    /**
     * Comment type sent both when saving a comment and when opening the comment list.
     */
    private String type = "1"; //评论类型

    /**
     * Sent with each getBreed call; the "看钉住的" toggle flips it between "0" and "1".
     */
    private String isSub = "0";  //0表示全部 1表示只看钉住的

    private PopupWindow popupWindow;  //popupwindow弹框

    private View popView;
    private View view_line;
    private View view_cancel;

    //下拉列表选择的内容
    private List<GetMarketModel.Markets> list_curMarket = new ArrayList<>(); //当前市场
    private List<String> list_curStr = new ArrayList<>(); //当前字符串位置

    private PriceScreeningListAdapter priceScreeningListAdapter;

    /**
     * Dropdown labels rebuilt by translatePos; each always starts with "全部" at index 0.
     */
    private List<String> breedStr = new ArrayList<>();   //品种
    private List<String> materialStr = new ArrayList<>(); //材质
    private List<String> specStr = new ArrayList<>(); //规格
    private List<String> placeStr = new ArrayList<>(); //钢厂

    /**
     * 0 breed, 1 spec, 2 material, 3 mill; it is set before the popup opens and read again on item
     * click and on dismiss to pick the list and arrow.
     */
    private int screenPos = 0;//当前筛选第几个按钮

    /**
     * isFirstShow makes setUserVisibleHint load only on the first visible call until onDestroyView
     * resets it; loading needs both isInitView and isVisible.
     */
    private boolean isFirstShow = true;  //是否第一次加载数据
    private boolean isInitView = false;
    private boolean isVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreateView. initData then does nothing because isInitView is
        // false, and the initData call in onCreateView performs the load once the view exists.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstShow) {
            Log.d(TAG, "setUserVisibleHint isVisibleToUser: " + isVisibleToUser
                    + " isFirstShow: " + isFirstShow
                    + " breedId: " + breedId);
            isVisible = true;
            isFirstShow = false;
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is the fragment's whole content.
        View view = inflater.inflate(R.layout.fragment_hot_roll_price, null);
        mContext = getActivity();
        // The arguments must carry "breedId"; a saved state replaces it with the id stored in
        // onSaveInstanceState.
        breedId = getArguments().getString("breedId");
        if (savedInstanceState != null) {
            breedId = savedInstanceState.getString("breedId");
        }
        // initView must run before the adapter is attached to lv_breed, and iPriceImpl must exist
        // before initData, which calls it.
        initView(view);
        isInitView = true;
        priceAdapter = new PriceAdapter(mContext, list_markets);
        lv_breed.setAdapter(priceAdapter);
        iPriceImpl = new PriceImpl(getActivity(), this);
        initData();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps breedId across recreation, including a value that loadDataToView has replaced with
        // the server's id.
        outState.putString("breedId", breedId);
    }

    private void initView(View view) {
        //评论输入框的背景
        rlt_root = (CustomRelativeLayoutView) view.findViewById(R.id.rlt_root);
        // When the custom layout fires its callback and is not in input mode, the editor is hidden
        // and the comment bar shown again.
        rlt_root.setInputTypeListen(new CustomRelativeLayoutView.CustomRelativeListen() {
            @Override
            public void isVisible() {
                if (!rlt_root.isInputType()) {
                    showCommentsText();
                }
            }
        });

        //输入框提示字
        tv_input = (TextView) view.findViewById(R.id.tv_input);
        tv_input.setOnClickListener(this);
        //评论输入框
        et_input = (EditText) view.findViewById(R.id.et_input);
        //评论列表按钮
        tv_commentlist = (TextView) view.findViewById(R.id.tv_enterlist);
        tv_commentlist.setOnClickListener(this);
        //评论发布按钮
        tv_publish = (TextView) view.findViewById(R.id.tv_comment);
        tv_publish.setOnClickListener(this);
        //输入文字框
        ic_comments = view.findViewById(R.id.ic_comments);
        // The comment bar starts visible and the editor hidden; showCommentsEdit and
        // showCommentsText swap them.
        ic_comments.setVisibility(View.VISIBLE);
        //输入编辑框
        ic_inputEt = view.findViewById(R.id.ic_inputet);
        ic_inputEt.setVisibility(View.GONE);

        iv_pinming = (ImageView) view.findViewById(R.id.iv_pinzhong_arrow);
        iv_pinming.setOnClickListener(this);
        iv_caizhi = (ImageView) view.findViewById(R.id.iv_caizhi_arrow);
        iv_caizhi.setOnClickListener(this);
        iv_guige = (ImageView) view.findViewById(R.id.iv_guige_arrow);
        iv_guige.setOnClickListener(this);
        iv_gangchang = (ImageView) view.findViewById(R.id.iv_gangchang_arrow);
        iv_gangchang.setOnClickListener(this);

        tv_city = (TextView) view.findViewById(R.id.tv_city);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        ll_city.setOnClickListener(this);

        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);

        tv_pinming = (TextView) view.findViewById(R.id.tv_pinming);
        tv_pinming.setOnClickListener(this);
        tv_guige = (TextView) view.findViewById(R.id.tv_guige);
        tv_guige.setOnClickListener(this);
        tv_caizhi = (TextView) view.findViewById(R.id.tv_caizhi);
        tv_caizhi.setOnClickListener(this);
        tv_gangchang = (TextView) view.findViewById(R.id.tv_gangchang);
        tv_gangchang.setOnClickListener(this);


        tv_check = (TextView) view.findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);


        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);

        iv_xy = (ImageView) view.findViewById(R.id.iv_xy);
        iv_xy.setOnClickListener(this);

        // Anchor under which every filter popup drops down, whichever button opened it.
        view_line = view.findViewById(R.id.view_line2);

        rlt_pinzhong = view.findViewById(R.id.rlt_pinzhong);
        rlt_pinzhong.setOnClickListener(this);

        rlt_guige = view.findViewById(R.id.rlt_guige);
        rlt_guige.setOnClickListener(this);

        rlt_caizhi = view.findViewById(R.id.rlt_caizhi);
        rlt_caizhi.setOnClickListener(this);

        rlt_gangchang = view.findViewById(R.id.rlt_gangchang);
        rlt_gangchang.setOnClickListener(this);

        lv_breed = (ListView) view.findViewById(R.id.lv_breed);

        lv_breed.setOnItemClickListener(this);

        // Created here and then dismissed through dismissDialog so that no spinner shows before a
        // request starts.
        mProgressDialog = Tools.createProgressDialog(mContext);

        dismissDialog();
    }


    /**
     * Restores the saved query and requests data only once both flags are set, so whichever of
     * onCreateView or setUserVisibleHint comes second does the load.
     */
    private void initData() {
        Log.d(TAG, "initData isInitView: " + isInitView + " isVisible: " + isVisible + " breedId: " + breedId);
        if (isInitView && isVisible) {
            //读取上次查询记录
            breedName = PreferencesUtils.getString(mContext, breedId + "hot_breedName", "");
            cityId = PreferencesUtils.getString(mContext, breedId + "hot_cityId", "");
            cityName = PreferencesUtils.getString(mContext, breedId + "hot_cityName", "");
            // marketId and tableId are not restored from preferences; they are "" unless a reply
            // or an event has already set them.
            iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_function:
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;

            ////////////////筛选部分/////////////////
            case R.id.tv_time:
                // The chosen history entry comes back through the "choosetimetoprice" subscriber,
                // not as an activity result.
                Intent intent = new Intent(mContext, ChooseDataActivity.class);
                intent.putExtra("historymarket", list_historyMarket);
                startActivity(intent);
                break;
            case R.id.tv_delete:
                intent = new Intent(mContext, MarketSpecActivity.class);
                intent.putExtra("tableId", tableId);
                startActivity(intent);
                break;
            case R.id.tv_pinming:
            case R.id.rlt_pinzhong:
            case R.id.iv_pinzhong_arrow:
                // screenPos is set before showPopwindow so the right arrow turns up and later item
                // clicks read the matching filter list.
                screenPos = 0;
                showPopwindow(v, breedStr);
                break;
            case R.id.tv_caizhi:
            case R.id.rlt_caizhi:
            case R.id.iv_caizhi_arrow:
                screenPos = 2;
                showPopwindow(v, materialStr);
                break;
            case R.id.tv_guige:
            case R.id.rlt_guige:
            case R.id.iv_guige_arrow:
                screenPos = 1;
                showPopwindow(v, specStr);
                break;
            case R.id.tv_gangchang:
            case R.id.rlt_gangchang:
            case R.id.iv_gangchang_arrow:
                screenPos = 3;
                showPopwindow(v, placeStr);
                break;

            // The selected city comes back through the "selectedCity" subscriber, which re-queries
            // with it.
            case R.id.ll_city:
                Intent intent2 = new Intent(getActivity(), CityListActivity.class);
                intent2.putExtra("breedId", breedId);
                startActivity(intent2);
                break;
            case R.id.tv_check:
                // Flips between all items and pinned only, relabels the button to name the other
                // mode, and re-requests with the new isSub.
                if (isSub.equals("0")) {
                    isSub = "1";
                    tv_check.setText(getResources().getString(R.string.price_lookall));
                } else {
                    isSub = "0";
                    tv_check.setText(getResources().getString(R.string.price_lookdingzhi));
                }
                iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
                break;
            case R.id.iv_xy:
                // The chart opens only when the last reply said a chart exists; otherwise the tap
                // does nothing.
                if (isHasChart.equals("true")) {
                    intent = new Intent(mContext, ChartViewActivity.class);
                    intent.putExtra("tableId", tableId);
                    startActivity(intent);
                }
                break;

            ///////////////评论部分//////////////
            case R.id.tv_input:
                showCommentsEdit();
                break;
            case R.id.tv_enterlist:
                intent = new Intent(mContext, CommentListActivity.class);
                intent.putExtra("topicId", topicId);
                intent.putExtra("objectId", marketId);
                intent.putExtra("channelId", "");
                intent.putExtra("replyNum", replyNum);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.tv_comment:
                String inputStr = et_input.getText().toString();
                // Sends the typed text for the current market; the reply reaches updateView's
                // non-"getMarket" branch, which clears the box and updates the count.
                iPriceImpl.saveComment(type, marketId, inputStr, "");
                break;
        }
    }

    /**
     * @param parent     控件
     * @param list_title 要显示的内容
     */
    private void showPopwindow(View parent, List<String> list_title) {
        // The popup and its views are built once and reused; each call only swaps the adapter for
        // the given label list.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = layoutInflater.inflate(R.layout.layout_popwindow_price, null);
            lv_sc = (ListView) popView.findViewById(R.id.lv_sc);
            view_cancel = popView.findViewById(R.id.view_cancel);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        }
        // Turns the opened dropdown's arrow up; refreshScreenBtn turns it back down when the popup
        // is dismissed.
        switch (screenPos) {
            case 0:
                iv_pinming.setImageResource(R.drawable.gray_up_arrow);
                break;
            case 1:
                iv_guige.setImageResource(R.drawable.gray_up_arrow);
                break;
            case 2:
                iv_caizhi.setImageResource(R.drawable.gray_up_arrow);
                break;
            case 3:
                iv_gangchang.setImageResource(R.drawable.gray_up_arrow);
                break;
        }
        priceScreeningListAdapter = new PriceScreeningListAdapter(mContext, list_title);
        lv_sc.setAdapter(priceScreeningListAdapter);
        // The popup list shares onItemClick with lv_breed; onItemClick tells the two apart by
        // parent id.
        lv_sc.setOnItemClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshScreenBtn();
            }
        });

        // A background drawable on a PopupWindow is what lets outside touches and Back dismiss it
        // together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view_line, 0, 0);

        view_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
    }


    /**
     * 加载数据
     */
    public void loadDataToView() {
        // Copies the reply's ids and names into fields, so later requests and the launched screens
        // use the server's current values.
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

        // Refreshes the "评论(n)" label with the new replyNum.
        updateCommBtn();

        tv_city.setText(cityName);
        tv_time.setText(time);
        // Picks the active or inactive chart icon to match whether iv_xy's click will open the
        // chart.
        if (isHasChart.equals("true")) {
            iv_xy.setImageResource(R.drawable.zst_trend_chart_ico);
        } else {
            iv_xy.setImageResource(R.drawable.zst_no_trend_chart_ico);
        }
    }


    public void loadListData(List<GetMarketModel.Markets> list) {
        // Also closes an open filter popup, so choosing a filter both shows the result and hides
        // the menu.
        priceAdapter.updateData(list);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    //渲染下拉各项
    public void translatePos() {
        // Rebuilds all four dropdowns from the reply: "全部" first, then names in filter order, so
        // popup row p maps to filter index p-1.
        breedStr.clear();
        materialStr.clear();
        specStr.clear();
        placeStr.clear();
        breedStr.add(0, "全部");
        materialStr.add(0, "全部");
        specStr.add(0, "全部");
        placeStr.add(0, "全部");
        int i = 0;
        for (i = 0; i < list_breedFilter.size(); i++) {
            breedStr.add(list_breedFilter.get(i).getName());
        }
        for (i = 0; i < list_materialFilter.size(); i++) {
            materialStr.add(list_materialFilter.get(i).getName());
        }
        for (i = 0; i < list_specFilter.size(); i++) {
            specStr.add(list_specFilter.get(i).getName());
        }
        for (i = 0; i < list_placeFilter.size(); i++) {
            placeStr.add(list_placeFilter.get(i).getName());
        }

    }

    //根据筛选更新
    public void screenBreeds(String positionStr) {
        // positionStr lists indices into list_markets, e.g. "0,2,5" shows markets 0, 2 and 5; they
        // must belong to the same reply as list_markets.
        String[] strPos = positionStr.split(",");

        list_curMarket.clear();
        for (int i = 0; i < strPos.length; i++) {
            list_curMarket.add(list_markets.get(Integer.parseInt(strPos[i])));
        }

        loadListData(list_curMarket);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void updateView(BaseModel data) {
        // Any reply whose request id is not "getMarket" is treated as a comment-save reply and
        // cast to SaveCommentModel.
        if (data.getRequestid().equals("getMarket")) {
            getMarketModel = (GetMarketModel) data;
            if (!StringUtils.isBlank(getMarketModel.getToastMsg())) {
                Tools.showToast(mContext, getMarketModel.getToastMsg());
            }
            list_breedFilter = getMarketModel.getBreedFilter();
            list_materialFilter = getMarketModel.getMaterialFilter();
            list_specFilter = getMarketModel.getSpecFilter();
            list_placeFilter = getMarketModel.getPlaceFilter();
            // Cleared and refilled in place because the same list object is handed to
            // ChooseDataActivity.
            list_historyMarket.clear();
            list_historyMarket.addAll(getMarketModel.getHistoryMarkets());
            list_markets = getMarketModel.getMarkets();
            // Starts the list unfiltered, rebuilds the dropdowns, copies the ids, and resets the
            // button labels to their defaults, since older filter selections no longer apply.
            list_curMarket.clear();
            list_curMarket.addAll(list_markets);
            loadListData(list_curMarket);
            translatePos();
            loadDataToView();
            refreshScreenBtnName();
        } else {
            saveCommentModel = (SaveCommentModel) data;
            // The save reply carries the topic id and new reply count, which the comment button
            // and the comment list screen use.
            topicId = saveCommentModel.getTopicId();
            replyNum = saveCommentModel.getReplyNum();
            if (et_input != null) {
                et_input.setText("");
            }
            updateCommBtn();
            String score = saveCommentModel.getScore();
            // A blank score or "0" gives the plain success message; any other value is appended as
            // points earned, e.g. "5" gives "+5".
            if (!StringUtils.isBlank(score) && !score.equals("0"))
                Tools.showToast(getActivity(), "发布成功，赚取积分 +" + score);
            else Tools.showToast(getActivity(), "发布成功");
        }
    }

    /**
     * 更新评价按钮
     */
    public void updateCommBtn() {
        // Guarded because the count can change from an event or a reply even when the view fields
        // are not set.
        if (tv_commentlist != null) {
            tv_commentlist
                    .setText("评论(" + replyNum + ")");
        }
    }

    /**
     * 显示评论文字
     */
    private void showCommentsText() {
        ic_inputEt.setVisibility(View.GONE);
        ic_comments.setVisibility(View.VISIBLE);
    }

    /**
     * 显示评论编辑框
     */
    private void showCommentsEdit() {
        ic_inputEt.setVisibility(View.VISIBLE);
        ic_comments.setVisibility(View.GONE);
        et_input.requestFocus();
        // Focuses the editor and toggles the soft keyboard so the user can type right away.
        InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void showDialog() {
        mProgressDialog.show();
    }

    @Override
    public void dismissDialog() {
        mProgressDialog.dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_breed:
                // Indexes the filtered list, so the detail screen gets the market that was tapped.
                GetMarketModel.Markets data = list_curMarket.get(position);
                Intent intent = new Intent(mContext, MarketDetailActivity.class);
                intent.putExtra("market", data);
                intent.putExtra("city", cityName);
                intent.putExtra("marketId", marketId);
                intent.putExtra("breedId", breedId);
                intent.putExtra("tableId", tableId);
                intent.putExtra("time", time);
                startActivity(intent);
                break;
            case R.id.lv_sc:
                // All four labels are reset first, so only the dropdown just used shows a
                // selection; filters do not combine, and each one starts again from the full
                // list_markets.
                refreshScreenBtnName();
                // Row 0 is "全部"; rows from 1 map to filter index position-1, e.g. material row 3
                // uses list_materialFilter.get(2).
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
                            tv_caizhi.setText(list_materialFilter.get(position - 1).getName());
                            break;

                        case 3:
                            screenBreeds(list_placeFilter.get(position - 1).getPosition());
                            tv_gangchang.setText(list_placeFilter.get(position - 1).getName());
                            break;
                    }

                } else {
                    //全部
                    list_curMarket.clear();
                    list_curMarket.addAll(list_markets);
                    loadListData(list_curMarket);
                }
                break;
            default:
                break;
        }
    }

    ///////////////////////////////////////////
    // 接受eventBus消息
    @Subscriber(tag = "com.milalin.android.steelphone.choosetimetoprice")
    public void updateBreeds(List<Object> list) {
        // Index 1 of the event list holds the chosen history entry; its marketId and time replace
        // the current ones before re-querying.
        GetMarketModel.HistoryMarkets histotyMarkets = (GetMarketModel.HistoryMarkets) list.get(1);
        marketId = histotyMarkets.getMarketId();
        time = histotyMarkets.getMarketTime();
        tv_time.setText(time);
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName,
                marketId, tableId, isSub);
    }

    @Subscriber(tag = "com.milalin.android.steelphone.marketspectoprice")
    public void updateMarketSpec(String tag) {
        // The spec screen's event forces pinned-only mode and relabels the toggle to match before
        // re-querying.
        isSub = "1";
        tv_check.setText(getResources().getString(R.string.price_lookall));
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName,
                marketId, tableId, isSub);
    }

    @Subscriber(tag = "selectedCity")
    public void updateMarketSpec(List<Object> list) {
        // Index 1 holds the chosen city; marketId and tableId are cleared so the next request is
        // not tied to the old city's market.
        CitysData.City city = (CitysData.City) list.get(1);
        cityId = city.getId();
        cityName = city.getName();
        marketId = "";
        tableId = "";
        tv_city.setText(cityName);
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName,
                marketId, tableId, isSub);
    }

    @Subscriber(tag = "com.milalin.android.steelphone.updatereplynum")
    public void updateReplyNum(List<String> list) {

        // Index 0 is a market id, 1 the topic id and 2 the reply count; the values apply only when
        // the id matches the market shown, but the label is refreshed either way.
        if (marketId.equals(list.get(0))) {
            topicId = list.get(1);
            replyNum = list.get(2);
        }
        updateCommBtn();
    }

    /**
     * 刷新筛选按钮
     */
    public void refreshScreenBtn() {
        // Called from the popup's dismiss listener; it turns back down only the arrow that
        // screenPos names.
        switch (screenPos) {
            case 0:
                iv_pinming.setImageResource(R.drawable.gray_down_arrow);
                break;
            case 1:
                iv_guige.setImageResource(R.drawable.gray_down_arrow);
                break;
            case 2:
                iv_caizhi.setImageResource(R.drawable.gray_down_arrow);
                break;
            case 3:
                iv_gangchang.setImageResource(R.drawable.gray_down_arrow);
                break;
        }
    }

    public void refreshScreenBtnName() {
        // Default captions for the four filter buttons, used after a new reply and before each
        // filter choice.
        tv_pinming.setText("品名");
        tv_guige.setText("规格");
        tv_caizhi.setText("材质");
        tv_gangchang.setText("钢厂");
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

    @Override
    public void onDestroy() {
        // Cancels any request still running so its callback does not reach a destroyed fragment.
        if (iPriceImpl != null)
            iPriceImpl.cancelRequest();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Saves the current query under keys prefixed with breedId, then resets the flags so a
        // recreated view loads again once it is visible.
        PreferencesUtils.putString(mContext, breedId + "hot_breedName", breedName);
        PreferencesUtils.putString(mContext, breedId + "hot_cityId", cityId);
        PreferencesUtils.putString(mContext, breedId + "hot_cityName", cityName);
        isFirstShow = true;
        isInitView = false;
        isVisible = false;
        super.onDestroyView();
    }
}
