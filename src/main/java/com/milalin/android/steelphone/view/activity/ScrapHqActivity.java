/*
 * An Android screen that lists scrap-steel market prices. It reads breedId and tableId from the
 * launching intent, asks IPriceAO.getBreed for data, and receives every reply through updateView.
 * A "getMarket" reply refills the filter lists, the market list and the header, and any other
 * reply is handled as a saved comment. Four filter popups (breed, spec, material, place) share one
 * PopupWindow and the screenPos index, which decides which arrow flips and which filter list a
 * popup row reads. Event-bus subscribers change the breed, time, city or customized mode and then
 * re-request using every current field.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.milalin.android.steelphone.entity.CitysData;
import com.milalin.android.steelphone.entity.GetCustomizationModel;
import com.milalin.android.steelphone.entity.GetMarketBreedModel;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.entity.GetSelectBreedLogModel;
import com.milalin.android.steelphone.entity.SaveCommentModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.PriceAdapter;
import com.milalin.android.steelphone.view.adapter.PriceScreeningListAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.ui.CustomRelativeLayoutView;
import com.milalin.android.steelphone.view.ui.FloatMenu.MyWindowManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 普碳废钢行情页面
 */
public class ScrapHqActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface, AdapterView.OnItemClickListener {
    private static final String TAG = "ScrapHqActivity";
    private static final boolean DEBUG = false;
    private ImageView iv_back, iv_function, iv_gangchang, iv_guige, iv_caizhi, iv_pinming, iv_xy;
    private View llt_title, view_line;
    private TextView tv_title, tv_city, tv_time, tv_pinming, tv_guige, tv_caizhi, tv_gangchang, tv_check, tv_delete;
    private View rlt_pinzhong, rlt_guige, rlt_caizhi, rlt_gangchang;
    private ListView lv_breed;//品种列表
    private PriceAdapter priceAdapter;

    private GetMarketModel getMarketModel;
    private SaveCommentModel saveCommentModel;

    private ArrayList<GetMarketModel.HistoryMarkets> list_historyMarket = new ArrayList<>();
    /**
     * The full, unfiltered market list from the latest getMarket reply, replaced by reference on
     * each reply; the comma-separated indexes handled by screenBreeds point into this list.
     */
    private List<GetMarketModel.Markets> list_markets = new ArrayList<>();
    /**
     * Filter item i in each of these four lists is row i+1 of the popup, because translatePos puts
     * "全部" at row 0.
     */
    private List<GetMarketModel.BreedFilter> list_breedFilter = new ArrayList<>();
    private List<GetMarketModel.MaterialFilter> list_materialFilter = new ArrayList<>();
    private List<GetMarketModel.PlaceFilter> list_placeFilter = new ArrayList<>();
    private List<GetMarketModel.SpecFilter> list_specFilter = new ArrayList<>();

    private LinearLayout ll_city;
    private IPriceAO iPriceImpl;
    /**
     * Request parameters kept between calls; every getBreed call sends all of them, and
     * loadDataToView overwrites them from each getMarket reply.
     */
    private String breedId = "";
    private String breedName = "";
    private String cityId = "";
    private String cityName = "";
    private String marketId = "";
    private String tableId = "";
    private String time = "";
    private String isHasChart = "";
    private String replyNum = "";
    private String topicId = "";
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private List<GetCustomizationModel.Tables> articles = new ArrayList<>();
    private CustomRelativeLayoutView rlt_root;
    private TextView tv_input;
    private TextView tv_commentlist;
    private TextView tv_publish;
    private EditText et_input;
    private View ic_comments;
    private View ic_inputEt;
    private String isSub = "0";//"1": 只看订制  "0": 查看全部

    /**
     * The subset now shown in lv_breed; onItemClick indexes into it, so it must always match what
     * the adapter displays.
     */
    private List<GetMarketModel.Markets> list_curMarket = new ArrayList<>();
    private List<String> list_curStr = new ArrayList<>();
    private PopupWindow popupWindow;
    private View popView;
    private PriceScreeningListAdapter priceScreeningListAdapter;
    private ListView lv_sc;
    /**
     * Popup row texts, rebuilt by translatePos as "全部" followed by the filter names.
     */
    private List<String> breedStr = new ArrayList<>();
    private List<String> materialStr = new ArrayList<>();
    private List<String> specStr = new ArrayList<>();
    private List<String> placeStr = new ArrayList<>();
    private View llt_filter;
    private View view_cancel;
    /**
     * Set by onClick just before showPopwindow; read again by showPopwindow, refreshScreenBtn and
     * the lv_sc branch of onItemClick.
     */
    private int screenPos = 0;//0: 品种  1: 规格 2: 材质 3: 钢厂

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrap_hq);
        mContext = this;
        iPriceImpl = new PriceImpl(this, this);

        // Only breedId and tableId come from the intent; breedName, cityId, cityName and marketId
        // are still empty for the first request.
        Bundle bundle=getIntent().getExtras();
        breedId = bundle.getString("breedId");
        tableId = bundle.getString("tableId");

        initView();

        // The first load; PriceImpl was given this activity as both context and view interface,
        // and its result arrives in updateView.
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);

    }

    @Override
    protected void onDestroy() {
        // Stops any request still running for this screen before the activity is torn down.
        if (iPriceImpl != null) {
            iPriceImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void initView() {
        rlt_root = (CustomRelativeLayoutView) findViewById(R.id.rlt_root);
        // When the custom root layout reports it is no longer in input mode, the plain comment bar
        // replaces the edit box.
        rlt_root.setInputTypeListen(new CustomRelativeLayoutView.CustomRelativeListen() {
            @Override
            public void isVisible() {
                if (!rlt_root.isInputType()) {
                    showCommentsText();
                }
            }
        });

        tv_input = (TextView) findViewById(R.id.tv_input);
        tv_input.setOnClickListener(this);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_commentlist = (TextView) findViewById(R.id.tv_enterlist);
        tv_commentlist.setOnClickListener(this);
        tv_publish = (TextView) findViewById(R.id.tv_comment);
        tv_publish.setOnClickListener(this);

        // The comment bar starts visible and the edit box hidden; showCommentsEdit and
        // showCommentsText swap the two.
        ic_comments = findViewById(R.id.ic_comments);
        ic_comments.setVisibility(View.VISIBLE);

        ic_inputEt = findViewById(R.id.ic_inputet);
        ic_inputEt.setVisibility(View.GONE);


        llt_filter = findViewById(R.id.llt_filter);
        iv_pinming = (ImageView) findViewById(R.id.iv_pinzhong_arrow);
        iv_pinming.setOnClickListener(this);
        iv_caizhi = (ImageView) findViewById(R.id.iv_caizhi_arrow);
        iv_caizhi.setOnClickListener(this);
        iv_guige = (ImageView) findViewById(R.id.iv_guige_arrow);
        iv_guige.setOnClickListener(this);
        iv_gangchang = (ImageView) findViewById(R.id.iv_gangchang_arrow);
        iv_gangchang.setOnClickListener(this);

        tv_city = (TextView) findViewById(R.id.tv_city);
        ll_city = (LinearLayout) findViewById(R.id.ll_city);
        ll_city.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        tv_pinming = (TextView) findViewById(R.id.tv_pinming);
        tv_pinming.setOnClickListener(this);
        tv_guige = (TextView) findViewById(R.id.tv_guige);
        tv_guige.setOnClickListener(this);
        tv_caizhi = (TextView) findViewById(R.id.tv_caizhi);
        tv_caizhi.setOnClickListener(this);
        tv_gangchang = (TextView) findViewById(R.id.tv_gangchang);
        tv_gangchang.setOnClickListener(this);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        iv_xy = (ImageView) findViewById(R.id.iv_xy);
        iv_xy.setOnClickListener(this);
        llt_title = findViewById(R.id.llt_title);
        view_line = findViewById(R.id.view_line2);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("普碳废钢行情");

        rlt_pinzhong = findViewById(R.id.rlt_pinzhong);
        rlt_pinzhong.setOnClickListener(this);
        rlt_guige = findViewById(R.id.rlt_guige);
        rlt_guige.setOnClickListener(this);
        rlt_caizhi = findViewById(R.id.rlt_caizhi);
        rlt_caizhi.setOnClickListener(this);
        rlt_gangchang = findViewById(R.id.rlt_gangchang);
        rlt_gangchang.setOnClickListener(this);
        lv_breed = (ListView) findViewById(R.id.lv_breed);
        lv_breed.setOnItemClickListener(this);
        // Bound at first to the still-empty list_markets; loadListData later replaces this adapter
        // each time the list changes.
        priceAdapter = new PriceAdapter(mContext, list_markets);
        lv_breed.setAdapter(priceAdapter);

        // The dialog is created here so it exists before the price AO calls showDialog or
        // dismissDialog; it starts out closed.
        mProgressDialog = Tools.createProgressDialog(mContext);
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                // Dials the support number held in the string resources.
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.tv_time:
                Intent intent = new Intent(mContext, ChooseDataActivity.class);
                intent.putExtra("breedId", breedId);
                intent.putExtra("historymarket", list_historyMarket);
                startActivity(intent);
                break;
            case R.id.tv_delete:
                Intent intent2 = new Intent(mContext, MarketSpecActivity.class);
                intent2.putExtra("tableId", tableId);
                startActivity(intent2);
                break;
            case R.id.tv_caizhi:
            case R.id.rlt_caizhi:
            case R.id.iv_caizhi_arrow:
                screenPos = 2;
                showPopwindow(v,materialStr);
                break;
            case R.id.ll_city:
                Intent intent3 = new Intent(this, CityListActivity.class);
                intent3.putExtra("breedId", breedId);
                startActivity(intent3);
                break;
            case R.id.tv_check:
                // Toggles isSub between "0" (all) and "1" (customized only); the button then shows
                // the label for switching back, and the list is re-requested in the new mode.
                if (isSub.equals("0")) {
                    isSub = "1";
                    tv_check.setText(getResources().getString(R.string.price_lookall));
                }else {
                    isSub = "0";
                    tv_check.setText(getResources().getString(R.string.price_lookdingzhi));
                }
                iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
                break;
            case R.id.iv_xy:
                // The chart screen opens only when the server flag is exactly the string "true".
                if (isHasChart.equals("true")) {
                    Intent intent1 = new Intent(mContext, ChartViewActivity.class);
                    intent1.putExtra("tableId", tableId);
                    startActivity(intent1);
                }
                break;
            case R.id.rlt_pinzhong:
            case R.id.tv_pinming:
            case R.id.iv_pinzhong_arrow:
                screenPos = 0;
                showPopwindow(v,breedStr);
                break;
            case R.id.rlt_guige:
            case R.id.tv_guige:
            case R.id.iv_guige_arrow:
                screenPos = 1;
                showPopwindow(v,specStr);
                break;
            case R.id.rlt_gangchang:
            case R.id.tv_gangchang:
            case R.id.iv_gangchang_arrow:
                screenPos = 3;
                showPopwindow(v,placeStr);
                break;
            case R.id.tv_input:
                showCommentsEdit();
                break;
            case R.id.tv_enterlist:
                Intent intent4 = new Intent(mContext, CommentListActivity.class);
                intent4.putExtra("topicId", topicId);
                intent4.putExtra("objectId", marketId);
                intent4.putExtra("channelId", "");
                intent4.putExtra("replyNum", replyNum);
                intent4.putExtra("type", "1");
                startActivity(intent4);
                break;
            case R.id.tv_comment:
                String inputStr = et_input.getText().toString();
                // Blank input shows a dialog and sends nothing.
                if (StringUtils.isBlank(inputStr)) {
                    Tools.commonDialogOneBtn(mContext, "", "评论内容不能为空！", getResources().getString(R.string.dialog_iknow));
                    return;
                }
                // On success the reply reaches updateView's else branch, which clears the input
                // and updates the comment count.
                iPriceImpl.saveComment("1", marketId, inputStr, "");
                break;
            default:
                break;

        }
    }


    private void showPopwindow(View parent, List<String> list_title) {
        // The popup is built once and reused by all four filters; later calls only swap in a new
        // adapter.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = layoutInflater.inflate(R.layout.layout_popwindow_price, null);
            lv_sc = (ListView) popView.findViewById(R.id.lv_sc);
            view_cancel = (View) popView.findViewById(R.id.view_cancel);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        }
        // Flips the selected filter's arrow up; refreshScreenBtn flips the same arrow down on
        // dismiss, using the same screenPos.
        switch (screenPos){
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
            default:
                break;
        }
        // A new adapter on each opening, so the rows always reflect the list passed for this
        // filter.
        priceScreeningListAdapter = new PriceScreeningListAdapter(mContext, list_title);
        lv_sc.setAdapter(priceScreeningListAdapter);
        lv_sc.setOnItemClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshScreenBtn();
            }
        });
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        int xPos = wm.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        int[] locations = new int[2];
        view_line.getLocationInWindow(locations);
        // 以下拉方式显示popupwindow
        popupWindow.showAsDropDown(llt_filter, 0, 0);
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
     * Copies ids and labels from the latest getMarket reply into the fields, so later requests and
     * intents use the server's values. getMarketModel must already be set.
     */
    public void loadDataToView() {
        breedId = getMarketModel.getBreedId();
        breedName = getMarketModel.getBreedName();
        cityId = getMarketModel.getCityId();
        cityName = getMarketModel.getCityName();
        marketId = getMarketModel.getMarketId();
        tableId = getMarketModel.getTableId();
        isHasChart = getMarketModel.getIsHasChart();
        replyNum = getMarketModel.getReplyNum();
        topicId = getMarketModel.getTopicId();
        time = getMarketModel.getMarketTime();

        updateCommBtn();

        tv_city.setText(cityName);
        tv_time.setText(time);
        if (isHasChart.equals("true")) {
            iv_xy.setImageResource(R.drawable.zst_trend_chart_ico);
        }else{
            iv_xy.setImageResource(R.drawable.zst_no_trend_chart_ico);
        }

    }

    public void loadListData(List<GetMarketModel.Markets> markets) {
        // Rebinds a new adapter instead of notifying the old one; it also closes any open filter
        // popup, because a filter choice ends here.
        priceAdapter = new PriceAdapter(mContext, markets);
        lv_breed.setAdapter(priceAdapter);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    /**
     * Rebuilds the popup texts so that row 0 is "全部" and row k is filter k-1, matching the
     * position-1 lookup in onItemClick.
     */
    public void translatePos(){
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

    //根据索引位置 显示品种信息
    public void screenBreeds(String positions){
        String [] strPos;
        try {
            strPos = positions.split(",");
            List<GetMarketModel.Markets> list_picked = new ArrayList<>();
            if(strPos!=null&&strPos.length>0){
                for (int i = 0; i < strPos.length; i++) {
                    list_picked.add(list_markets.get(Integer.parseInt(strPos[i])));
                }
                // The displayed list is replaced only after every index has parsed, so a partial
                // pick is never shown.
                list_curMarket.clear();
                list_curMarket.addAll(list_picked);
                loadListData(list_curMarket);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Fallback: shows the full list and resets all four filter labels.
            list_curMarket.clear();
            list_curMarket.addAll(list_markets);
            loadListData(list_curMarket);
            refreshScreenBtnName();
        }
        // Closes the popup on both the success and the failure path.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void updateCommBtn() {
        if (tv_commentlist != null) {
            // For example, replyNum "3" shows "评论(3)".
            tv_commentlist.setText("评论" + "(" + replyNum + ")");
        }

    }

    /**
     * @param data 存放数据的对象引用
     */
    @Override
    public void updateView(BaseModel data) {
        // Dispatches on the request id; only "getMarket" refreshes the page, and any other reply
        // is cast to SaveCommentModel.
        if (data.getRequestid().equals("getMarket")) {
            getMarketModel = (GetMarketModel) data;

            if (!StringUtils.isBlank(getMarketModel.getToastMsg())) {
                Tools.showToast(mContext, getMarketModel.getToastMsg());
            }

            // The filter lists must be replaced before translatePos runs, because it reads them to
            // build the popup rows.
            list_breedFilter = getMarketModel.getBreedFilter();
            list_materialFilter = getMarketModel.getMaterialFilter();
            list_specFilter = getMarketModel.getSpecFilter();
            list_placeFilter = getMarketModel.getPlaceFilter();
            list_historyMarket.clear();
            list_historyMarket.addAll(getMarketModel.getHistoryMarkets());
            list_markets = getMarketModel.getMarkets();

            // A new reply clears any active filter: the full list is shown, the popup rows are
            // rebuilt, the header is refreshed and the labels are reset.
            list_curMarket.clear();
            list_curMarket.addAll(list_markets);
            loadListData(list_curMarket);
            translatePos();

            loadDataToView();
            refreshScreenBtnName();
        } else {
            // Keeps topicId and replyNum current for the comment-list intent and the count label.
            saveCommentModel = (SaveCommentModel) data;
            topicId = saveCommentModel.getTopicId();
            replyNum = saveCommentModel.getReplyNum();
            if (et_input != null) {
                et_input.setText("");
            }
            //发布评论，更新评论条数
            updateCommBtn();
            String score = saveCommentModel.getScore();
            // A blank score or "0" gives a plain success toast; for example, "5" shows "发布成功，赚取积分
            // +5".
            if (StringUtils.isBlank(score) || score.equals("0")) {
                Tools.showToast(this, "发布成功");
            } else {
                Tools.showToast(this, "发布成功，赚取积分 +" + score);
            }
        }
    }

    /**
     * 显示正在加载的对话框
     */
    @Override
    public void showDialog() {
        mProgressDialog.show();
    }

    /**
     * 关闭正在加载的对话框
     */
    @Override
    public void dismissDialog() {
        mProgressDialog.dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both the market list and the popup list; they are told apart by the
        // parent's id.
        switch (parent.getId()) {
            case R.id.lv_breed:
                // position indexes the filtered list currently shown, not the full list.
                GetMarketModel.Markets data = list_curMarket.get(position);
                Intent intent = new Intent(mContext, MarketDetailActivity.class);
                intent.putExtra("market", data);
                intent.putExtra("city", cityName);
                intent.putExtra("marketId", marketId);
                intent.putExtra("breedId", breedId);
                intent.putExtra("tableId",tableId);
                intent.putExtra("time", time);
                startActivity(intent);

                break;
            case R.id.lv_sc:
                // All four labels are reset first, so only the filter just chosen shows its value.
                tv_pinming.setText("品名");
                tv_guige.setText("规格");
                tv_caizhi.setText("材质");
                tv_gangchang.setText("钢厂");
                // Row p>0 maps to filter p-1 of the list chosen by screenPos; for example, row 3
                // in the spec popup uses list_specFilter.get(2) and its position string.
                if (position - 1 >= 0) {
                    switch (screenPos){
                        case 0:
                            tv_pinming.setText(list_breedFilter.get(position-1).getName());
                            screenBreeds(list_breedFilter.get(position-1).getPosition());
                            break;
                        case 1:
                            tv_guige.setText(list_specFilter.get(position-1).getName());
                            screenBreeds(list_specFilter.get(position-1).getPosition());
                            break;
                        case 2:
                            tv_caizhi.setText(list_materialFilter.get(position-1).getName());
                            screenBreeds(list_materialFilter.get(position-1).getPosition());
                            break;
                        case 3:
                            tv_gangchang.setText(list_placeFilter.get(position-1).getName());
                            screenBreeds(list_placeFilter.get(position-1).getPosition());
                            break;
                        default:
                            break;
                    }
                }else{
                    // Row 0 ("全部") restores the full list; loadListData also closes the popup.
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
     * 选择品种通知更新
     */
    @Subscriber(tag = "com.milalin.android.steelphone.choosebreedbottomtoprice")
    public void updateBreeds(GetMarketBreedModel.Breeds.Son.Sons data) {
        // A new breed clears marketId and tableId, so the request is not tied to the previous
        // breed's market or table.
        breedId = data.getId();
        breedName = data.getName();
        marketId = "";
        tableId = "";
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);

    }

    /**
     * 选择品种通知更新
     */
    @Subscriber(tag = "com.milalin.android.steelphone.choosebreedtoptoprice")
    public void updateBreeds(GetSelectBreedLogModel.BreedLogs data) {
        // Same reset-and-reload as the other breed subscriber, but for a choice from the breed log
        // list.
        breedId = data.getId();
        breedName = data.getName();
        marketId = "";
        tableId = "";
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);

    }



    /**
     * 选择时间更新
     */
    @Subscriber(tag = "com.milalin.android.steelphone.choosetimetoprice")
    public void updateBreeds(List<Object> params) {
        //Object转为Bean GetMarketModel.HistoryMarkets

        GetMarketModel.HistoryMarkets histotyMarkets = (GetMarketModel.HistoryMarkets) params.get(1);
        // Only item 1 of the event is read; only the market and time change, while breedId and
        // tableId stay.
        marketId = histotyMarkets.getMarketId();
        time = histotyMarkets.getMarketTime();

        tv_time.setText(time);
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);

    }

    //规格设置返回后切换为只看订制
    @Subscriber(tag = "com.milalin.android.steelphone.marketspectoprice")
    public void updateMarketSpec(String content) {
        // Forces customized mode and sets its matching button label before reloading.
        isSub = "1";
        tv_check.setText(getResources().getString(R.string.price_lookall));
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
    }

    //城市切换
    @Subscriber(tag = "selectedCity")
    public void updateMarketSpec(List<Object> params) {
        //Object转为Bean CitysData.City

        CitysData.City city = (CitysData.City) params.get(1);
        // Changing the city clears marketId and tableId, as a breed change does.
        cityId = city.getId();
        cityName = city.getName();
        marketId = "";
        tableId = "";
        tv_city.setText(cityName);
        iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId, tableId, isSub);
    }

    /**
     * 更新评论条数
     */
    @Subscriber(tag = "com.milalin.android.steelphone.updatereplynum")
    public void updateReplyNum(List<String> params) {
        // Applies only when the event's first item equals the current marketId; items 1 and 2
        // carry the topicId and the reply count.
        if (marketId.equals(params.get(0))) {
            topicId = params.get(1);
            replyNum = params.get(2);
            updateCommBtn();
        }
    }

    /**
     * 点击浮动菜单跳转界面
     */
    @Subscriber(tag = "com.milalin.android.steelphone.floatmenu")
    public void jumpActivity(Class activityClass) {
        //非首页和行情界面时打开对应界面
        if (activityClass != MainActivity.class && activityClass != PriceActivity.class) {
            // For any target other than the main or price screen, the target activity is opened.
            Intent intent = new Intent(mContext, activityClass);
            startActivity(intent);
        }
        // The big float window is always removed; unless the target is the price screen, the small
        // window is also removed and this screen finishes.
        MyWindowManager.removeBigWindow(mContext);
        //若点击的是行情界面，则不退出浮动工具界面
        if (activityClass != PriceActivity.class) {
            MyWindowManager.removeSmallWindow(mContext);
            finish();
        }
    }

    //还原下拉图标
    public void refreshScreenBtn(){
        // Restores the down arrow for the filter whose popup was just dismissed.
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
            default:
                break;
        }
    }

    /**
     * Restores the default titles of the four filter labels.
     */
    public void refreshScreenBtnName(){
        tv_pinming.setText("品名");
        tv_guige.setText("规格");
        tv_caizhi.setText("材质");
        tv_gangchang.setText("钢厂");
    }

    private void showCommentsText() {
        ic_inputEt.setVisibility(View.GONE);
        ic_comments.setVisibility(View.VISIBLE);
    }

    private void showCommentsEdit() {
        ic_inputEt.setVisibility(View.VISIBLE);
        ic_comments.setVisibility(View.GONE);
        // Focuses the edit box before toggling the soft keyboard so the typing goes into it.
        et_input.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //切换软键盘显示
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
