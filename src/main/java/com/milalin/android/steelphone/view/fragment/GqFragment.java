/*
 * Shows a paged, filterable list of supply and demand posts for one channel, with an optional ad
 * banner above the rows. The filters are kind, city, breed and search title, kept in fields; each
 * change calls onRefresh, which resets to page 1 and asks GqAOImpl for the list. Results arrive in
 * updateView, which either replaces or appends the rows depending on isRefresh. Scrolling to the
 * bottom requests the next page until page reaches the server's page count, and failRollBack
 * restores the page number after a failed load. City and breed picks made in other activities come
 * back through event-bus subscribers, and filter state is kept in the arguments bundle under datas
 * so onCreate can restore it.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.GqAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.Breed;
import com.milalin.android.steelphone.entity.CitysData;
import com.milalin.android.steelphone.entity.ListGqModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.BannerActivity;
import com.milalin.android.steelphone.view.activity.BreedOneLevelSelectActivity;
import com.milalin.android.steelphone.view.activity.BreedTwoLevelSelectActivity;
import com.milalin.android.steelphone.view.activity.DetailsMessageActivity;
import com.milalin.android.steelphone.view.activity.GqCitysActivity;
import com.milalin.android.steelphone.view.activity.GqDetailsActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.activity.ManagementBuyActivity;
import com.milalin.android.steelphone.view.activity.SupplyPublishActivity;
import com.milalin.android.steelphone.view.adapter.GqAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 供求
 */
public class GqFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener, IListViewInterface, XListView.IXListViewListener {
    private static final String TAG = "GqFragment";
    private static final boolean DEBUG = false;
    private Context mContext;
    /**
     * Rows shown by the adapter. A refresh replaces this reference with the response's list, and a
     * later page appends to whichever list it holds; each change is passed to the adapter through
     * updateList.
     */
    private List<ListGqModel.FastbuysEntity> fastbuys = new ArrayList<ListGqModel.FastbuysEntity>();
    private TextView tv_tishi;
    private XListView xlistView_gq; //供求列表
    private GqAdapter mAdapter;
    private GqAOImpl gqAoImpl; //供求APP接口回调
    private View view;
    private ListGqModel listQgdata;

    /**
     * Page size sent with each request, set to 15 in Request.
     */
    private int size;
    /**
     * Total page count reported by the last list response; scrolling stops requesting pages once
     * page reaches it.
     */
    private int pageNum = 1;
    /**
     * True when the next list response replaces the rows, false when it is appended to them.
     */
    private boolean isRefresh = true;
    /**
     * Page number of the last request sent, starting at 1.
     */
    private int page = 1;
    /**
     * Last page that loaded successfully; failRollBack copies it back into page.
     */
    private int currentPage = 1;

    private LinearLayout ll_city;
    private LinearLayout ll_varieties;
    private LinearLayout ll_all;
    private TextView tv_citys;
    private TextView tv_gqpz;
    private TextView tv_leibie;

    /**
     * Label of the chosen kind shown in tv_leibie; initView shows a restored value only when it
     * has at least two characters.
     */
    private String leibie = "";//供求类别

    private Button bt_fabu; //去发布
    private Button bt_gongqiu; //我的求购
    private String channelId = "";
    /**
     * Passed in through newInstance; "0" picks the one-level breed picker, and any other value
     * picks the two-level one.
     */
    private String Tag = "";
    private View llt_mygq;
    private View llt_publish;

    private ImageView del;
    private RelativeLayout relativeLayout;
    private TextView tv_sousuo;
    private EditText ed_text_sousuo;

    /*
    kind
    供求 0、求购 1、供应
     */
    private String kind="";
    private String condition="";
    private String title="";
    private String breedName="";
    private String breedId="";
    private String cityName="";
    private String cityId="";


    /**
     * PopupWindow Button
     */

    //供求分类
    private View view_line;
    private View popView;
    private View view_cancel;
    private TextView tv_quanbu;
    private TextView tv_qiugou;
    private TextView tv_gongqiu;

    private PopupWindow popupWindow;
    private Intent intent;

    private ProgressDialog dialog;
    private String type = "0";
    private ImageView advertisement;


    /**
     * Puts channelId and Tag into the arguments. onCreate reads them, and state saves write into
     * the same bundle, so the fragment is expected to be built through this method.
     */
    public static GqFragment newInstance(String channelId, String Tag) {
        GqFragment supplyFragment=new GqFragment();
        Bundle bundle=new Bundle();
        bundle.putString("channelId",channelId);
        bundle.putString("Tag",Tag);
        supplyFragment.setArguments(bundle);
        return supplyFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, which holds when the fragment came from
        // newInstance; restoreState then overrides channelId if a saved bundle exists.
        channelId=getArguments().getString("channelId","");
        Tag=getArguments().getString("Tag","");
        restoreState();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GqFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GqFragment");
    }

        @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page the pager makes visible before it is attached (its tab tapped from afar) has no
        // activity yet and shows no notice.
        if(isVisibleToUser && getActivity() != null){
            // Shows the one-button risk notice whenever Tools.isSameDay returns false for the
            // activity.
            if(!Tools.isSameDay(getActivity())){
                Tools.commonDialogOneBtn(getActivity(), "温馨提示：", "交易有风险，付款需谨慎！", getActivity().getResources().getString(R.string.dialog_iknow));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gq, null);
        mContext = getActivity();
        // This fragment is the callback handed to GqAOImpl, so list results, view-count results
        // and failures land in updateView and failRollBack below.
        gqAoImpl = new GqAOImpl(getActivity(), this);

        initView(view);
        // Runs on every view creation, so each new view starts again from page 1 with the current
        // filters.
        onRefresh();

        return view;
    }

    private void Request() {
        // Every request asks for 15 rows. Page and size go over as strings, and kind is sent as an
        // empty string when all kinds are wanted.
        size = 15;

        /*
        kind
        供求 0、求购 1、供应
         */
        gqAoImpl.listGq(channelId,type, kind, condition, cityId,cityName, breedId, breedName,title, page + "", size + "");
    }

    private void initView(View view) {
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);


        ed_text_sousuo= (EditText) view.findViewById(R.id.ed_text_sousuo);

        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        relativeLayout.setOnClickListener(this);



        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        ll_city.setOnClickListener(this);
        ll_varieties = (LinearLayout) view.findViewById(R.id.ll_varieties);
        ll_varieties.setOnClickListener(this);
        ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
        view_line = view.findViewById(R.id.view_line);
        tv_leibie = (TextView) view.findViewById(R.id.tv_leibie);


        bt_fabu = (Button) view.findViewById(R.id.bt_fabu);
        bt_fabu.setOnClickListener(this);
        bt_gongqiu = (Button) view.findViewById(R.id.bt_gongqiu);
        bt_gongqiu.setOnClickListener(this);
        tv_sousuo= (TextView) view.findViewById(R.id.tv_sousuo);
        tv_sousuo.setOnClickListener(this);

        llt_publish = view.findViewById(R.id.llt_publish);
        llt_mygq = view.findViewById(R.id.llt_mygq);


        del = (ImageView) view.findViewById(R.id.del);
        del.setOnClickListener(this);

        tv_citys = (TextView) view.findViewById(R.id.tv_citys);
        tv_gqpz = (TextView) view.findViewById(R.id.tv_gqpz);



        xlistView_gq = (XListView) view.findViewById(R.id.xlistView_gq);
        xlistView_gq.setVerticalScrollBarEnabled(false);
        xlistView_gq.setXListViewListener(this);
        xlistView_gq.setPullLoadEnable(true);
        xlistView_gq.setFooterLoadMoreEnabled(true);

        xlistView_gq.setDividerHeight(0);
        xlistView_gq.hideFooter(true);
        xlistView_gq.setOnScrollListener(this);
        xlistView_gq.setOnItemClickListener(this);
        // The ad banner becomes a list header, which shifts the data rows down; onItemClick maps
        // list positions to fastbuys with an offset of 2.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_adview, null);
        advertisement = (ImageView) v.findViewById(R.id.iv_ad);
        xlistView_gq.addHeaderView(v);

        mAdapter = new GqAdapter(fastbuys, getActivity());
        xlistView_gq.setAdapter(mAdapter);


        // Restored names are shown only when at least two characters long, so empty values leave
        // the layout's default labels.
        if(cityName.length()>=2){
            tv_citys.setText(cityName);
        }

        if(breedName.length()>=2){
            tv_gqpz.setText(breedName);
        }

        if(leibie.length()>=2){
            tv_leibie.setText(leibie);
        }

        del.setVisibility(View.VISIBLE);
        ed_text_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_text_sousuo.getText().toString().trim().length() > 0) {
                    del.setVisibility(View.VISIBLE);
                }


                // title follows the field on every keystroke. Any refresh triggered by a filter
                // change therefore also searches the typed text, even if the search button was
                // never pressed.
                title=ed_text_sousuo.getText().toString();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are not data rows. Position 2 maps to fastbuys index 0, and position 5
        // to index 3.
        if (position - 2 >= 0) {

                // Reports a view of this post. The response comes back through updateView with
                // requestid countGqViews and leaves the list untouched.
                gqAoImpl.countGqViews(fastbuys.get(position - 2).getId());

                // A post whose number equals the stored login name is the user's own and opens
                // GqDetailsActivity with the extra ids it needs; any other post opens
                // DetailsMessageActivity.
                if (fastbuys.get(position - 2).getNumber().equals(PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName", ""))) {//跳入主页面的 供求详情
                    Intent intent = new Intent(mContext, GqDetailsActivity.class);
                    intent.putExtra("head", fastbuys.get(position - 2).getTitle());
                    intent.putExtra("time", fastbuys.get(position - 2).getTime());

                    // Formatted content is preferred; the raw content is sent only when the
                    // formatted one is blank.
                    if (!StringUtils.isBlank(fastbuys.get(position - 2).getFormatContent())) {
                        intent.putExtra("content", fastbuys.get(position - 2).getFormatContent());
                    } else {
                        intent.putExtra("content", fastbuys.get(position - 2).getContent());
                    }


                    intent.putExtra("name", fastbuys.get(position - 2).getName());
                    intent.putExtra("phonenumber", fastbuys.get(position - 2).getNumber());
                    intent.putExtra("CityName", fastbuys.get(position - 2).getCityName());
                    intent.putExtra("Views", fastbuys.get(position - 2).getViews());
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("kind", fastbuys.get(position - 2).getType());//kind
                    intent.putExtra("CityId", fastbuys.get(position - 2).getCityId());
                    intent.putExtra("BreedId", fastbuys.get(position - 2).getBreedId());
                    intent.putExtra("BreedName", fastbuys.get(position - 2).getBreedName());


                    startActivity(intent);
                } else {//跳主菜单的供求详情
                    Intent intent = new Intent(mContext, DetailsMessageActivity.class);
                    intent.putExtra("head", fastbuys.get(position - 2).getTitle());
                    intent.putExtra("time", fastbuys.get(position - 2).getTime());

                    if (!StringUtils.isBlank(fastbuys.get(position - 2).getFormatContent())) {
                        intent.putExtra("content", fastbuys.get(position - 2).getFormatContent());
                    } else {
                        intent.putExtra("content", fastbuys.get(position - 2).getContent());
                    }

                    intent.putExtra("name", fastbuys.get(position - 2).getName());
                    intent.putExtra("phonenumber", fastbuys.get(position - 2).getNumber());
                    intent.putExtra("CityName", fastbuys.get(position - 2).getCityName());
                    intent.putExtra("Views", fastbuys.get(position - 2).getViews());
                    intent.putExtra("kind", fastbuys.get(position - 2).getType());//kind

                    startActivity(intent);
                }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // A search runs only with a non-empty keyword; otherwise a notice asks for one and the
            // list stays as it is.
            case R.id.tv_sousuo://搜索
                title=ed_text_sousuo.getText().toString();
                if (null != title && title.length() != 0) {
                    onRefresh();
                }else{
                    Tools.commonDialogOneBtn(getActivity(), "提示","请输入关键字", "我知道了");
                }
                break;
            case R.id.ll_city://选城市
                // channelId travels under the breedId key. The pick does not come back as an
                // activity result; updateMarketSpec applies a city posted on the event bus.
                intent = new Intent(getActivity(), GqCitysActivity.class);

                if(Tag.equals("0")){
                    intent.putExtra("breedId",channelId);
                }else{
                    intent.putExtra("breedId",channelId);
                }

                startActivity(intent);
                break;
            case R.id.del:
                // Clears the search and every filter before reloading. setText also fires the
                // watcher, which already sets title to empty.
                ed_text_sousuo.setText("");
                title = "";
                ResetData();
                onRefresh();
                break;
            case R.id.ll_all://选供求类别
                showPopwindow();
                break;
            case R.id.ll_varieties://品种
                // Tag "0" opens the one-level breed picker; any other Tag opens the two-level
                // picker with the breed-search URL from Config. A chosen breed is applied by
                // updatPz.
                if(Tag.equals("0")){
                    intent = new Intent(getActivity(), BreedOneLevelSelectActivity.class);
                    startActivity(intent);
                }else{
                    intent = new Intent(getActivity(), BreedTwoLevelSelectActivity.class);
                    intent.putExtra("url", Config.getInstance(mContext).getURL_getThjSearchBreed());
                    startActivity(intent);
                }
                break;
            case R.id.llt_publish://发布
            case R.id.bt_fabu:


                intent = new Intent(mContext, SupplyPublishActivity.class);
                intent.putExtra("id", "0");
                startActivity(intent);

                break;
            case R.id.llt_mygq:
            case R.id.bt_gongqiu://我的供求
                intent = new Intent(mContext, ManagementBuyActivity.class);
                if (Tag.equals("0")) {
                    intent.putExtra("channelId", "");
                } else {
                    intent.putExtra("channelId", "");
                }

                startActivity(intent);

                break;
            // Popup choices map kind as follows: all to an empty string, supply to "1" and demand
            // to "0". Each one reloads from page 1 and closes the popup, which exists by then
            // because these views are only wired in showPopwindow.
            case R.id.tv_quanbu://供求分类（弹出层区域）
                leibie = "全部";
                tv_leibie.setText(leibie);
                kind = "";
                onRefresh();
                popupWindow.dismiss();
                break;
            case R.id.tv_gognqiu:
                leibie = "供应";
                tv_leibie.setText(leibie);
                kind = "1";
                onRefresh();
                popupWindow.dismiss();
                break;
            case R.id.tv_qiugou:
                leibie = "求购";
                tv_leibie.setText(leibie);
                kind = "0";
                onRefresh();
                popupWindow.dismiss();
                break;

        }
    }

    /**
     * Resets the labels to their defaults and empties every filter field except title, which the
     * caller clears. leibie becomes empty while its label reads all.
     */
    private void ResetData() {
        tv_leibie.setText("全部");

        tv_citys.setText("城市");
        tv_gqpz.setText("品种");

        breedId="";//品种ID
        breedName="";//品种
        cityId="";//城市ID
        cityName="";//城市
        kind="";
        leibie="";

    }


    /*
        选择城市后更新页面上的城市
         */
    @Subscriber(tag = "gqselectedCity")
    public void updateMarketSpec(List<Object> list) {

        // The event list must hold at least two items with a CitysData.City at index 1, or the get
        // or the cast throws; index 0 is not read here.
        CitysData.City city = (CitysData.City) list.get(1);
        cityName=city.getName();
        cityId=city.getId();
        tv_citys.setText(cityName);
        onRefresh();

    }

        /*
        选择品种后更新页面上的品种
         */
    @Subscriber(tag = "gq_choose_breed_to_update")
    public void updatPz(Breed breed) {


        // Applies the breed posted under gq_choose_breed_to_update and reloads from page 1 with
        // it.
        breedId = breed.getId();
        breedName = breed.getName();
        tv_gqpz.setText(breedName);
        onRefresh();

    }

    /**
     * Packs the filters and paging into a Bundle; pageNum and currentPage are not included.
     */
    private Bundle saveState() {
        // 保存当前的筛选条件和分页状态
        Bundle map = new Bundle();

        map.putString("channelId",channelId);
        map.putString("breedName",breedName);
        map.putString("breedId",breedId);
        map.putString("cityName",cityName);
        map.putString("cityId",cityId);
        map.putString("leibie",leibie);
        map.putString("title",title);
        map.putString("kind",kind);

        map.putInt("page",page);
        map.putInt("size",size);
        map.putBoolean("isRefresh", isRefresh);

        return map;
    }

    //恢复上次的状态
    private void restoreState() {
        // Reads the bundle that onSaveInstanceState or onDestroyView stored in the arguments. On a
        // first creation there is none and the field defaults remain; saveState writes every key
        // read here.
        Bundle map = getArguments().getBundle("datas");
        if(map!=null){
            channelId=map.getString("channelId");
            cityId=map.getString("cityId");
            cityName=map.getString("cityName");
            leibie=map.getString("leibie");
            title=map.getString("title");
            kind=map.getString("kind");

            breedName=map.getString("breedName");
            breedId=map.getString("breedId");

            page = map.getInt("page");
            size = map.getInt("size");
            isRefresh = map.getBoolean("isRefresh");
        }
    }


    @Override
    public void isShowNoDataView(boolean isShow) {

    }


    @Override
    public void updateView(BaseModel data) {
        // Every response, including the view-count one, hides the empty hint and shows the list
        // before its type is checked.
        tv_tishi.setVisibility(View.GONE);
        xlistView_gq.setVisibility(View.VISIBLE);
        if (!data.getRequestid().equals("countGqViews")) {//不等于“增加供求浏览”
            listQgdata = (ListGqModel) data;


            final List<ListGqModel.Advertisement> gqPicNews = listQgdata.getGqPicNews();

            // Only the first ad entry is used, both for the image and for its click target.
            if (gqPicNews.size() > 0) {
                advertisement.setVisibility(View.VISIBLE);
                String path = gqPicNews.get(0).getPic();
                // Picasso rejects an empty path, so a blank one is replaced by a non-empty string
                // that fails to load and falls back to the error drawable.
                if (StringUtils.isBlank(path)) {
                    path = "path is null";
                }
                Picasso.with(mContext).load(path)
                        .placeholder(R.drawable.info_banner_default)
                        .error(R.drawable.info_banner_default)
                        .into(advertisement);

                advertisement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isBlank(gqPicNews.get(0).getLink())) {


                            // When needLogin contains "1", a logged-out user is sent to
                            // LoginActivity instead of the banner page; a blank link makes the
                            // click do nothing.
                            if (gqPicNews.get(0).getNeedLogin().contains("1") && !Tools.checklogin(getActivity()) ){
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(mContext, BannerActivity.class);
                                intent.putExtra("needLogin", gqPicNews.get(0).getNeedLogin());
                                intent.putExtra("url", gqPicNews.get(0).getLink());
                                intent.putExtra("page", "SupplyFragment");
                                intent.putExtra("title", gqPicNews.get(0).getTitle());
                                intent.putExtra("id", gqPicNews.get(0).getId());
                                startActivity(intent);
                            }


                        }
                    }
                });
            } else {
                advertisement.setVisibility(View.GONE);
            }


            // A refresh replaces the rows with the response list, and a later page appends to the
            // current list. Two pages of 15 rows leave 30.
            if (isRefresh) {
                fastbuys = listQgdata.getFastbuys();
                mAdapter.updateList(fastbuys);
            } else {
                fastbuys.addAll(listQgdata.getFastbuys());
                mAdapter.updateList(fastbuys);
            }

            // currentPage moves only here, after a successful list response, which is the value
            // failRollBack relies on.
            pageNum = Integer.parseInt(listQgdata.getPagenum());
            currentPage = page;
            // The empty hint shows whenever the latest response had no rows, including a later
            // page.
            if (listQgdata.getFastbuys().size() <= 0) {
                tv_tishi.setVisibility(View.VISIBLE);
            }
        }

        // Runs for every response type, ending the list's refresh and load-more indicators.
        onLoad();
    }

    @Override
    public void failRollBack() {
        // Undoes the page++ of a failed next-page request. With currentPage 2, a failed page 3
        // sets page back to 2, so the next bottom scroll asks for page 3 again.
        page = currentPage;
    }


    @Override
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // Every filter change goes through here: page 1, replace mode, then a new request.
        isRefresh = true;
        page = 1;
        Request();
    }

    /**
     * Next pages are requested from onScrollStateChanged instead, so this hook does nothing.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A next page is requested only when scrolling stops with the last list item visible,
        // headers and footer included in the count. With pageNum 3 and page 3, a toast says it is
        // the last page; with page 2, page becomes 3 in append mode.
        if (scrollState == SCROLL_STATE_IDLE) {//已经停止不滚动了的判断

            if (view.getLastVisiblePosition() == view.getCount() - 1) {//到底了的判断
                if (page >= pageNum) {
                    Tools.showToast(getActivity(), "已经是最后一页");
                } else {
                    isRefresh=false;
                    page++;
                    Request();
                }

            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLoad() {
        // Stamps the refresh time and ends both the pull-to-refresh and load-more indicators.
        xlistView_gq.setRefreshTime(TimeUtils.getCurrentTimeInString());
        xlistView_gq.stopRefresh();
        xlistView_gq.stopLoadMore();
    }


    /**
     * 供求分类弹出层
     */
    private void showPopwindow() {

        // The popup and its views are built once and reused on later opens; the option views route
        // their clicks back to onClick.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popView = layoutInflater.inflate(R.layout.layout_popwindow_gq, null);
            view_cancel = popView.findViewById(R.id.view_cancel);

            tv_quanbu = (TextView) popView.findViewById(R.id.tv_quanbu);
            tv_quanbu.setOnClickListener(this);

            tv_qiugou = (TextView) popView.findViewById(R.id.tv_qiugou);
            tv_qiugou.setOnClickListener(this);
            tv_gongqiu = (TextView) popView.findViewById(R.id.tv_gognqiu);
            tv_gongqiu.setOnClickListener(this);


            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // A background drawable is set because PopupWindow on older Android versions needs one
        // before outside touches and back can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view_line, 0, 0);

        // Tapping view_cancel closes the popup without changing kind.
        view_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State goes into the arguments bundle under datas rather than into outState, so
        // restoreState in onCreate reads it from getArguments().
        Bundle map = getArguments();
        map.putBundle("datas", saveState());
    }

    @Override
    public void onDestroyView() {
        // Saving again here records the filters current at view teardown, which a later onCreate
        // reads back.
        Bundle map = getArguments();
        map.putBundle("datas", saveState());
        super.onDestroyView();
    }
}
