/*
 * Shows a stainless-steel price table for one channel: it loads market rows through the price
 * layer, lets the user narrow them with four single-choice filter popups, switch between all rows
 * and subscribed rows, change breed, date or spec, open a chart, and post or read comments.
 * Loading is requested through IPriceAO, and every response comes back through updateView, which
 * refreshes the list, the filter lists and the header fields. Breed, date and spec choices return
 * either through onActivityResult or through event-bus subscribers, and each one re-requests the
 * data with the current ids. The breed and city choice is stored in preferences per channel when
 * the view is destroyed and read back on the next load.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IPriceAO;
import com.milalin.android.steelphone.ao.impl.PriceImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.BreedByParentIdModel;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.entity.SaveCommentModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.ChartViewActivity;
import com.milalin.android.steelphone.view.activity.ChooseChildBreedsActivity;
import com.milalin.android.steelphone.view.activity.ChooseDataActivity;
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

public class StainlessSteelMarketFragment extends BaseFragment implements View.OnClickListener ,IBaseViewInterface,AdapterView.OnItemClickListener{
    private static final String TAG = "StainlessSteelMarketFragment";
    private static final boolean DEBUG = false;
    private TextView tv_input, tv_commentlist, tv_publish;

    private EditText et_input;
    private View ic_inputEt, ic_comments;
    /**
     * Text toggles between the "look all" and "look subscribed" labels as isSub flips.
     */
    private TextView tv_check;//对应顶部right
    private TextView tv_delete;//对应订阅spec
    private TextView tv_pinming;
    private TextView tv_guige, tv_caizhi, tv_gangchang;
    private TextView tv_breed, tv_time;
    private ImageView iv_pinming, iv_guige, iv_caizhi, iv_gangchang, iv_xy;
    private ListView lv_breed;

    private View view_line;
    private PopupWindow popupWindow;
    private View popView;
    private ListView lv_sc;
    /** 筛选的View区域 */
    private View rlt_pinzhong,rlt_guige,rlt_caizhi,rlt_gangchang;
    /** 取消筛选区域 */
    private View view_cancel;
    private PriceAdapter priceAdapter;
    private PriceScreeningListAdapter priceScreeningListAdapter;

    /**
     * Kept as a single instance that is cleared and refilled, and passed to the date chooser as
     * the list of selectable dates.
     */
    private ArrayList<GetMarketModel.HistoryMarkets> list_historyMarket = new ArrayList<>();
    /** 保存所有数据 */
    private List<GetMarketModel.Markets> list_markets = new ArrayList<>();
    /**
     * Created in onCreateView after initView, so initData and every click handler can rely on it
     * being set.
     */
    private IPriceAO priceImpl;
    /**
     * The four filter lists are replaced on every getMarket response; each entry carries a name
     * and a comma-separated string of row indices into list_markets.
     */
    private List<GetMarketModel.BreedFilter> list_breedFilter = new ArrayList<>();
    private List<GetMarketModel.MaterialFilter> list_materialFilter = new ArrayList<>();
    private List<GetMarketModel.PlaceFilter> list_placeFilter = new ArrayList<>();
    private List<GetMarketModel.SpecFilter> list_specFilter = new ArrayList<>();

    private GetMarketModel getMarketModel;

    /**
     * Request parameters echoed by the server and sent again on each reload, so the current breed,
     * city, market and table carry over between requests.
     */
    private String breedId = "", breedName = "";
    private String cityId = "", cityName = "";
    private String marketId = "";
    private String tableId = "", tableName = "";
    private String time = "";
    private String isHasChart = "";
    private String replyNum = "";
    private String topicId = "";
    /**
     * "0" requests all rows and "1" requests only subscribed rows; only these two values are ever
     * assigned.
     */
    private String isSub = "0";
    private SaveCommentModel saveCommentModel;
    /** 当前显示的集合 */
    private List<GetMarketModel.Markets> list_curMarket = new ArrayList<>();
    /** 当前弹窗的数据集合 */
    private List<String> list_curStr = new ArrayList<>();
    /**
     * Display names for the four popups; index 0 is always the 全部 entry and index i is the name of
     * filter i-1.
     */
    private List<String> breedStr = new ArrayList<>();
    private List<String> materialStr = new ArrayList<>();
    private List<String> specStr = new ArrayList<>();
    private List<String> placeStr = new ArrayList<>();
    private Context mContext;
    /**
     * Which popup is active: 0 breed, 1 spec, 2 material, 3 place; set before showPopwindow, and
     * read by showPopwindow, onItemClick and refreshScreenBtn.
     */
    private int screenPos = 0;
    private ProgressDialog mProgressDialog;
    //控制可否自动刷新
    private boolean isFirstShow=true,isInitView=false,isVisible=false;
    /** 传递进来的 */
    private String channelId = "";
    private CustomRelativeLayoutView rlt_root;
    /**
     * Loads data the first time the page becomes visible. The load also needs the view to exist
     * (isInitView), so whichever of this call and onCreateView comes last actually starts the
     * request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirstShow makes later visibility changes skip the reload; onDestroyView sets it back
        // to true, so a recreated view loads again.
        if(isVisibleToUser&&isFirstShow){
            //再设置一个为可见
            Log.d(TAG,"setUserVisibleHint方法");
            isVisible=true;
            isFirstShow=false;
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_stainless_steel_market, null);
        mContext = getActivity();
        // The saved value, when present, replaces the argument, so the channel survives recreation
        // through onSaveInstanceState.
        channelId=getArguments().getString("channelId");
        if (savedInstanceState != null) {
            channelId=savedInstanceState.getString("channelId");
        }
        initView(view);
        isInitView=true;
        // Must run before initData below, because initData calls priceImpl.getBreed.
        priceImpl = new PriceImpl(getActivity(), this);
        initData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing for analytics is paired with onPageStart in onResume, both under the TAG
        // name.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("channelId",channelId);
    }
    /**
     * Runs only when the view exists and the page has been visible once, and does nothing
     * otherwise. Keys are prefixed with channelId, so channel "5" reads "5stainless_breedId"; when
     * no breed is saved the channel id itself is used as the breed id. marketId and tableId keep
     * their current values.
     */
    private void initData(){
        if(isInitView&&isVisible) {
            breedId = PreferencesUtils.getString(mContext, channelId+"stainless_breedId", "");
            breedName = PreferencesUtils.getString(mContext, channelId+"stainless_breedName", "");
            cityId = PreferencesUtils.getString(mContext, channelId+"stainless_cityId", "");
            cityName = PreferencesUtils.getString(mContext, channelId+"stainless_cityName", "");
            if(StringUtils.isBlank(breedId)){
                breedId = channelId;
            }
            priceImpl.getBreed(breedId,breedName,cityId,cityName,marketId,tableId,isSub);
        }
    }
    private void initView(View view) {
        rlt_root= (CustomRelativeLayoutView) view.findViewById(R.id.rlt_root);
        // Called when the root layout reports a change; if the keyboard is no longer in input
        // mode, the bottom bar returns from the edit box to the comment buttons.
        rlt_root.setInputTypeListen(new CustomRelativeLayoutView.CustomRelativeListen() {
            @Override
            public void isVisible() {
                if(!rlt_root.isInputType()){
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
        ic_comments.setVisibility(View.VISIBLE);
        ic_inputEt = view.findViewById(R.id.ic_inputet);
        ic_inputEt.setVisibility(View.GONE);

        /** 流程筛选的图标 */
        iv_pinming = (ImageView) view.findViewById(R.id.iv_pinzhong_arrow);
        iv_pinming.setOnClickListener(this);
        iv_caizhi = (ImageView) view.findViewById(R.id.iv_caizhi_arrow);
        iv_caizhi.setOnClickListener(this);
        iv_guige = (ImageView) view.findViewById(R.id.iv_guige_arrow);
        iv_guige.setOnClickListener(this);
        iv_gangchang = (ImageView) view.findViewById(R.id.iv_gangchang_arrow);
        iv_gangchang.setOnClickListener(this);
        /** 品种 */
        tv_breed = (TextView) view.findViewById(R.id.tv_breed);
        tv_breed.setOnClickListener(this);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        /** 品名 */
        tv_pinming = (TextView) view.findViewById(R.id.tv_pinming);
        tv_pinming.setOnClickListener(this);
        tv_guige = (TextView) view.findViewById(R.id.tv_guige);
        tv_guige.setOnClickListener(this);
        tv_caizhi = (TextView) view.findViewById(R.id.tv_caizhi);
        tv_caizhi.setOnClickListener(this);
        tv_gangchang = (TextView) view.findViewById(R.id.tv_gangchang);
        tv_gangchang.setOnClickListener(this);

        /** 定制过滤 */
        tv_check = (TextView) view.findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        /**xy图标*/
        iv_xy = (ImageView) view.findViewById(R.id.iv_xy);
        iv_xy.setOnClickListener(this);
        /** 评论和输入框的底部评论区域切换 */
        ic_comments = view.findViewById(R.id.ic_comments);
        ic_comments.setVisibility(View.VISIBLE);
        ic_inputEt = view.findViewById(R.id.ic_inputet);
        ic_inputEt.setVisibility(View.GONE);

        /** 流程筛选 */
        view_line = view.findViewById(R.id.view_line2);
        rlt_pinzhong = view.findViewById(R.id.rlt_pinzhong);
        rlt_pinzhong.setOnClickListener(this);
        rlt_guige = view.findViewById(R.id.rlt_guige);
        rlt_guige.setOnClickListener(this);
        rlt_caizhi = view.findViewById(R.id.rlt_caizhi);
        rlt_caizhi.setOnClickListener(this);
        rlt_gangchang = view.findViewById(R.id.rlt_gangchang);
        rlt_gangchang.setOnClickListener(this);

        /** ListView */
        lv_breed = (ListView) view.findViewById(R.id.lv_breed);
        lv_breed.setOnItemClickListener(this);
        // 进度对话框
        mProgressDialog = Tools.createProgressDialog(mContext);
        dismissDialog();
    }

    /**
     * Routes every clicked view; screens that pick a date, a spec or a breed report back later
     * through the subscribers or onActivityResult, not through a return value here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_function:
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.tv_time:
                // The chosen date comes back through updateBreeds on the "choosetimetoprice" tag,
                // not as an activity result.
                Intent intent = new Intent(mContext, ChooseDataActivity.class);
                intent.putExtra("breedId",breedId);
                intent.putExtra("historymarket",list_historyMarket);
                startActivity(intent);
                break;
            case R.id.tv_delete:
                // Changes made in the spec screen come back through updateMarketSpec, which
                // switches the list to subscribed rows.
                intent = new Intent(mContext, MarketSpecActivity.class);
                intent.putExtra("tableId",tableId);
                intent.putExtra("breedId",breedId);
                startActivity(intent);
                break;
            case R.id.tv_breed:
                intent = new Intent(mContext,ChooseChildBreedsActivity.class);
                intent.putExtra("breedId", breedId);
                // Request code 101 is the one matched in onActivityResult to read the chosen child
                // breed.
                startActivityForResult(intent,101);
                break;
            case R.id.tv_caizhi:
            case R.id.rlt_caizhi:
            case R.id.iv_caizhi_arrow:
                // screenPos must be set before showPopwindow, which flips the matching arrow and
                // wires the item clicks.
                screenPos = 2;
                showPopwindow(v, materialStr);
                break;
            case R.id.tv_check:
                // Flips between all rows ("0") and subscribed rows ("1"), relabels the button to
                // offer the other mode, then reloads with the new flag.
                if(isSub.equals("0")){
                    isSub = "1";
                    tv_check.setText(getResources().getString(R.string.price_lookall));
                } else {
                    isSub = "0";
                    tv_check.setText(getResources().getString(R.string.price_lookdingzhi));
                }
                priceImpl.getBreed(breedId,breedName,cityId,cityName,marketId,tableId,isSub);
                break;
            case R.id.iv_xy:
                // The chart opens only when the server sent exactly "true"; any other value leaves
                // the click with no effect.
                if(isHasChart.equals("true")){
                    intent = new Intent(mContext, ChartViewActivity.class);
                    intent.putExtra("tableId",tableId);
                    startActivity(intent);
                } else {
                    return;
                }
                break;
            case R.id.rlt_pinzhong:
            case R.id.tv_pinming:
            case R.id.iv_pinzhong_arrow:
                screenPos = 0;
                showPopwindow(v, breedStr);
                break;
            case R.id.rlt_guige:
            case R.id.tv_guige:
            case R.id.iv_guige_arrow:
                screenPos = 1;
                showPopwindow(v, specStr);
                break;
            case R.id.rlt_gangchang:
            case R.id.tv_gangchang:
            case R.id.iv_gangchang_arrow:
                screenPos = 3;
                showPopwindow(v, placeStr);
                break;
            /** 输入评论 */
            case R.id.tv_input:
                showCommentsEdit();
                break;
            /** 进入评论列表 */
            case R.id.tv_enterlist:
                intent = new Intent(mContext,CommentListActivity.class);
                intent.putExtra("topicId", topicId);
                intent.putExtra("objectId", marketId);
                intent.putExtra("channelId","");
                intent.putExtra("replyNum",replyNum);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            /** 发布评论 */
            case R.id.tv_comment:
                String inputStr = et_input.getText().toString();
                // Posts the comment with type "1" against the current market; the result arrives
                // in updateView's non-getMarket branch, which clears the input and updates the
                // count.
                priceImpl.saveComment("1", marketId, inputStr, "");
                break;
        }
    }

    /**
     * 显示筛选内容的弹窗
     * @param parent
     */
    private void showPopwindow(View parent, List<String> list_title) {
        // The popup and its views are built once and reused; only the adapter and the item data
        // change per call. The list always drops down from view_line, not from the clicked view.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = layoutInflater.inflate(
                    R.layout.layout_popwindow_price, null);
            lv_sc = (ListView) popView.findViewById(R.id.lv_sc);
            view_cancel = popView.findViewById(R.id.view_cancel);
            popupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // 动画效果
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        }

        // Flips the active filter's arrow up; the dismiss listener flips it back down using the
        // same screenPos.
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
        // A new adapter is built on each opening so the list shows whichever name list was passed
        // in.
        priceScreeningListAdapter = new PriceScreeningListAdapter(mContext, list_title);
        lv_sc.setAdapter(priceScreeningListAdapter);
        lv_sc.setOnItemClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        refreshScreenBtn();
                    }
                });
        // A background drawable lets outside touches close the focusable popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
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
     * 将行情数据展示到界面上
     */
    public void loadDataToView(){
        // Copies the ids the server settled on into the request fields, so the next reload,
        // comment or detail screen uses the market and table actually shown.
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

        tv_breed.setText(breedName);
        tv_time.setText(time);

        // The icon reflects chart availability using the same "true" check as the iv_xy click.
        if(isHasChart.equals("true")){
            iv_xy.setImageResource(R.drawable.zst_trend_chart_ico);
        } else {
            iv_xy.setImageResource(R.drawable.zst_no_trend_chart_ico);
        }
    }

    /**
     * 显示数据适配器
     */
    public void loadListData(List<GetMarketModel.Markets> data){
        // A new adapter replaces the old one on every call, and any open filter popup is closed so
        // the list is visible.
        priceAdapter = new PriceAdapter(mContext, data);
        lv_breed.setAdapter(priceAdapter);
        if(popupWindow!=null&&popupWindow.isShowing())popupWindow.dismiss();
    }

    /**
     * 评论按钮更新评论数量
     */
    public void updateCommBtn(){
        if(tv_commentlist != null){
            // Shows the count between parentheses, e.g. replyNum "12" gives 评论(12).
            tv_commentlist.setText("评论(" + replyNum + ")");
        }
    }
    /**
     * 更新每个List的对应名字
     */
    public void translatePos(){
        breedStr.clear();
        materialStr.clear();
        specStr.clear();
        placeStr.clear();

        breedStr.add(0,"全部");
        materialStr.add(0,"全部");
        specStr.add(0,"全部");
        placeStr.add(0,"全部");

        for(int i = 0; i < list_breedFilter.size(); i++){
            breedStr.add(list_breedFilter.get(i).getName());
        }
        for(int i = 0; i< list_materialFilter.size(); i++){
            materialStr.add(list_materialFilter.get(i).getName());
        }
        for(int i = 0; i < list_specFilter.size(); i++){
            specStr.add(list_specFilter.get(i).getName());
        }
        for(int i = 0; i< list_placeFilter.size(); i++){
            placeStr.add(list_placeFilter.get(i).getName());
        }
    }

    /**
     * 自动筛选
     * @param str
     */
    public void screenBreeds(String str){
        String[] strPos = str.split(",");
        list_curMarket.clear();
        for(int i = 0; i < strPos.length; i++){
            int pos = Integer.parseInt(strPos[i]);
            list_curMarket.add(list_markets.get(pos));
        }
        loadListData(list_curMarket);
        if(popupWindow!=null&&popupWindow.isShowing())popupWindow.dismiss();
    }

    @Override
    public void updateView(BaseModel data) {
        // Only "getMarket" responses are market data; every other response is cast to
        // SaveCommentModel.
        if(data.getRequestid().equals("getMarket")) {
            getMarketModel = (GetMarketModel) data;
            if (!StringUtils.isBlank(getMarketModel.getToastMsg())){
                Tools.showToast(mContext, getMarketModel.getToastMsg());
            }

            list_breedFilter = getMarketModel.getBreedFilter();
            list_materialFilter = getMarketModel.getMaterialFilter();
            list_specFilter = getMarketModel.getSpecFilter();
            list_placeFilter = getMarketModel.getPlaceFilter();
            // History is copied into the existing list instead of replacing the reference, so the
            // same list instance keeps being passed to the date chooser.
            list_historyMarket.clear();
            list_historyMarket.addAll(getMarketModel.getHistoryMarkets());
            list_markets = getMarketModel.getMarkets();
            // Every new response restarts from the unfiltered rows.
            list_curMarket.clear();
            list_curMarket.addAll(list_markets);
            loadListData(list_curMarket);
            // translatePos must follow the filter lists assigned above so the popups match the new
            // data; labels are reset because earlier filter choices no longer apply.
            translatePos();
            loadDataToView();
            refreshScreenBtnName();
        } else {
            saveCommentModel = (SaveCommentModel) data;
            // The server may return a new topic id after the first comment, so later list views
            // use it.
            topicId = saveCommentModel.getTopicId();
            replyNum = saveCommentModel.getReplyNum();
            if(et_input != null) et_input.setText("");
            updateCommBtn();
            String score = saveCommentModel.getScore();
            // A blank or "0" score gives the plain success toast; otherwise the score is appended,
            // e.g. "5" gives +5.
            if(StringUtils.isBlank(score)||score.equals("0")) {
                Tools.showToast(getActivity(), "发布成功");
            } else {
                Tools.showToast(getActivity(), "发布成功，赚取积分 +" + score);
            }
        }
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
        switch (parent.getId()){
            case R.id.lv_breed:
                // list_curMarket is the list the adapter shows, so the row position indexes the
                // filtered rows directly.
                GetMarketModel.Markets data = list_curMarket.get(position);
                Intent intent = new Intent(mContext, MarketDetailActivity.class);
                intent.putExtra("market",data);
                intent.putExtra("city",cityName);
                intent.putExtra("marketId",marketId);
                intent.putExtra("breedId",breedId);
                intent.putExtra("tableId",tableId);
                intent.putExtra("time",time);
                startActivity(intent);
                break;
            case R.id.lv_sc:
                // Filters do not combine: all labels are reset first and only the chosen one is
                // set, and screenBreeds always picks from the full list_markets.
                refreshScreenBtnName();
                // Row 0 is the 全部 entry added by translatePos and restores every row; row p>0
                // selects filter p-1.
                if((position-1) >=0 ) {
                    switch (screenPos) {
                        case 0:// 品种
                            screenBreeds(list_breedFilter.get(position-1).getPosition());
                            tv_pinming.setText(list_breedFilter.get(position-1).getName());
                            break;
                        case 1:// 规格
                            screenBreeds(list_specFilter.get(position-1).getPosition());
                            tv_guige.setText(list_specFilter.get(position-1).getName());
                            break;
                        case 2:// 材质
                            screenBreeds(list_materialFilter.get(position-1).getPosition());
                            tv_caizhi.setText(list_materialFilter.get(position-1).getName());
                            break;
                        case 3:// 钢厂
                            screenBreeds(list_placeFilter.get(position-1).getPosition());
                            tv_gangchang.setText(list_placeFilter.get(position-1).getName());
                            break;
                    }
                } else {
                    list_curMarket.clear();
                    list_curMarket.addAll(list_markets);
                    loadListData(list_curMarket);
                }
                break;
        }
    }

    /**
     * The event is a two-element list of a breed id and a HistoryMarkets; events whose breed
     * differs from the current one are ignored. The chosen date's market id is kept for the
     * reload.
     */
    @Subscriber(tag = "com.milalin.android.steelphone.choosetimetoprice")
    public void updateBreeds(List<Object> list){
        if( breedId!=null&&breedId.equals((String) list.get(0))) {
            GetMarketModel.HistoryMarkets histotyMarkets = (GetMarketModel.HistoryMarkets)list.get(1);
            marketId = histotyMarkets.getMarketId();
            time = histotyMarkets.getMarketTime();
            tv_time.setText(time);
            priceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
        }

    }

    @Subscriber(tag = "com.milalin.android.steelphone.marketspectoprice")
    public void updateMarketSpec(String str){
        // Acts only for the current breed, then forces the subscribed view ("1") and reloads.
        if( breedId!=null&&breedId.equals(str)){
            isSub = "1";
            tv_check.setText(getResources().getString(R.string.price_lookall));
            priceImpl.getBreed(breedId,breedName,cityId,cityName,marketId,tableId,isSub);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, or that come without data, leave the current selection
        // unchanged.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if(data != null) {
                        Log.d(TAG,"onActivityResult breedId: "+breedId);
                        BreedByParentIdModel.Breeds breed = (BreedByParentIdModel.Breeds)data.getSerializableExtra("childBreed");
                        breedId = breed.getId();
                        breedName = breed.getName();
                        // Market and table are cleared so the reload is not tied to the previous
                        // breed's market or table; the response fills them in again.
                        marketId = "";
                        tableId = "";

                        //结果回填
                        tv_breed.setText(breedName);
                        priceImpl.getBreed(breedId,breedName,cityId,cityName,marketId,tableId,isSub);
                    }
                    break;
            }
        }
    }
    /**
     * 恢复筛选按钮的箭头
     */
    public void refreshScreenBtn(){
        // Uses the screenPos that was active when the popup opened, so only that filter's arrow
        // points down again.
        switch (screenPos){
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

    /**
     * 刷新筛选按钮的名字
     */
    public void refreshScreenBtnName(){
        // Restores the default caption of all four filter buttons; onItemClick then sets the
        // chosen one.
        tv_pinming.setText("城市");
        tv_guige.setText("规格");
        tv_caizhi.setText("材质");
        tv_gangchang.setText("钢厂");
    }
    /**
     * 只显示评论
     */
    private void showCommentsText(){
        //取消输入型态
        ic_inputEt.setVisibility(View.GONE);
        //切换为评论型态
        ic_comments.setVisibility(View.VISIBLE);
    }
    /**
     * 显示输入框
     */
    private void showCommentsEdit(){
        //切换为输入型态
        ic_inputEt.setVisibility(View.VISIBLE);
        ic_comments.setVisibility(View.GONE);
        // Focus is requested before toggling the keyboard so the soft input attaches to the
        // comment box.
        et_input.requestFocus();
        ((InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void onDestroy() {
        // Asks the price layer to cancel outstanding requests before the fragment goes away.
        if (priceImpl != null) {
            priceImpl.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Saves under the same channel-prefixed keys that initData reads, so the next view
        // restores this breed and city; market, table and isSub are not saved.
        PreferencesUtils.putString(mContext, channelId+"stainless_breedId", breedId);
        PreferencesUtils.putString(mContext, channelId+"stainless_breedName", breedName);
        PreferencesUtils.putString(mContext, channelId+"stainless_cityId", cityId);
        PreferencesUtils.putString(mContext, channelId+"stainless_cityName", cityName);
        // Resetting the flags makes the next onCreateView plus visibility pass through initData
        // again.
        isFirstShow=true;
        isInitView=false;
        isVisible=false;
        super.onDestroyView();
    }
}
