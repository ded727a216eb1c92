/*
 * Shows the detail of one market quote: the header and specification rows are filled at once from
 * a GetMarketModel.Markets and strings in the launching Intent, then
 * PriceImpl.getMarketDetail(tableId, marketId) fetches the rest. PriceImpl is built with this
 * activity as its view, and the result arrives in updateView, which fills the price description,
 * an advertisement banner, the analysis article list and the dealer list. Three title tabs switch
 * which of the analysis list, the description scroll view and the dealer list is visible, with
 * refreshBtn recolouring the tabs and their underlines. showDialog and dismissDialog drive the
 * progress dialog, and onDestroy cancels the request through PriceImpl.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.PriceImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetMarKetDetailModel;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.MarKetDetailAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketDetailActivity extends BaseActivity implements View.OnClickListener,
        IBaseViewInterface {
    private static final boolean DEBUG = false;
    private static final String TAG = "MarketDetailActivity";
    private Context mContext;
    private String time;
    private ImageView iv_back;
    private ImageView iv_function;
    private TextView tv_title;
    private TextView tv_breed;//品名
    private TextView tv_state;//库存信息
    private TextView tv_time; //时间
    private TextView tv_price;//价格
    private TextView tv_range;//涨跌
    private ImageView iv_range; /*涨跌箭头*/
    private TextView tv_title_analization; //行情分析
    private TextView tv_title_left;//走势介绍
    private TextView tv_title_right;//行情经销商
    private ScrollView sv_price_introduction;
    private TextView tv_pricedescrip;//价格简介

    private View view_line_left;
    private View view_line_right;
    private View view_line_analization;
    private ListView lv_agency;//行情经销商list
    private ListView lv_analization;

    private TextView tv_name;
    private TextView tv_spec;
    private TextView tv_material;
    private TextView tv_place;
    private TextView tv_mark;
    private TextView tv_caizhi;
    private ImageView iv_adertisement;//广告条
    //存放数据
    private String city;
    /**
     * Required: onCreate reads its fields straight away, so the Intent must carry a non-null
     * market extra.
     */
    private GetMarketModel.Markets markets;
    /**
     * Dealer rows; null until updateView runs, and indexed by the dealer list's click handler.
     */
    private List<GetMarKetDetailModel.Dealers> articles;
    private String note;
    private String place;
    private String prlace;
    private String raise;
    private String spec;
    private String material;
    private String breed;
    private String marketId = "";//商品Id
    private String tableId="";//表Id
    private PriceImpl steelmillImpl;/*ao*/
    private ProgressDialog mProgressDialog; /*等待框*/
    /**
     * Analysis articles from the last updateView; MyAdapter and the analysis click handler read
     * this field directly rather than a copy.
     */
    private List<Article> analizationArticles;
    private String breedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketdetail);
        mContext = this;

        // All extras are read once here, and the specification fields are copied out of markets
        // for initView to display.
        markets = (GetMarketModel.Markets) getIntent().getSerializableExtra("market");
        city = getIntent().getStringExtra("city");
        time = getIntent().getStringExtra("time");
        marketId = getIntent().getStringExtra("marketId");
        tableId = getIntent().getStringExtra("tableId");
        note = markets.getNote();
        place = markets.getPlace();
        prlace = markets.getPrice();
        raise = markets.getRaise();
        spec = markets.getSpec();
        material = markets.getMaterial();
        breed = markets.getBreed();
        // Must be non-null, since initView calls equals on it.
        breedId = getIntent().getStringExtra("breedId");

        // PriceImpl is created first but the request goes out last, after initView has created the
        // progress dialog and the views its callbacks use.
        steelmillImpl = new PriceImpl(this, this);
        initView();
        madeText();
        steelmillImpl.getMarketDetail(tableId, marketId);
    }

    @Override
    protected void onDestroy() {
        // Cancels the detail request through PriceImpl before the activity is torn down.
        if (steelmillImpl != null) {
            steelmillImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void initView() {
        //实例化等待框
        mProgressDialog = Tools.createProgressDialog(mContext);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("当日详情");
        //头部分
        tv_breed = (TextView) findViewById(R.id.tv_breed);
        tv_breed.setText(city + "一" + markets.getBreed());
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(time);

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price.setText(markets.getPrice());
        tv_range = (TextView) findViewById(R.id.tv_range);
        tv_range.setText(markets.getRaise());
        iv_range = (ImageView) findViewById(R.id.iv_range);
        tv_title_analization = (TextView) findViewById(R.id.tv_title_analization);
        tv_title_analization.setOnClickListener(this);
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setOnClickListener(this);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);

        tv_pricedescrip = (TextView) findViewById(R.id.tv_pricedescrip);
        view_line_left = (View) findViewById(R.id.view_line_left);
        view_line_right = (View) findViewById(R.id.view_line_right);
        view_line_analization = (View) findViewById(R.id.view_line_analization) ;
        //行情经销商
        lv_agency = (ListView) findViewById(R.id.lv_agency);
        //行情分析
        lv_analization = (ListView) findViewById(R.id.lv_analization);
        //价格简介
        sv_price_introduction = (ScrollView) findViewById(R.id.sv_price_introduction);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_spec = (TextView) findViewById(R.id.tv_spec);
        tv_material = (TextView) findViewById(R.id.tv_material);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        tv_caizhi = (TextView) findViewById(R.id.tv_caizhi);
        iv_adertisement = (ImageView) findViewById(R.id.iv_adertisement);//广告条

        tv_name.setText(breed);
        tv_spec.setText(spec);
        tv_material.setText(material);
        tv_place.setText(place);
        // A note that StringUtils.isBlank reports blank shows 无; otherwise the note is shown
        // trimmed.
        if (StringUtils.isBlank(note)){
            tv_mark.setText("无");
        }else{
            tv_mark.setText(note.trim());
        }

        // The stock line keeps its layout visibility except for breed 010101, where it is made
        // visible.
        if (breedId.equals("010101")){
            tv_state.setVisibility(View.VISIBLE);
        }

        // The sign of raise picks icon and colour: "1.5" gives the up icon and up colour on price
        // and change, "-2" the down icon and green, "0" the centre icon. Text that does not parse
        // as a float, such as an empty string, throws and falls back to the centre icon; "NaN"
        // parses but fails all three comparisons, so no icon is set.
        try {
            if (Float.parseFloat(markets.getRaise()) > 0) {
                iv_range.setBackgroundResource(R.drawable.up_ico);
                tv_range.setTextColor(getResources().getColor(R.color.font_zhishu_up));
                tv_price.setTextColor(getResources().getColor(R.color.font_zhishu_up));
            } else if (Float.parseFloat(markets.getRaise()) < 0) {
                iv_range.setBackgroundResource(R.drawable.down_ico);
                tv_range.setTextColor(getResources().getColor(R.color.font_green));
                tv_price.setTextColor(getResources().getColor(R.color.font_green));
            } else if (Float.parseFloat(markets.getRaise()) == 0) {
                iv_range.setBackgroundResource(R.drawable.center);
            }
        } catch (Exception e) {
            iv_range.setBackgroundResource(R.drawable.center);
        }
        // Opens CommonWebViewActivity with the whole analysis list wrapped in an ArticlesModel
        // (count is the list size as text, page and pagenum "0"), plus the tapped article's
        // channel id, title and index under the source tag marketDetail. Rows exist only after
        // updateView has set analizationArticles, so the list is non-null when a row is tapped.
        lv_analization.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MarketDetailActivity.this, CommonWebViewActivity.class);
                ArticlesModel articlesData = new ArticlesModel();
                articlesData.setCount("" + analizationArticles.size());
                articlesData.setPage("0");
                articlesData.setPagenum("0");
                articlesData.setArticles(analizationArticles);
                ArticlesForWebModel articleModel = new ArticlesForWebModel(articlesData, "marketDetail", analizationArticles.get(position).getChannelId(),
                        analizationArticles.get(position).getTitle(), position);
                intent.putExtra("articleModel", articleModel);
                startActivity(intent);
            }
        });
        lv_agency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Dealers whose website is the empty string are not clickable; the rest open
                // BannerActivity with the site, the dealer name as title and the dealer id.
                if (!articles.get(position).getWebsite().equals("")) {
                    Intent intent = new Intent(mContext, BannerActivity.class);
                    intent.putExtra("url", articles.get(position).getWebsite());
                    intent.putExtra("page", "MarketDetailActivity");
                    intent.putExtra("title", articles.get(position).getMemberName());
                    intent.putExtra("id", articles.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Called from onCreate after initView, because it writes to tv_caizhi, which initView looks
     * up.
     */
    public void madeText() {
        // 有pagetype时显示城市，否则显示材质
        if (!StringUtils.isEmpty(getIntent().getStringExtra("pagetype"))) {
            tv_caizhi.setText("城市：");
        } else {
            tv_caizhi.setText("材质：");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.tv_title_analization://行情分析

                // Each tab shows exactly one of the three content views and hides the other two;
                // refreshBtn index 0 is analysis, 1 the left introduction tab, 2 the right dealer
                // tab.
                refreshBtn(0);
                lv_analization.setVisibility(View.VISIBLE);
                sv_price_introduction.setVisibility(View.GONE);
                lv_agency.setVisibility(View.GONE);
                break;
            case R.id.tv_title_right://行情经销商
                refreshBtn(2);
                lv_analization.setVisibility(View.GONE);
                sv_price_introduction.setVisibility(View.GONE);
                lv_agency.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_title_left://行情介绍
                refreshBtn(1);
                lv_analization.setVisibility(View.GONE);
                sv_price_introduction.setVisibility(View.VISIBLE);
                lv_agency.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }

    /**
     * Highlights the chosen tab in marketdetail_bg_line and shows its underline; the other tabs
     * turn black and their underlines go INVISIBLE, which keeps their space in the layout. Values
     * outside 0 to 2 change nothing.
     */
    public void refreshBtn(int position) {
        switch (position) {
            case 0:
                tv_title_analization.setTextColor(getResources().getColor(R.color.marketdetail_bg_line));
                tv_title_left.setTextColor(getResources().getColor(R.color.font_black));
                tv_title_right.setTextColor(getResources().getColor(R.color.font_black));

                view_line_analization.setVisibility(View.VISIBLE);
                view_line_left.setVisibility(View.INVISIBLE);
                view_line_right.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_title_analization.setTextColor(getResources().getColor(R.color.font_black));
                tv_title_left.setTextColor(getResources().getColor(R.color.marketdetail_bg_line));
                tv_title_right.setTextColor(getResources().getColor(R.color.font_black));

                view_line_analization.setVisibility(View.INVISIBLE);
                view_line_left.setVisibility(View.VISIBLE);
                view_line_right.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_title_analization.setTextColor(getResources().getColor(R.color.font_black));
                tv_title_left.setTextColor(getResources().getColor(R.color.font_black));
                tv_title_right.setTextColor(getResources().getColor(R.color.marketdetail_bg_line));

                view_line_analization.setVisibility(View.INVISIBLE);
                view_line_left.setVisibility(View.INVISIBLE);
                view_line_right.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void updateView(BaseModel data) {
        // Data is cast straight to GetMarKetDetailModel, so any other BaseModel subclass would
        // throw ClassCastException here.
        final GetMarKetDetailModel channels = (GetMarKetDetailModel) data;
        analizationArticles = channels.getArticles();
        //行情简介

        tv_pricedescrip.setText(channels.getMarkeNote().toString());
        // 经销商
        articles = channels.getDealers();
        //广告条后台地址
        final List<GetMarKetDetailModel.Advertisement> pricePicnews = channels.getPricePicnews();
        // Only the first advertisement is used; with an empty list the banner keeps its layout
        // content and gets no click listener.
        if (pricePicnews.size() > 0) {
            String path=pricePicnews.get(0).getPic();
            // Picasso rejects an empty path with an IllegalArgumentException, so a blank pic is
            // swapped for a non-empty string; that load fails and the white error colour is shown
            // instead.
            if(StringUtils.isBlank(path)){
                path="path is null";
            }
            Picasso.with(mContext)
                    .load(path)
                    .placeholder(R.color.bg_white)
                    .error(R.color.bg_white)
                    .into(iv_adertisement);
            iv_adertisement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing when the link is blank. If needLogin contains "1" and
                    // Tools.checklogin returns false, LoginActivity opens; otherwise
                    // BannerActivity opens the link with its needLogin flag, title and id.
                    if (!StringUtils.isBlank(pricePicnews.get(0).getLink())) {
                        if (pricePicnews.get(0).getNeedLogin().contains("1") && !Tools.checklogin(MarketDetailActivity.this)) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, BannerActivity.class);
                            intent.putExtra("needLogin", pricePicnews.get(0).getNeedLogin());
                            intent.putExtra("url", pricePicnews.get(0).getLink());
                            intent.putExtra("page", "MarketDetailActivity");
                            intent.putExtra("title", pricePicnews.get(0).getTitle());
                            intent.putExtra("id", pricePicnews.get(0).getId());
                            startActivity(intent);
                        }
                    }
                }
            });
        }
        //行情分析
        MyAdapter myAdapter = new MyAdapter();
        lv_analization.setAdapter(myAdapter);
        //行情经销商
        MarKetDetailAdapter mAdapter = new MarKetDetailAdapter(articles, this);
        lv_agency.setAdapter(mAdapter);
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
     * Lists analysis article titles straight from analizationArticles, showing no rows while that
     * field is null.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return analizationArticles != null ? analizationArticles.size() : 0;

        }

        @Override
        public Object getItem(int position) {
            return analizationArticles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used here; the click handler works from the row position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated and its Holder stored as the tag only when
            // convertView is null, otherwise the stored Holder is reused, so each row view calls
            // findViewById just once.
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(MarketDetailActivity.this).inflate(R.layout.layout_item_analization, null);
                holder = new Holder();
                holder.tv_analization_text = (TextView) convertView.findViewById(R.id.tv_analization_text);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.tv_analization_text.setText(analizationArticles.get(position).getTitle());

            return convertView;
        }

        class Holder {
            public TextView tv_analization_text;
        }
    }
}
