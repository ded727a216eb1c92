/*
 * Shows the construction-steel market price list for one breed, with four filter popups, three
 * index tiles, a trend-chart link and a comment bar. Loading starts through initData, which both
 * setUserVisibleHint and onCreateView call, and which sends a request only once the view is built
 * and the page is visible. The PriceImpl request object is given this fragment as its view
 * callback. Its "getMarket" replies arrive in updateView, which stores the filter lists and market
 * rows, rebuilds the popup labels and refreshes the header. Other screens report city, date and
 * subscription choices through EventBus subscribers that check breedId and then re-request. A drag
 * on the list slides the index block 90dp up or back down.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.milalin.android.steelphone.ao.impl.PriceImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.BuildChannelModel;
import com.milalin.android.steelphone.entity.CitysData;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.entity.SaveCommentModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.DensityUtils;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.ChartViewActivity;
import com.milalin.android.steelphone.view.activity.ChooseDataActivity;
import com.milalin.android.steelphone.view.activity.CityListActivity;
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
 * 建筑钢材-价格指数
 *
 */
public class BuildPriceFragment extends BaseFragment implements View.OnClickListener, IBaseViewInterface, AdapterView.OnItemClickListener, Animator.AnimatorListener,View.OnTouchListener, AbsListView.OnScrollListener {

    /**
     * Tag for every Log call in this fragment.
     */
    private static final String TAG = "BuildPriceFragment";
    private static final boolean DEBUG = false;
    private Context mContext;
    private View rlt_pinzhong, rlt_guige, rlt_caizhi, rlt_gangchang;
    private TextView tv_pinming, tv_guige, tv_caizhi, tv_gangchang, tv_city, tv_time, tv_input;
    private TextView tv_check, tv_delete;
    private ImageView iv_pinming, iv_guige, iv_caizhi, iv_gangchang, iv_xy;
    private ListView lv_breed;
    private LinearLayout ll_city, ll_time;
    private LinearLayout movableLayout;

    private EditText et_input;
    private LinearLayout gujia_view0, gujia_view1, gujia_view2;

    private TextView tvOneName, tvOnePrice, tvOnePercent, tvTwoName, tvTwoPrice, tvTwoPercent, tvThirdName, tvThirdPrice, tvThirdPercent;

    private TextView tv_commentlist, tv_publish;
    private View ic_comments, ic_inputEt;
    private CustomRelativeLayoutView rlt_root;

    private PopupWindow popupWindow;
    private ListView lv_sc;
    private PriceAdapter priceAdapter;
    /**
     * Last "getMarket" response. loadDataToView reads its fields, so it is set in updateView
     * before that call.
     */
    private GetMarketModel getMarketModel = null;

    /**
     * Channel data from the fragment arguments, replaced by saved state after recreation. Its
     * getXpic list fills the three index tiles and their article links, but only when it has
     * exactly three entries.
     */
    private BuildChannelModel buildChannelData;

    /**
     * Declared as an ArrayList so it can go straight into the date-picker intent extra. updateView
     * clears and refills it in place rather than replacing it.
     */
    private ArrayList<GetMarketModel.HistoryMarkets> list_historyMarket = new ArrayList<>();
    /**
     * Full, unfiltered market rows from the last response. Filter positions index into this list,
     * and onItemClick restores it when "全部" is picked.
     */
    private List<GetMarketModel.Markets> list_markets = new ArrayList<>();
    /**
     * Each filter entry's getPosition is a comma-separated list of indexes into list_markets.
     * Popup row n maps to entry n-1, because row 0 is "全部".
     */
    private List<GetMarketModel.BreedFilter> list_breedFilter = new ArrayList<>();
    private List<GetMarketModel.MaterialFilter> list_materialFilter = new ArrayList<>();
    private List<GetMarketModel.PlaceFilter> list_placeFilter = new ArrayList<>();
    private List<GetMarketModel.SpecFilter> list_specFilter = new ArrayList<>();

    /**
     * Request parameters that every getBreed call resends. An empty string means nothing chosen
     * yet. breedId comes from the arguments, and the others are overwritten from each response in
     * loadDataToView.
     */
    private String breedId = "", breedName = "", cityId = "", cityName = "", marketId = "";
    /**
     * isHasChart is compared with the literal "true". type is sent with comment saves and the
     * comment list. isSub only alternates between "0" and "1" and goes with every getBreed
     * request.
     */
    private String tableId = "", tableName = "", time = "", isHasChart = "", replyNum = "", topicId = "", type = "1", isSub = "0";

    // 当前市场价格
    private List<GetMarketModel.Markets> list_curMarket = new ArrayList<>();

    // 筛选数据
    private List<String> list_curStr = new ArrayList<>();
    /**
     * Popup label lists built by translatePos. Index 0 is always "全部", followed by the filter
     * names in server order. The lists are cleared and refilled, never replaced.
     */
    private List<String> breedStr = new ArrayList<>();
    private List<String> materialStr = new ArrayList<>();
    private List<String> specStr = new ArrayList<>();
    private List<String> placeStr = new ArrayList<>();

    private View popView, view_line;
    /**
     * Which filter popup is open: 0 breed, 1 spec, 2 material, 3 place. onClick sets it before
     * showPopwindow, and it picks both the arrow icon to flip and the filter list used in
     * onItemClick.
     */
    private int screenPos = 0;

    /**
     * Rebuilt on every showPopwindow call around the label list for the chosen filter.
     */
    private PriceScreeningListAdapter priceScreeningListAdapter;
    /**
     * Area of the popup layout that closes the popup when tapped.
     */
    private View view_cancel = null;
    private IPriceAO iPriceImpl;
    private SaveCommentModel saveCommentModel;
    /**
     * Created once in initView and left hidden. showDialog and dismissDialog toggle it around
     * requests.
     */
    private ProgressDialog mProgressDialog;

//   true 第一次可见
    private boolean isFirstShow = true;
//    true 初始化完成
    private boolean isInitView = false;
//    true 标示可见
    private boolean isVisible = false;

    /**
     * True while the index block is slid up. It flips after each slide animation and decides which
     * direction the next drag may animate.
     */
    private boolean mIsIndexHide = false;
    /**
     * Set to true whenever a slide animation starts.
     */
    private boolean mIsAnim = false;

    /**
     * Touch position from the previous event. onTouch measures each move against it and then
     * overwrites it.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Per-move decisions in onTouch: isUp starts an upward slide and isDown starts a downward one.
     * Both are recomputed on every ACTION_MOVE.
     */
    private boolean isDown = false;
    private boolean isUp = false;
    /**
     * True while the block is slid up. loadListData then applies a -90dp top margin to the list,
     * and the downward slide resets it to 0.
     */
    private boolean isHide = false;
    private boolean isScrollable = true;
    /**
     * True once the spacer header has scrolled out of view, as set in onScroll. An upward slide is
     * allowed only then.
     */
    private boolean isThirdVisible = false;

    public BuildPriceFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager calls this for page visibility. Only the first visible call after creation, or
        // after onDestroyView resets isFirstShow, triggers loading.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isFirstShow) {
            Log.d(TAG, "setUserVisibleHint isVisibleToUser: " + isVisibleToUser + " isFirstShow: " + isFirstShow + " breedId: " + breedId);
            isVisible = true;
            isFirstShow = false;
            // If the view is not built yet, initData does nothing here. onCreateView's own
            // initData call then loads, because isVisible is already true by that time.
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_build_price, null);
        mContext = getActivity();

        // getArguments must be set and must carry "buildChannelData": initView dereferences it
        // without a null check.
        buildChannelData = (BuildChannelModel) getArguments().getSerializable("buildChannelData");

        breedId = getArguments().getString("breedId");
        // On recreation, the saved channel data and breedId take precedence over the arguments.
        if(null != savedInstanceState){
            buildChannelData = (BuildChannelModel) savedInstanceState.getSerializable("buildChannelData");
            breedId = savedInstanceState.getString("breedId");
        }

        initView(view);
        // Set before initData so its isInitView guard can pass.
        isInitView = true;
        // The adapter starts on the empty list_markets. Later content arrives through updateData
        // in loadListData.
        priceAdapter = new PriceAdapter(mContext, list_markets);
        lv_breed.setAdapter(priceAdapter);

        // Handing this fragment to PriceImpl routes request results to updateView and the progress
        // calls to showDialog and dismissDialog.
        iPriceImpl = new PriceImpl(getActivity(), this);
        Log.d(TAG, "onCreateView isInitView: " + isInitView + " breedId: " + breedId);

        // 初始化数据
        initData();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same two values onCreateView reads back, so a recreated fragment reloads the
        // same breed.
        outState.putSerializable("buildChannelData", buildChannelData);
        outState.putString("breedId", breedId);
    }

    private void initData() {
        // Requests data only when the view exists and the page is visible. Either flag missing
        // makes this a no-op, and the other path retries later.
        Log.d(TAG, "initData isInitView: " + isInitView + " isVisible: " + isVisible + " breedId: " + breedId);
        if (isInitView && isVisible) {
            // Preference keys are prefixed with breedId, so each breed tab restores its own last
            // breed name and city, as written in onDestroyView. Market and table are not restored
            // and stay at their current values.
            breedName = PreferencesUtils.getString(mContext, breedId + "build_breedName", "");
            cityId = PreferencesUtils.getString(mContext, breedId + "build_cityId", "");
            cityName = PreferencesUtils.getString(mContext, breedId + "build_cityName", "");
            iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
        }
    }

    private void initView(View view) {
        rlt_root = (CustomRelativeLayoutView) view.findViewById(R.id.rlt_root);
        // CustomRelativeLayoutView calls back here. When it reports it is not in input mode, the
        // comment bar switches back from the edit box to the summary row.
        rlt_root.setInputTypeListen(new CustomRelativeLayoutView.CustomRelativeListen() {
            @Override
            public void isVisible() {
                if (!rlt_root.isInputType()){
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

        movableLayout = (LinearLayout) view.findViewById(R.id.ll_move_containr);
        movableLayout.setOnClickListener(this);

        gujia_view0 = (LinearLayout) view.findViewById(R.id.gujia_view0);
        gujia_view1 = (LinearLayout) view.findViewById(R.id.gujia_view1);
        gujia_view2 = (LinearLayout) view.findViewById(R.id.gujia_view2);
        gujia_view0.setOnClickListener(this);
        gujia_view1.setOnClickListener(this);
        gujia_view2.setOnClickListener(this);

        tvOneName = (TextView) view.findViewById(R.id.one_name);
        tvOnePrice = (TextView) view.findViewById(R.id.one_price);
        tvOnePercent = (TextView) view.findViewById(R.id.one_percent);
        tvTwoName = (TextView) view.findViewById(R.id.two_name);
        tvTwoPrice = (TextView) view.findViewById(R.id.two_price);
        tvTwoPercent = (TextView) view.findViewById(R.id.two_percent);
        tvThirdName = (TextView) view.findViewById(R.id.three_name);
        tvThirdPrice = (TextView) view.findViewById(R.id.three_price);
        tvThirdPercent = (TextView) view.findViewById(R.id.three_percent);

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

        ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);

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
        lv_breed.setOnScrollListener(this);

        // A transparent spacer header 232dp tall, so the rows start below that area. It occupies
        // adapter position 0, which is why onItemClick ignores 0 and subtracts 1 from other
        // positions.
        View header = new View(getActivity());
        header.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 232)));
        header.setBackgroundColor(Color.parseColor("#00000000"));
        lv_breed.addHeaderView(header);

        lv_breed.setOnItemClickListener(this);
        lv_breed.setOnTouchListener(this);

        // Dismissed right away so the dialog starts hidden until the first request calls
        // showDialog.
        mProgressDialog = Tools.createProgressDialog(mContext);
        mProgressDialog.dismiss();

        // Without exactly three index entries the tiles keep their layout defaults.
        // openIndexArticle uses the same guard.
        if(null != buildChannelData.getXpic() && buildChannelData.getXpic().size() == 3){
            changeMarket(buildChannelData.getXpic());
        }
    }

    /**
     * For each of the three tiles, shows the name, the value and "raise  percent", then colours
     * the price by the parsed raise. For example, raise "12" gives the up colour, "-3" gives the
     * down colour, and "0" replaces the percent line with "0    -". A null or non-numeric raise
     * throws inside the try, is only logged, and leaves the colour unchanged.
     */
    private void changeMarket(List<BuildChannelModel.IndexBean> indexs){
        tvOneName.setText(indexs.get(0).getName());
        tvOnePrice.setText(indexs.get(0).getValue());
        tvOnePercent.setText(indexs.get(0).getRaise() + "  " + indexs.get(0).getPercent());
        try {
            if (Float.parseFloat(indexs.get(0).getRaise()) > 0) {
                tvOnePrice.setTextColor(getResources().getColor(R.color.font_zhishu_up));
            } else if (Float.parseFloat(indexs.get(0).getRaise()) < 0) {
                tvOnePrice.setTextColor(getResources().getColor(R.color.font_zhishu_down));
            } else {
                tvOnePercent.setText("0    -");
            }
        } catch (Exception e) {
            Log.d(TAG, "涨幅解析失败");
        }
        tvTwoName.setText(indexs.get(1).getName());
        tvTwoPrice.setText(indexs.get(1).getValue());
        tvTwoPercent.setText(indexs.get(1).getRaise() + "  " + indexs.get(1).getPercent());
        try {
            if (Float.parseFloat(indexs.get(1).getRaise()) > 0) {
                tvTwoPrice.setTextColor(getResources().getColor(R.color.font_zhishu_up));
            } else if (Float.parseFloat(indexs.get(1).getRaise()) < 0) {
                tvTwoPrice.setTextColor(getResources().getColor(R.color.font_zhishu_down));
            } else {
                tvTwoPercent.setText("0    -");
            }
        } catch (Exception e) {
            Log.d(TAG, "涨幅解析失败");
        }
        tvThirdName.setText(indexs.get(2).getName());
        tvThirdPrice.setText(indexs.get(2).getValue());
        tvThirdPercent.setText(indexs.get(2).getRaise() + "  " + indexs.get(2).getPercent());
        try {
            if (Float.parseFloat(indexs.get(2).getRaise()) > 0) {
                tvThirdPrice.setTextColor(getResources().getColor(R.color.font_zhishu_up));
            } else if (Float.parseFloat(indexs.get(2).getRaise()) < 0) {
                tvThirdPrice.setTextColor(getResources().getColor(R.color.font_zhishu_down));
            } else {
                tvThirdPercent.setText("0    -");
            }
        } catch (Exception e) {
            Log.d(TAG, "涨幅解析失败");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens the spec screen for the current table and breed. The updateMarketSpec(String)
            // subscriber reacts to a "marketspectoprice" event only when it carries this breedId.
            case R.id.tv_delete:
                intent = new Intent(mContext, MarketSpecActivity.class);
                intent.putExtra("tableId", tableId);
                intent.putExtra("breedId", breedId);
                startActivity(intent);
                break;

            // The text, row and arrow of a filter all open the same popup. screenPos must be set
            // first, because showPopwindow and onItemClick both read it.
            case R.id.tv_caizhi:
            case R.id.rlt_caizhi:
            case R.id.iv_caizhi_arrow:
                screenPos = 2;
                showPopwindow(v, materialStr);
                break;

            // Passes the history list to the date picker. updateBreeds accepts the returned choice
            // only when its first element equals breedId.
            case R.id.ll_time:
                intent = new Intent(mContext, ChooseDataActivity.class);
                intent.putExtra("breedId", breedId);
                intent.putExtra("historymarket", list_historyMarket);
                startActivity(intent);
                break;

            case R.id.ll_city:
                intent = new Intent(getActivity(), CityListActivity.class);
                intent.putExtra("breedId", breedId);
                startActivity(intent);
                break;

            // Toggles isSub between "0" and "1", and relabels the button with the other option
            // before requesting again with the new flag.
            case R.id.tv_check:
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
                // The chart screen opens only when the last response marked a chart as available.
                // Otherwise the tap is ignored.
                if (isHasChart.equals("true")) {
                    intent = new Intent(mContext, ChartViewActivity.class);
                    intent.putExtra("tableId", tableId);
                    startActivity(intent);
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

            // Each tile opens the article for its index entry, 0 to 2.
            case R.id.gujia_view0:
                openIndexArticle(0);
                break;
            case R.id.gujia_view1:
                openIndexArticle(1);
                break;
            case R.id.gujia_view2:
                openIndexArticle(2);
                break;
            case R.id.tv_input:
                showCommentsEdit();
                break;
            // The comment list receives marketId as its object id, along with the current topic,
            // reply count and type.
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
                // Blank input shows a dialog and returns without a request. A successful save
                // comes back through the non-"getMarket" branch of updateView.
                if (StringUtils.isBlank(inputStr)) {
                    Tools.commonDialogOneBtn(mContext, "", "评论内容不能为空！", mContext.getResources().getString(R.string.dialog_iknow));
                    return;
                }
                iPriceImpl.saveComment(type, marketId, inputStr, "");
                break;

            default:
                break;
        }
    }

    /**
     * Builds the article URL as the configured index-detail base plus the entry's alias. It does
     * nothing unless there are exactly three entries, which keeps index 0 to 2 in range.
     */
    private void openIndexArticle(int index) {
        if(null != buildChannelData.getXpic() && buildChannelData.getXpic().size() == 3){
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            String alias = buildChannelData.getXpic().get(index).getAlias();
            String Url = Config.getInstance(mContext).getIndexDetailInfo() + alias;
            intent.putExtra("URL", Url);
            intent.putExtra("title", buildChannelData.getXpic().get(index).getName());
            startActivity(intent);
        }
    }

    private void showPopwindow(View parent, final List<String> list_title) {
        // The popup and its views are inflated once and reused. Later calls only swap the list
        // adapter.
        if (popupWindow == null) {
            popView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popwindow_price, null);
            lv_sc = (ListView) popView.findViewById(R.id.lv_sc);
            view_cancel = popView.findViewById(R.id.view_cancel);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        }


        // Flips the arrow of the opened filter to point up. refreshScreenBtn flips it back on
        // dismiss.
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
        // Row taps reach onItemClick, which tells this list apart from lv_breed by the parent id.
        lv_sc.setOnItemClickListener(this);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); // 设置点其它地方消失
        // Any dismissal, whether by outside touch, the cancel area or a new data load, resets the
        // arrow for the current screenPos.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshScreenBtn();
            }
        });
        // On older platform versions, PopupWindow closes on outside touches only when a background
        // is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Anchored under view_line, so every filter's popup opens at the same place whichever view
        // was tapped.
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
     * Copies the ids and labels from the last response into the fields that later requests,
     * intents and events reuse. The server's values therefore replace any breed, city or market
     * picked earlier.
     */
    public void loadDataToView() {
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

        // 更新评论数
        updateCommBtn();
        tv_city.setText(cityName);
        tv_time.setText(time);
        if (isHasChart.equals("true")) {
            iv_xy.setImageResource(R.drawable.zst_trend_chart_ico);
        } else {
            iv_xy.setImageResource(R.drawable.zst_no_trend_chart_ico);
        }
    }

    /**
     * After each list change, reapplies the -90dp margin if the index block is slid up. This keeps
     * the list aligned with the block, and the call also closes any open filter popup.
     */
    public void loadListData(List<GetMarketModel.Markets> markets) {
        priceAdapter.updateData(markets);

        if(isHide){
            setMarginTop(-DensityUtils.dp2px(getActivity(), 90));
        }
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Rebuilds the four label lists from the current filters. Each starts with "全部", so popup row
     * n corresponds to filter entry n-1.
     */
    public void translatePos() {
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
     * Shows only the rows named by a filter's positions. For example, "0,2,5" displays
     * list_markets rows 0, 2 and 5 in that order. Each index must be in range for list_markets.
     */
    public void screenBreeds(String positions) {
        String[] strPos;
        strPos = positions.split(",");
        list_curMarket.clear();
        for (int i = 0; i < strPos.length; i++) {
            list_curMarket.add(list_markets.get(Integer.parseInt(strPos[i])));
        }
        loadListData(list_curMarket);

        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void updateView(BaseModel data) {
        if (data.getRequestid().equals("getMarket")) {
            getMarketModel = (GetMarketModel) data;

            if (!StringUtils.isBlank(getMarketModel.getToastMsg())) {
                Tools.showToast(mContext, getMarketModel.getToastMsg());
            }

            // The filter lists must be replaced before translatePos below rebuilds the popup
            // labels from them.
            list_breedFilter = getMarketModel.getBreedFilter();
            list_materialFilter = getMarketModel.getMaterialFilter();
            list_specFilter = getMarketModel.getSpecFilter();
            list_placeFilter = getMarketModel.getPlaceFilter();

            list_historyMarket.clear();
            list_historyMarket.addAll(getMarketModel.getHistoryMarkets());

            list_markets = getMarketModel.getMarkets();
            // list_curMarket is a separate copy of all rows, so a later filter can clear it
            // without touching list_markets.
            list_curMarket.clear();

            // 全部数据
            list_curMarket.addAll(list_markets);

            loadListData(list_curMarket);

            translatePos();

            loadDataToView();
            // The list now shows every row again, so the four filter labels go back to their
            // default names.
            refreshScreenBtnName();
        } else {
            saveCommentModel = (SaveCommentModel) data;
            // A successful save updates the topic and reply count, empties the input and refreshes
            // the comment button.
            topicId = saveCommentModel.getTopicId();
            replyNum = saveCommentModel.getReplyNum();
            if ( null != et_input){
                et_input.setText("");
            }
            updateCommBtn();
            String score = saveCommentModel.getScore();
            // A non-blank score other than "0" is shown as points earned, for example "+5".
            // Otherwise the plain success toast is shown.
            if (!StringUtils.isBlank(score) && !score.equals("0")) {
                Tools.showToast(getActivity(), "发布成功，赚取积分 +" + score);
            } else {
                Tools.showToast(getActivity(), "发布成功");
            }
        }
    }

    public void updateCommBtn() {
        // Guarded because this can run before initView has assigned the button.
        if (null != tv_commentlist) {
            tv_commentlist.setText("评论(" + replyNum + ")");
        }
    }

    private void showCommentsText() {
        ic_inputEt.setVisibility(View.GONE);
        ic_comments.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the summary row for the edit box, focuses it and toggles the soft keyboard.
     * showCommentsText reverses the swap.
     */
    private void showCommentsEdit() {
        ic_inputEt.setVisibility(View.VISIBLE);
        ic_comments.setVisibility(View.GONE);
        et_input.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void showDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_breed:
                if (position != 0) {
                    // Position 0 is the spacer header, so row p shows list_curMarket entry p-1.
                    // Filtered views therefore open the row actually shown.
                    GetMarketModel.Markets data = list_curMarket.get(position - 1);
                    Intent intent = new Intent(mContext, MarketDetailActivity.class);
                    intent.putExtra("market", data);
                    intent.putExtra("city", cityName);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("breedId", breedId);
                    intent.putExtra("tableId", tableId);
                    intent.putExtra("time", time);
                    startActivity(intent);
                }

                break;

            case R.id.lv_sc:
                // All four labels are reset first, so only the filter just applied shows a chosen
                // name.
                tv_pinming.setText("品名");
                tv_guige.setText("规格");
                tv_caizhi.setText("材质");
                tv_gangchang.setText("钢厂");
                // Row 0 ("全部") restores all rows. Row n applies entry n-1 of the list chosen by
                // screenPos: with screenPos 1 and row 3, for example, the rows named by
                // list_specFilter.get(2) are shown.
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
                    list_curMarket.clear();
                    list_curMarket.addAll(list_markets);
                    loadListData(list_curMarket);
                }

                break;
        }
    }

    @Subscriber(tag = "com.milalin.android.steelphone.choosetimetoprice")
    public void updateBreeds(List<Object> list) {
        // The event carries [breedId, HistoryMarkets]. Events for another breed are ignored, and a
        // match switches to that date's market and reloads.
        if (null != breedId && breedId.equals((String) list.get(0))) {
            GetMarketModel.HistoryMarkets histotyMarkets = (GetMarketModel.HistoryMarkets) list.get(1);
            marketId = histotyMarkets.getMarketId();
            time = histotyMarkets.getMarketTime();
            tv_time.setText(time);
            iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
        }
    }

    @Subscriber(tag = "com.milalin.android.steelphone.marketspectoprice")
    public void updateMarketSpec(String breedIdStr) {
        // Switches to the subscribed view for this breed, updates the button label to match and
        // reloads.
        if (breedId.equals(breedIdStr)) {
            isSub = "1";
            tv_check.setText(getResources().getString(R.string.price_lookall));
            iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
        }
    }

    @Subscriber(tag = "selectedCity")
    public void updateMarketSpec(List<Object> list) {
        // The event carries [breedId, City]. Market and table are cleared so the request for the
        // new city is sent without the old city's market and table ids.
        if (null != breedId && breedId.equals((String) list.get(0))) {
            CitysData.City city = (CitysData.City) list.get(1);
            cityId = city.getId();
            cityName = city.getName();
            marketId = "";
            tableId = "";
            tv_city.setText(cityName);
            iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
        }
    }

    @Subscriber(tag = "com.milalin.android.steelphone.updatereplynum")
    public void updateReplyNum(List<String> list) {
        // The event carries [marketId, topicId, replyNum] and is applied only to the market
        // currently shown.
        if (marketId.equals(list.get(0))) {
            topicId = list.get(1);
            replyNum = list.get(2);
            updateCommBtn();
        }
    }

    // 初始化筛选按钮
    public void refreshScreenBtn() {
        // Puts the down arrow back on the filter whose popup just closed. It is called from the
        // popup's dismiss listener.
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
    /**
     * Resets the four filter labels to their default names. It is called after every "getMarket"
     * reply.
     */
    public void refreshScreenBtnName(){
        tv_pinming.setText("品名");
        tv_guige.setText("规格");
        tv_caizhi.setText("材质");
        tv_gangchang.setText("钢厂");
    }

    /**
     * Required by Animator.AnimatorListener. The slide animations register this fragment, but no
     * callback does any work.
     */
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Moves the list by changing its top margin: -90dp while the index block is slid up, 0 after
     * it returns. The cast needs the list's layout params to be RelativeLayout.LayoutParams.
     */
    public void setMarginTop(int marginTop){
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) lv_breed.getLayoutParams();
        layoutParam.setMargins(0, marginTop, 0, 0);
        lv_breed.setLayoutParams(layoutParam);
        lv_breed.invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Watches vertical drags on the list to slide the index block. Each qualifying move starts
        // a 200ms translationY animation between 0 and -90dp.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch(action) {
            case MotionEvent.ACTION_DOWN: // 手指按下
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE: // 手指移动
                final float dY = Math.abs(y - lastY);
                final float dX = Math.abs(x - lastX);
                // down is true when the finger moves toward the bottom of the screen.
                boolean down = y > lastY ? true : false;
                lastY = y;
                lastX = x;
                // A move must change y by more than 8 pixels since the previous event. Upward
                // moves count only while the block is shown and downward ones only while it is
                // hidden. For example, from lastY 500 to y 490: dY is 10 and down is false, so
                // isUp is set if the block is shown.
                isUp = dY > 8 && !mIsIndexHide && !down;
                isDown = dY > 8 && mIsIndexHide && down;
                if(isUp){
                    // Before the spacer header has scrolled away, an upward drag changes nothing,
                    // not even mIsIndexHide.
                    if(!isThirdVisible){
                        break;
                    }
                    float[] f = {0, -DensityUtils.dp2px(getActivity(), 90)};
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(movableLayout, "translationY", f);
                    animator1.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator1.setDuration(200);
                    animator1.start();
                    animator1.addListener(this);
                    isHide = true;
                }else if(isDown){
                    // The list margin is reset at once on the way down. On the way up the -90dp
                    // margin waits for the next loadListData.
                    float[] f = {-DensityUtils.dp2px(getActivity(), 90), 0};
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(movableLayout, "translationY", f);
                    animator1.setDuration(200);
                    animator1.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator1.start();
                    animator1.addListener(this);
                    setMarginTop(DensityUtils.dp2px(getActivity(), 0));
                    isHide = false;
                }else{
                    break;
                }
                // Reached only after an animation has started, so the hidden flag always matches
                // the block's last target position.
                mIsIndexHide = !mIsIndexHide;
                mIsAnim = true;
                break;

            case MotionEvent.ACTION_UP: // 手指抬起
                break;
        }
        // Returns false so the ListView still scrolls and handles item clicks.
        return false;
    }

    private boolean isMovable() {
        //屏幕高度
        int screenHeight = ScreenUtils.getScreenHeights(getActivity());
        //列表实际高度
        int result = (priceAdapter.getCount() * priceAdapter.getItemHeight()) - (screenHeight - DensityUtils.dp2px(getActivity(), 232) - ic_comments.getHeight());
        return result >= 0;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position 0 is the spacer header, so any value of 1 or more means the header has scrolled
        // out of view.
        if(lv_breed.getFirstVisiblePosition() >= 1) {
            isThirdVisible = true;
        } else {
            isThirdVisible = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking: this ends the page timing started in onResume.
        MobclickAgent.onPageEnd("BuildPriceFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BuildPriceFragment");
    }

    @Override
    public void onDestroy() {
        // Cancels this fragment's outstanding price requests before it is destroyed.
        if (null != iPriceImpl) {
            iPriceImpl.cancelRequest();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Saves this breed's name and city under breedId-prefixed keys, which initData reads when
        // the view is built again.
        PreferencesUtils.putString(mContext, breedId + "build_breedName", breedName);
        PreferencesUtils.putString(mContext, breedId + "build_cityId", cityId);
        PreferencesUtils.putString(mContext, breedId + "build_cityName", cityName);
        // Resets the flags so a rebuilt view loads again on its first visible hint. The slide
        // state also starts shown, because the new list has no margin offset.
        isVisible = false;
        isFirstShow = true;
        isInitView = false;
        mIsIndexHide = false;
        isHide = false;
        super.onDestroyView();
    }
}
