/*
 * Shows a filterable list of market price rows for one breed and city, with a comment bar below
 * it. Data is requested through iPriceImpl.getBreed with the current breed, city, market, table
 * and isSub values, and each reply arrives in updateView. A "getMarket" reply refills the full row
 * list, the four filter lists and the history list, then resets the visible subset and the labels.
 * Filter popups narrow the visible rows by index strings into the full list. Event bus subscribers
 * change one selection and re-request. Breed and city are saved to preferences in onDestroyView
 * and read back in initData, which runs only once the view exists and the page has been shown.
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
import android.view.WindowManager;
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
import com.milalin.android.steelphone.entity.Breed;
import com.milalin.android.steelphone.entity.CitysData;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.entity.SaveCommentModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.BreedListActivity;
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
 * 金属价格
 */
public class MetalPriceFragment extends BaseFragment implements View.OnClickListener, IBaseViewInterface, AdapterView.OnItemClickListener {

    private static final boolean DEBUG = false;
    private static final String TAG = "MetalPriceFragment";
    /**
     * Its listener callback swaps the comment editor back to the plain comment bar whenever the
     * layout reports it is not in input state.
     */
    private CustomRelativeLayoutView rlt_root;//监听键盘是否出现
    private PriceAdapter priceAdapter;//主列表适配器
    /**
     * Latest "getMarket" reply; loadDataToView reads every selection field from it, so it must be
     * assigned before that call.
     */
    private GetMarketModel getMarketModel;//请求返回的实体
    private SaveCommentModel saveCommentModel;//保存评论
    private ProgressDialog mProgressDialog;
    private PopupWindow popupWindow;
    private View popView;
    /**
     * Built in onCreateView with this fragment passed as its IBaseViewInterface; every getBreed
     * and saveComment call goes through it.
     */
    private IPriceAO iPriceImpl;

    /**
     * Two alternate bars in the same slot: showCommentsText and showCommentsEdit always make
     * exactly one of them visible.
     */
    private View ic_comments, ic_inputEt;
    private EditText et_input;

    //筛选列表
    private PriceScreeningListAdapter priceScreeningListAdapter;
    private TextView tv_breed, tv_city, tv_time, tv_pinming, tv_guige, tv_caizhi, tv_gangchang,
            tv_check, tv_delete, tv_input, tv_commentlist, tv_publish;
    private ImageView iv_xy, iv_pinming, iv_caizhi, iv_guige, iv_gangchang;
    private View rlt_pinzhong, rlt_caizhi, rlt_guige, rlt_gangchang;
    //筛选PopWindow
    private ListView lv_sc;//筛选popwindow里的数据填充
    private ListView lv_breed;//主列表
    private View view_cancel, view_line;

    private LinearLayout ll_city;

    /**
     * Declared as ArrayList so it can be passed directly as an Intent extra to the date chooser;
     * updateView clears and refills this same instance.
     */
    private ArrayList<GetMarketModel.HistoryMarkets> list_historyMarket = new ArrayList<GetMarketModel.HistoryMarkets>();

    private Context mContext;
    /**
     * Full unfiltered rows of the latest reply; the index strings from the filters point into this
     * list, not into the shown subset.
     */
    private List<GetMarketModel.Markets> list_markets = new ArrayList<>();
    /**
     * The four filter lists are replaced on each reply; popup row n maps to element n-1 of the
     * matching list because row 0 is the added "全部" entry.
     */
    private List<GetMarketModel.BreedFilter> list_breedFilter = new ArrayList<>();
    private List<GetMarketModel.MaterialFilter> list_materialFilter = new ArrayList<>();
    private List<GetMarketModel.PlaceFilter> list_placeFilter = new ArrayList<>();
    private List<GetMarketModel.SpecFilter> list_specFilter = new ArrayList<>();

    //品名id，cityId，marketId， tableid
    private String breedId = "", breedName = "", cityId = "", cityName = "", marketId = "", tableId = "", tableName = "",
            time = "", isHasChart = "", replyNum = "", topicId = "", type = "1", isSub = "0";

    /**
     * Rows currently shown; lv_breed click positions index into this list, so it must always hold
     * exactly what was last passed to the adapter.
     */
    private List<GetMarketModel.Markets> list_curMarket = new ArrayList<>();
    private List<String> list_curStr = new ArrayList<>();
    /**
     * Popup titles built by translatePos: "全部" first, then the filter names in the same order as
     * their filter lists.
     */
    private List<String> breedStr = new ArrayList<>();
    private List<String> materialStr = new ArrayList<>();
    private List<String> specStr = new ArrayList<>();
    private List<String> placeStr = new ArrayList<>();
    /**
     * Which filter popup is open: 0 name, 1 spec, 2 material, 3 place; showPopwindow,
     * refreshScreenBtn and the popup item click all switch on it, so it must be set before
     * showPopwindow.
     */
    private int screenPos = 0;

    /**
     * Together these gate initData: isFirstShow limits the visibility trigger to once per view
     * lifetime, isInitView means views and iPriceImpl exist, isVisible means the page has been
     * shown; onDestroyView resets all three.
     */
    private boolean isFirstShow = true;
    private boolean isInitView = false;
    private boolean isVisible = false;

    /**
     * The breedId stored here is read in onCreateView and only serves as the fallback when no
     * breed is saved in preferences.
     */
    public static MetalPriceFragment newInstance(String breedId) {
        MetalPriceFragment fragment = new MetalPriceFragment();
        Bundle args = new Bundle();
        args.putString("breedId", breedId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the first load when the page first becomes visible. If the view is not built yet,
     * initData does nothing here, but isVisible stays true, so the initData call at the end of
     * onCreateView performs the load instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstShow) {
            Log.d(TAG, "setUserVisibleHint isVisibleToUser: " + isVisibleToUser + " isFirstShow: " + isFirstShow + " breedId: " + breedId);
            isVisible = true;
            isFirstShow = false;
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_metal_price, null);
        mContext = getActivity();
        // Only a default; initData replaces it with the saved breed when one exists.
        breedId = getArguments().getString("breedId");
        initView(view);
        // Must be set before initData below, which returns without requesting unless this flag and
        // isVisible are both true.
        isInitView = true;
        priceAdapter = new PriceAdapter(mContext, list_markets);
        lv_breed.setAdapter(priceAdapter);
        // Created before initData because initData calls getBreed on it.
        iPriceImpl = new PriceImpl(getActivity(), this);
        initData();
        return view;
    }

    /**
     * Binds all views; the text, row and arrow of each filter are all routed to onClick so a tap
     * on any of them opens the same popup.
     */
    private void initView(View view) {
        rlt_root = (CustomRelativeLayoutView) view.findViewById(R.id.rlt_root);
        rlt_root.setInputTypeListen(new CustomRelativeLayoutView.CustomRelativeListen() {
            @Override
            public void isVisible() {
                if (!rlt_root.isInputType()) {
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
        // Starting state: plain comment bar shown, editor hidden.
        ic_comments.setVisibility(View.VISIBLE);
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
        tv_breed = (TextView) view.findViewById(R.id.tv_breed);
        tv_breed.setOnClickListener(this);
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

        view_line = (View) view.findViewById(R.id.view_line2);
        rlt_pinzhong = (View) view.findViewById(R.id.rlt_pinzhong);
        rlt_pinzhong.setOnClickListener(this);
        rlt_guige = (View) view.findViewById(R.id.rlt_guige);
        rlt_guige.setOnClickListener(this);
        rlt_caizhi = (View) view.findViewById(R.id.rlt_caizhi);
        rlt_caizhi.setOnClickListener(this);
        rlt_gangchang = (View) view.findViewById(R.id.rlt_gangchang);
        rlt_gangchang.setOnClickListener(this);

        lv_breed = (ListView) view.findViewById(R.id.lv_breed);
        lv_breed.setOnItemClickListener(this);
        // The dialog is dismissed right after creation so the screen starts without a visible
        // spinner.
        mProgressDialog = Tools.createProgressDialog(mContext);
        dismissDialog();
    }

    /**
     * Restores breed and city from preferences (written by onDestroyView), the breed falling back
     * to the argument value; marketId and tableId are not read from preferences and are sent as
     * currently held.
     */
    private void initData() {
        Log.d(TAG, "initData isInitView: " + isInitView + " isVisible: " + isVisible + " breedId: " + breedId);
        if (isInitView && isVisible) {
            breedId = PreferencesUtils.getString(mContext, "Thj_breedId", breedId);
            breedName = PreferencesUtils.getString(mContext, "Thj_breedName", "");

            cityId = PreferencesUtils.getString(mContext, "Thj_cityId", "");
            cityName = PreferencesUtils.getString(mContext, "Thj_cityName", "");
            iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
        }
    }

    @Override
    public void onClick(View v) {
        // Click dispatch by view id; screens opened here report their choice back through the
        // @Subscriber methods below.
        switch (v.getId()) {
            case R.id.iv_function:
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.tv_time://历史时间选择
                // The chosen history entry comes back through the choosetimetoprice event, which
                // sets marketId and time and re-requests.
                Intent intent1 = new Intent(mContext, ChooseDataActivity.class);
                intent1.putExtra("historymarket", list_historyMarket);
                startActivity(intent1);
                break;
            case R.id.tv_delete://市场规格
                // The marketspectoprice event raised after this screen switches the list to isSub
                // "1".
                Intent intent = new Intent(mContext, MarketSpecActivity.class);
                intent.putExtra("tableId", tableId);
                startActivity(intent);
                break;
            case R.id.tv_breed:
                Intent intent_breed = new Intent(getActivity(), BreedListActivity.class);
                intent_breed.putExtra("breedId", breedId);
                startActivity(intent_breed);
                break;
            case R.id.tv_caizhi:
            case R.id.rlt_caizhi:
            case R.id.iv_caizhi_arrow:
                screenPos = 2;
                showPopwindow(v, materialStr);
                break;
            case R.id.ll_city:
                Intent intent_city = new Intent(getActivity(), CityListActivity.class);
                intent_city.putExtra("breedId", breedId);
                startActivity(intent_city);
                break;
            case R.id.tv_check:
                // Flips isSub between "0" and "1"; in state "1" the button offers the look-all
                // text, in state "0" the customised-view text; the list is re-requested with the
                // new flag.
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
                // Chart screen opens only when the last reply set isHasChart to "true"; otherwise
                // the tap does nothing.
                if (isHasChart.equals("true")) {
                    Intent intent2 = new Intent(mContext, ChartViewActivity.class);
                    intent2.putExtra("tableId", tableId);
                    startActivity(intent2);
                }
                break;
            case R.id.rlt_pinzhong:
            case R.id.tv_pinming:
            case R.id.iv_pinzhong_arrow:
                screenPos = 0;
                showPopwindow(v, breedStr);
                break;
            case R.id.rlt_gangchang:
            case R.id.tv_gangchang:
            case R.id.iv_gangchang_arrow:
                screenPos = 3;
                showPopwindow(v, placeStr);
                break;
            case R.id.rlt_guige:
            case R.id.tv_guige:
            case R.id.iv_guige_arrow:
                screenPos = 1;
                showPopwindow(v, specStr);
                break;
            case R.id.tv_input:
                showCommentsEdit();
                break;
            case R.id.tv_enterlist:
                Intent commentlist = new Intent(mContext, CommentListActivity.class);
                commentlist.putExtra("topicId", topicId);
                commentlist.putExtra("objectId", marketId);
                commentlist.putExtra("channelId", "");
                commentlist.putExtra("replyNum", replyNum);
                commentlist.putExtra("type", type);
                startActivity(commentlist);
                break;
            case R.id.tv_comment:
                // Sends the typed text with the current market as target; the reply, handled in
                // updateView, clears the input and updates the count.
                String inputStr = et_input.getText().toString();
                iPriceImpl.saveComment(type, marketId, inputStr, "");
                break;
        }
    }

    /**
     * One PopupWindow is built lazily and reused for all four filters; each call swaps in a new
     * adapter for the given titles and turns the arrow for screenPos up, and the dismiss listener
     * turns it down again. It is anchored under view_line rather than under the tapped view.
     */
    private void showPopwindow(View parent, List<String> list_title) {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = (View) inflater.inflate(R.layout.layout_popwindow_price, null);
            lv_sc = (ListView) popView.findViewById(R.id.lv_sc);
            view_cancel = popView.findViewById(R.id.view_cancel);
            popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        }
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
        // Popup rows share the fragment's onItemClick, which tells them apart from main list rows
        // by the lv_sc id.
        lv_sc.setOnItemClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshScreenBtn();
            }
        });
        // A background drawable is set so that outside touches and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view_line, 0, 0);
        // Tapping the area outside the list closes the popup, which also resets its arrow through
        // the dismiss listener.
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
     * Copies the selection the server resolved, including market, table and time, into the fields
     * that later requests and Intents use, then updates the header labels and chooses the chart
     * icon from isHasChart.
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
        updateCommBtn();
        tv_breed.setText(breedName);
        tv_city.setText(cityName);
        tv_time.setText(time);
        if (isHasChart.equals("true")) {
            iv_xy.setImageResource(R.drawable.zst_trend_chart_ico);
        } else {
            iv_xy.setImageResource(R.drawable.zst_no_trend_chart_ico);
        }
    }

    /**
     * Every list update also closes an open filter popup.
     */
    public void loadListData(List<GetMarketModel.Markets> data) {
        priceAdapter.updateData(data);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Rebuilds the four title lists from the filter lists. Example: with three breed filters
     * breedStr becomes ["全部", n0, n1, n2], and tapping row 2 selects list_breedFilter.get(1).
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
     * pos is a comma-separated list of decimal indices into list_markets; "0,3,5" shows rows 0, 3
     * and 5 in that order. The shown subset is rebuilt from the full list each time, so selections
     * from different filters do not combine.
     */
    public void screenBreeds(String pos) {
        String[] strPos = pos.split(",");
        list_curMarket.clear();
        for (int i = 0; i < strPos.length; i++) {
            list_curMarket.add(list_markets.get(Integer.parseInt(strPos[i])));
        }
        loadListData(list_curMarket);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * A reply whose request id is "getMarket" carries market data; any other reply is handled as a
     * saved comment.
     */
    @Override
    public void updateView(BaseModel data) {
        if (data.getRequestid().equals("getMarket")) {
            getMarketModel = (GetMarketModel) data;
            if (!StringUtils.isBlank(getMarketModel.getToastMsg())) {
                Tools.showToast(mContext, getMarketModel.getToastMsg());
            }
            list_breedFilter = getMarketModel.getBreedFilter();
            list_materialFilter = getMarketModel.getMaterialFilter();
            list_specFilter = getMarketModel.getSpecFilter();
            list_placeFilter = getMarketModel.getPlaceFilter();
            // Cleared and refilled rather than reassigned, keeping the same ArrayList instance.
            list_historyMarket.clear();
            list_historyMarket.addAll(getMarketModel.getHistoryMarkets());
            list_markets = getMarketModel.getMarkets();
            // Each new reply starts unfiltered, and refreshScreenBtnName below restores the
            // default filter labels to match.
            list_curMarket.clear();
            list_curMarket.addAll(list_markets);
            loadListData(list_curMarket);
            // translatePos must run after the filter lists are replaced above, or the popup titles
            // would not match the new indices.
            translatePos();
            loadDataToView();
            refreshScreenBtnName();
        } else {
            // Saved comment: adopts the returned topic id and reply count so the comment list
            // screen opens on the right topic with the new count.
            saveCommentModel = (SaveCommentModel) data;
            topicId = saveCommentModel.getTopicId();
            replyNum = saveCommentModel.getReplyNum();
            if (et_input != null) {
                et_input.setText("");
            }
            updateCommBtn();
            String score = saveCommentModel.getScore();
            // The score toast is used only when the score is non-blank and not "0".
            if (!StringUtils.isBlank(score) && !score.equals("0")) {
                Tools.showToast(getActivity(), "发布成功，赚取积分 +" + score);
            } else {
                Tools.showToast(getActivity(), "发布成功");
            }
        }
    }

    /**
     * Label reads "评论(n)" with n the current replyNum.
     */
    public void updateCommBtn() {
        if (tv_commentlist != null) {
            tv_commentlist.setText("评论(" + replyNum + ")");
        }
    }

    private void showCommentsText() {
        ic_inputEt.setVisibility(View.GONE);
        ic_comments.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the editor, focuses it and toggles the soft keyboard; since it toggles, it opens the
     * keyboard when it is hidden.
     */
    private void showCommentsEdit() {
        ic_inputEt.setVisibility(View.VISIBLE);
        ic_comments.setVisibility(View.GONE);
        et_input.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void showDialog() {
        mProgressDialog.show();
    }

    @Override
    public void dismissDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * Both the main list and the popup list use this listener; the parent id decides which one was
     * tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_breed:
                // Position indexes the shown subset, so a filtered list still opens the tapped
                // row.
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
                // All labels are reset first so that only the filter just used shows its choice,
                // matching the fact that each selection replaces the previous one.
                refreshScreenBtnName();
                // Row 0 is the "全部" entry, which restores the full list instead of filtering.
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

    /**
     * New breed: market and table are cleared before re-requesting, since the old ones belong to
     * the previous breed.
     */
    @Subscriber(tag = "choose_breed_to_update")
    public void updateBaseBreed(Breed data) {
        breedId = data.getId();
        breedName = data.getName();
        marketId = "";
        tableId = "";
        tv_breed.setText(breedName);
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
    }

    @Subscriber(tag = "com.milalin.android.steelphone.choosetimetoprice")
    public void updateBreeds(List<Object> list) {
        // The second element of the event list carries the chosen history entry; only its market
        // id and time are used.
        GetMarketModel.HistoryMarkets histotyMarkets = (GetMarketModel.HistoryMarkets) list.get(1);
        marketId = histotyMarkets.getMarketId();
        time = histotyMarkets.getMarketTime();
        tv_time.setText(time);
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
    }

    /**
     * The string payload is not read; the event only forces the customised view (isSub "1") and
     * re-requests.
     */
    @Subscriber(tag = "com.milalin.android.steelphone.marketspectoprice")
    public void updateMarketSpec(String data) {
        isSub = "1";
        tv_check.setText(getResources().getString(R.string.price_lookall));
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
    }

    /**
     * Overload with the same name but a list payload; the second element is the chosen city, and
     * market and table are cleared as for a new breed.
     */
    @Subscriber(tag = "selectedCity")
    public void updateMarketSpec(List<Object> list) {
        CitysData.City city = (CitysData.City) list.get(1);
        cityId = city.getId();
        cityName = city.getName();
        marketId = "";
        tableId = "";
        tv_city.setText(cityName);
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
    }

    /**
     * Payload order is [marketId, topicId, replyNum]; values are taken only when the market id
     * matches the current one, but the label is refreshed in either case.
     */
    @Subscriber(tag = "com.milalin.android.steelphone.updatereplynum")
    public void updateReplyNum(List<String> list) {
        if (marketId.equals(list.get(0))) {
            topicId = list.get(1);
            replyNum = list.get(2);
        }
        updateCommBtn();
    }

    /**
     * Turns the arrow of the filter in screenPos back down when its popup closes.
     */
    public void refreshScreenBtn() {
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
     * Default labels for the four filter buttons.
     */
    public void refreshScreenBtnName() {
        tv_pinming.setText("品名");
        tv_guige.setText("规格");
        tv_caizhi.setText("材质");
        tv_gangchang.setText("钢厂");
    }

    //友盟统计
    @Override
    public void onPause() {
        // Page tracking end, paired with the start in onResume.
        super.onPause();
        MobclickAgent.onPageEnd("MetalPriceFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MetalPriceFragment");
    }

    /**
     * Pending requests are cancelled so no reply arrives after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (iPriceImpl != null) {
            iPriceImpl.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * Saves breed and city for the next initData, then resets the gating flags, so a rebuilt view
     * waits for a new visible hint before loading again.
     */
    @Override
    public void onDestroyView() {
        PreferencesUtils.putString(mContext, "Thj_breedId", breedId);
        PreferencesUtils.putString(mContext, "Thj_breedName", breedName);
        PreferencesUtils.putString(mContext, "Thj_cityId", cityId);
        PreferencesUtils.putString(mContext, "Thj_cityName", cityName);
        isFirstShow = true;
        isInitView = false;
        isVisible = false;
        Log.d(TAG, "MetalPriceFragment onDestroyView方法执行breedId: " + breedId);
        super.onDestroyView();
    }
}
