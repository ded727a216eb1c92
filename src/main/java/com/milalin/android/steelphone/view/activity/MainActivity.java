/*
 * Runs the app's home screen: a pull-to-refresh article list whose header holds two rotating ad
 * banners, six shortcut icons, a row of breed entries, a tips bar and a slide-out side menu. Data
 * arrives through IIndexAO: getIndex, getVersionInfo, countTodayGq and getArticleByChannel calls
 * each answer through updateView, which dispatches on the response's request id. The first index
 * response triggers the version check, the tips count and the first article page, and it fills the
 * banners, icons and breeds. Page numbers and the refresh-or-append flag are shared between the
 * scroll, refresh and response handlers. A version response can start an APK download on a worker
 * thread, which reports back through mHandler and installs only an archive whose package name and
 * signatures match this app.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IIndexAO;
import com.milalin.android.steelphone.ao.impl.IndexImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.CountTodayGqModel;
import com.milalin.android.steelphone.entity.GetIndexModel;
import com.milalin.android.steelphone.entity.GetIndexModel.BottomAdvs;
import com.milalin.android.steelphone.entity.GetIndexModel.IndexPic;
import com.milalin.android.steelphone.entity.GetIndexModel.SubBreeds;
import com.milalin.android.steelphone.entity.GetIndexModel.TopAdvs;
import com.milalin.android.steelphone.entity.VersionModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.Constants;
import com.milalin.android.steelphone.utils.CrashHandler;
import com.milalin.android.steelphone.utils.ExitAppUtils;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.ArticleByChannelAdapter;
import com.milalin.android.steelphone.view.adapter.BreedHorizontalListViewAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.CustomGalleryView;
import com.milalin.android.steelphone.view.ui.CustomGalleryView.CustomGalleryOnItemClickListener;
import com.milalin.android.steelphone.view.ui.DragLayout;
import com.milalin.android.steelphone.view.ui.DragLayout.DragListener;
import com.milalin.android.steelphone.view.ui.DragLayout.Status;
import com.milalin.android.steelphone.view.ui.FloatMenu.MyWindowManager;
import com.milalin.android.steelphone.view.ui.FloatingPagePopupwindow;
import com.milalin.android.steelphone.view.ui.ListView.HorizontalListView;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity implements View.OnClickListener, IListViewInterface,
        AdapterView.OnItemClickListener, DialogInterface.OnClickListener, XListView.IXListViewListener,
        AbsListView.OnScrollListener {

    // for push
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Set true in onResume and false in onPause, so other code can tell whether this screen is
     * currently in front.
     */
    public static boolean isForeground = false;
    private static final String TAG = "MainActivity";

    /**
     * 广播相关
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.milalin.android.steelphone.MESSAGE_RECEIVED_ACTION";

    /**
     * Kept from the version response because the update dialog's button handler and update() read
     * its force flag and download URL later.
     */
    private VersionModel versionModel;
    private GetIndexModel getIndexModel;
    private ArticlesModel articlesData;
    private CountTodayGqModel countTodayGqModel;

    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares it with a 2000 ms
     * window.
     */
    private long EXIT_START_TIME = 0;
    private static final boolean DEBUG = false;

    /**
     * Placeholder images handed to both galleries together with the banner URLs.
     */
    private int[] defaultImageList = new int[]{
            R.color.bg_white,
    };

    /**
     * Two blank URLs so that the top gallery can start in initView before any index data exists;
     * topListToString overwrites the array with the real picture URLs.
     */
    private String[] topBannerUrls = new String[]{
            "",
            ""
    };
    private String[] botBannerUrlsStrings = new String[]{
            "",
            ""
    };

    /**
     * Width of one breed cell, a fifth of the screen width; for example 1080 px gives 216 px, so
     * about five cells fit across.
     */
    private int ivWidth = 0;
    private int width;
    private int height;

    // View
    private Context mContext;
    private XListView lv_index;
    private ImageView iv_logo;
    private View llt_logo;
    private RelativeLayout rlt_sidebar;
    private View llt_find, llt_set, llt_feedback, llt_about;
    private TextView tv_livetitle;
    private DragLayout dl;
    private Button btn_back;

    private LinearLayout llt_dot, llt_dot2;
    private Button btn_rightmenu;

    private CustomGalleryView gallery_top;
    private CustomGalleryView gallery_bot;
    private View view_gallery_bot;
    private ImageView iv_price, iv_info, iv_msg, iv_futur, iv_fastbuy, iv_add;
    private View rlt_tips;
    private TextView tv_tips;
    private HorizontalListView lv_subbreed;
    private BreedHorizontalListViewAdapter breedHorizontalListViewAdapter;

    // Data
    private List<TopAdvs> list_topAdvs = new ArrayList<GetIndexModel.TopAdvs>();
    private List<IndexPic> list_index = new ArrayList<IndexPic>();
    private List<BottomAdvs> list_bottomAdvs = new ArrayList<GetIndexModel.BottomAdvs>();
    private List<Article> list_articles = new ArrayList<Article>();
    private List<SubBreeds> list_subBreeds = new ArrayList<SubBreeds>();
    private ProgressDialog mProgressDialog;
    private TextView tv_notice;
    private ImageView iv_tips_del;
    private String noticeNumber = "";
    private IIndexAO indexImpl;
    /**
     * Starts at creation time and is reset after each index response; onResume refetches the index
     * once more than two minutes have passed since then.
     */
    private long intervalTime = System.currentTimeMillis();
    private Intent floatService = null;
    private ImageView iv_redpoint, iv_go_top;

    private String isLogin = "false";
    private String isVip = "false";
    /**
     * Becomes false once the user closes the tips bar, which keeps the bar hidden and stops
     * further countTodayGq requests in the same activity.
     */
    private boolean showTips = true;
    private ProgressDialog mProgress;
    /**
     * Set in onCreate to the app file directory plus "/apk/", ending in a slash because
     * downLoadFile joins it to the file name by plain concatenation.
     */
    private String path = "";
    /**
     * 下载进度
     */
    private int fileSize = 0;
    /**
     * Both counters are written by the download thread and read by mHandler to compute the
     * percentage; fileSize comes from the response's Content-Length.
     */
    private int downFileSize = 0;

    /**
     * Created on the main thread during construction, so messages sent from the download thread
     * are handled on the UI thread and may touch dialogs. 3300 means download done, 3301 and 3302
     * mean failure with and without a forced update, and 3303 means progress.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3300:
                    if (mProgress != null) {
                        mProgress.cancel();
                    }
                    update();
                    break;
                case 3301:
                    if (mProgress != null) {
                        mProgress.cancel();
                    }
                    showUpdateExceptionDialog(true);
                    break;
                case 3302:
                    if (mProgress != null) {
                        mProgress.cancel();
                    }
                    showUpdateExceptionDialog(false);
                    break;
                case 3303:
                    if (mProgress != null) {
                        // The long cast keeps downFileSize * 100 from overflowing int on large
                        // files; for example 512000 of 2048000 bytes gives 25. Progress messages
                        // are only sent after downLoadFile has checked that fileSize is above
                        // zero, so the divisor is positive.
                        mProgress.setProgress((int) ((long) downFileSize * 100 / fileSize));
                    }
                    break;
            }
        }

    };

    /**
     * Empty until the first index response supplies the bottom channel id; that emptiness is what
     * makes updateView request the first article page exactly once.
     */
    private String channelId = "";
    private String sort = "0";
    /**
     * Page most recently asked for; it runs ahead of currentPage while a next-page request is
     * pending, and failRollBack moves it back.
     */
    private int page = 1;
    private int pageSize = 15;
    private int totalPage = 1;
    /**
     * Page most recently received; onScrollStateChanged only asks for more when it equals page, so
     * a pending request is not repeated.
     */
    private int currentPage = 1;
    /**
     * True when the next article response should replace the list, false when it should be
     * appended to it.
     */
    private boolean isRefresh = true;
    private ArticleByChannelAdapter mAdapter;
    /**
     * Backing list of the article adapter; a refresh swaps in a new list object, so the adapter
     * must be rebuilt or updated with it.
     */
    private List<Article> articles = new ArrayList<Article>();
    /**
     * Stays blank until a version response arrives, which keeps index responses asking for version
     * info until one has been received.
     */
    private String newVersionCode = "";
    /**
     * Compared with the stored floating-page preference; while they differ, each index response
     * tries to show the floating guide page.
     */
    public static final String floatingpageVersion = "1";
    /**
     * Created at most once per activity, since the delayed show checks for null first.
     */
    private FloatingPagePopupwindow floatingPagePopupwindow = null;
    private int tey = 1;//判断是显示置灰还是普通状态，1显示普通 0显示置灰
    /**
     * Passed to the article web view with the list so that screen can identify which request
     * produced the data.
     */
    private String requestId="getArticleByChannel";
    private String buttomname="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // The same object is handed in twice, as context and as the view callback; responses come
        // back through updateView, showDialog, onLoad and failRollBack.
        indexImpl = new IndexImpl(this, this);
        // initView must run before the first index request, because updateView writes into the
        // views it looks up.
        initView();
        initDragLayout();
        indexImpl.getIndex();

        path = Constants.FILE_DIRECTORY + "/apk/";
        /* Crash log report */
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Sends any crash log that CrashHandler has stored.
        crashHandler.reportLog();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        if (floatService != null) {
            // floatService is only set by code that starts the float service, so this branch
            // removes the small window and stops that service only when it was started.
            MyWindowManager.removeSmallWindow(getApplicationContext());
            stopService(floatService);
        }
        if (indexImpl != null)
            indexImpl.cancelRequest();
        dismissDialog();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        if (gallery_top != null) {
            // Banner timers are stopped in onStop and restarted here, so they only rotate while
            // the screen is visible.
            gallery_top.startTimer();
        }
        if (gallery_bot != null) {
            gallery_bot.startTimer();
        }
        // Example: coming back three minutes after the last index response gives 180000 ms, which
        // is more than 120000 ms, so the index is fetched again.
        if (System.currentTimeMillis() - intervalTime > 120 * 1000) {
            indexImpl.getIndex();
        }
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        if (gallery_top != null) {
            gallery_top.stopTimer();
        }
        if (gallery_bot != null) {
            gallery_bot.stopTimer();
        }
        super.onStop();
    }

    private void initDragLayout() {
        dl = (DragLayout) findViewById(R.id.dl_intropage);
        // Opening the side menu only fades the left button; closing it shakes the button back into
        // view.
        dl.setDragListener(new DragListener() {
            /**
             * 当菜单打开的时候回调
             */
            public void onOpen() {
            }

            /**
             * 当菜单关闭的时候回调
             */
            public void onClose() {
                shake();
            }

            /**
             * 当菜单滑动的时候回调(0.0-1.0)
             *
             * @param percent 滑动的百分比,0.0->1.0
             */
            public void onDrag(float percent) {
                // The menu button fades as the menu opens; at half open (0.5) its alpha is 0.5,
                // and fully open it is invisible.
                ViewHelper.setAlpha(btn_back, 1 - percent);
            }
        });
    }

    private void shake() {
        btn_back.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.shake));
    }

    private void initView() {
        lv_index = (XListView) findViewById(R.id.lv_index);
        // The index layout with banners, icons and breeds is inflated as a list header and added
        // before the adapter is set.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_index, null);
        lv_index.addHeaderView(v);
        // tey selects normal or greyed display in the adapter, as noted at its field.
        mAdapter = new ArticleByChannelAdapter(articles, mContext,tey);
        lv_index.setAdapter(mAdapter);
        lv_index.setPullRefreshEnable(true);
        // Load-more is not driven by onLoadMore, which is empty; next pages are requested from
        // onScrollStateChanged when scrolling stops at the last row.
        lv_index.setPullLoadEnable(true);
        lv_index.setXListViewListener(this);
        lv_index.setOnScrollListener(this);
        lv_index.setVerticalScrollBarEnabled(false);
        lv_index.setOnItemClickListener(this);

        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        llt_logo = findViewById(R.id.llt_logo);
        rlt_sidebar = (RelativeLayout) findViewById(R.id.rlt_sidebar);
        // Pads the side menu by 15% of the screen on top, bottom and left; for a 1920 px high
        // screen the top and bottom padding are each 288 px.
        int topSize = (int) (ScreenUtils.getScreenHeights(this) * 0.3 / 2);
        int leftSize = (int) (ScreenUtils.getScreenWidth(this) * 0.3 / 2);
        rlt_sidebar.setPadding(leftSize, topSize, 0, topSize);
        llt_find = findViewById(R.id.llt_find);
        llt_find.setOnClickListener(this);
        llt_set = findViewById(R.id.llt_set);
        llt_set.setOnClickListener(this);
        llt_feedback = findViewById(R.id.llt_feedback);
        llt_feedback.setOnClickListener(this);
        llt_about = findViewById(R.id.llt_about);
        llt_about.setOnClickListener(this);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        tv_notice.setVisibility(View.GONE);

        mProgressDialog = Tools.createProgressDialog(mContext);
        // The dialog is created here and hidden straight away; showDialog and dismissDialog later
        // toggle it for the request layer.
        dismissDialog();
        btn_back = (Button) findViewById(R.id.btn_leftmenu);
        btn_back.setOnClickListener(this);
        btn_rightmenu = (Button) findViewById(R.id.btn_rightmenu);
        btn_rightmenu.setOnClickListener(this);
        iv_redpoint = (ImageView) findViewById(R.id.iv_redpoint);
        iv_redpoint.setVisibility(View.GONE);

        iv_futur = (ImageView) findViewById(R.id.iv_futur);
        iv_futur.setOnClickListener(this);
        iv_price = (ImageView) findViewById(R.id.iv_price);
        iv_price.setOnClickListener(this);
        iv_info = (ImageView) findViewById(R.id.iv_info);
        iv_info.setOnClickListener(this);
        iv_msg = (ImageView) findViewById(R.id.iv_msg);
        iv_msg.setOnClickListener(this);
        iv_fastbuy = (ImageView) findViewById(R.id.iv_fastbuy);
        iv_fastbuy.setOnClickListener(this);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        rlt_tips = findViewById(R.id.rlt_tips);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        iv_tips_del = (ImageView) findViewById(R.id.iv_tips_del);
        iv_tips_del.setOnClickListener(this);

        ivWidth = ScreenUtils.getScreenWidth(mContext) / 5;
        lv_subbreed = (HorizontalListView) findViewById(R.id.lv_breed);
        lv_subbreed.setOnItemClickListener(this);

        gallery_top = (CustomGalleryView) findViewById(R.id.gallery_top);
        llt_dot = (LinearLayout) findViewById(R.id.llt_dot);

        view_gallery_bot = findViewById(R.id.flt_botbanner);
        view_gallery_bot.setVisibility(View.GONE);
        // Keeps the bottom banner at a 130:640 height-to-width ratio; multiplying before dividing
        // avoids integer truncation, so a 1080 px wide screen gives about 219 px.
        int h = ScreenUtils.getScreenWidth(mContext) * ScreenUtils.dip2px(mContext, (float) 130)
                / ScreenUtils.dip2px(mContext, (float) 640);
        ViewGroup.LayoutParams linear = view_gallery_bot.getLayoutParams();
        linear.height = h;
        view_gallery_bot.setLayoutParams(linear);

        gallery_bot = (CustomGalleryView) findViewById(R.id.gallery_bottom);
        llt_dot2 = (LinearLayout) findViewById(R.id.llt_dot2);

        // Starts both galleries with the blank placeholder URLs; they are started again with real
        // URLs once the index response arrives.
        loadTopBanner(topBannerUrls);
        loadBotBanner(botBannerUrlsStrings);

        iv_go_top = (ImageView) findViewById(R.id.iv_go_top);
        iv_go_top.setOnClickListener(this);

        tv_livetitle = (TextView) findViewById(R.id.tv_livetitle);
        tv_livetitle.setText("行业聚焦");

    }

    /**
     * Sets the six shortcut icons from the index response and does nothing unless exactly six
     * entries arrive. Entries map by position to price, info, message, futures, fast-buy and add,
     * and each icon keeps its bundled drawable as placeholder and error image.
     */
    private void loadDrow(List<IndexPic> list){
        if (list!=null&&list.size()==6){
            String ico0=list.get(0).getIco();
            if (StringUtils.isBlank(ico0)){
               // Picasso rejects an empty path, so a blank icon is replaced with a non-empty
               // string that cannot load; the error drawable, which is the bundled icon, is then
               // shown.
               ico0="ico is null";
            }
            Picasso.with(mContext)
                    .load(ico0)
                    .placeholder(R.drawable.icon_price)
                    .error(R.drawable.icon_price)
                    .into(iv_price);

            String ico1=list.get(1).getIco();
            if (StringUtils.isBlank(ico1)){
                ico1="ico is null";
            }
            Picasso.with(mContext)
                    .load(ico1)
                    .placeholder(R.drawable.icon_info)
                    .error(R.drawable.icon_info)
                    .into(iv_info);

            String ico2=list.get(2).getIco();
            if (StringUtils.isBlank(ico2)){
                ico2="ico is null";
            }
            Picasso.with(mContext)
                    .load(ico2)
                    .placeholder(R.drawable.icon_msg)
                    .error(R.drawable.icon_msg)
                    .into(iv_msg);
            String ico3=list.get(3).getIco();
            if (StringUtils.isBlank(ico3)){
                ico3="ico is null";
            }
            Picasso.with(mContext)
                    .load(ico3)
                    .placeholder(R.drawable.qh_ico_a)
                    .error(R.drawable.qh_ico_a)
                    .into(iv_futur);
            String ico4=list.get(4).getIco();
            if (StringUtils.isBlank(ico4)){
                ico4="ico is null";
            }
            Picasso.with(mContext)
                    .load(ico4)
                    .placeholder(R.drawable.icon_qg)
                    .error(R.drawable.icon_qg)
                    .into(iv_fastbuy);
            String ico5=list.get(5).getIco();
            if (StringUtils.isBlank(ico5)){
                ico5="ico is null";
            }
            Picasso.with(mContext)
                    .load(ico5)
                    .placeholder(R.drawable.icon_add)
                    .error(R.drawable.icon_add)
                    .into(iv_add);




        }
    }
    /**
     * Builds a new adapter because a refresh points articles at a new list object that the old
     * adapter does not hold.
     */
    private void updateListData() {
        mAdapter = new ArticleByChannelAdapter(articles, mContext,tey);
        lv_index.setAdapter(mAdapter);

    }

    /**
     * Restarts the top gallery with the given URLs, a 3000 ms rotation and dot indicators; the
     * click listener reads list_topAdvs when tapped, so it follows the latest index data.
     */
    private void loadTopBanner(String[] urls) {
        gallery_top.start(mContext, urls, defaultImageList, 3000, llt_dot,
                R.drawable.solid_point, R.drawable.empty_point,"index_top");
        gallery_top.setCustomGalleryOnItemClickListener(new CustomGalleryOnItemClickListener() {

            @Override
            public void onItemClick(int curIndex) {
                // The gallery can still show the placeholder images before list_topAdvs is filled,
                // so indices past the list end are ignored.
                if (curIndex <= list_topAdvs.size() - 1) {

                    if (!StringUtils.isBlank(list_topAdvs.get(curIndex).getLink())) {
                        // An ad whose needLogin contains "1" sends a logged-out user to login
                        // instead; otherwise the ad opens in BannerActivity with its link, title
                        // and id.
                        if (list_topAdvs.get(curIndex).getNeedLogin().contains("1")
                                && !checklogin()) {

                            Intent intent = new Intent(mContext,
                                    LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext,
                                    BannerActivity.class);

                            intent.putExtra("needLogin", list_topAdvs.get(curIndex).getNeedLogin());
                            intent.putExtra("url", list_topAdvs.get(curIndex).getLink());
                            intent.putExtra("page", "MainActivity");
                            intent.putExtra("title", list_topAdvs.get(curIndex).getTitle());
                            intent.putExtra("id", list_topAdvs.get(curIndex).getId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same as loadTopBanner for the bottom gallery, except that it passes the application context
     * and a tap on an ad without a link opens the news list.
     */
    private void loadBotBanner(String[] urls) {
        gallery_bot.start(mContext.getApplicationContext(), urls, defaultImageList,
                3000, llt_dot2, R.drawable.solid_point, R.drawable.empty_point,"index_bottom");
        gallery_bot.setCustomGalleryOnItemClickListener(new CustomGalleryOnItemClickListener() {

            @Override
            public void onItemClick(int curIndex) {
                if (curIndex <= list_bottomAdvs.size() - 1) {
                    if (!StringUtils.isBlank(list_bottomAdvs.get(curIndex).getLink())) {
                        if (list_bottomAdvs.get(curIndex).getNeedLogin().contains("1")
                                && !checklogin()) {

                            Intent intent = new Intent(mContext,
                                    LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext,
                                    BannerActivity.class);
                            intent.putExtra("needLogin", list_bottomAdvs.get(curIndex).getNeedLogin());
                            intent.putExtra("url", list_bottomAdvs.get(curIndex).getLink());
                            intent.putExtra("page", "MainActivity");
                            intent.putExtra("title", list_bottomAdvs.get(curIndex).getTitle());
                            intent.putExtra("id", list_bottomAdvs.get(curIndex).getId());
                            startActivity(intent);
                        }
                    } else {

                        // Level 0 in checkPower means the news list opens without a login.
                        checkPower(0, NewsListActivity.class);
                    }
                }
            }
        });
    }

    /**
     * Collects the picture URL of every top ad in list order and also stores the result in
     * topBannerUrls; an empty ad list gives an empty array.
     */
    public String[] topListToString() {
        List<String> lStrings = new ArrayList<String>();
        for (int i = 0; i < list_topAdvs.size(); i++) {
            lStrings.add(list_topAdvs.get(i).getPic());
        }
        topBannerUrls = lStrings.toArray(new String[lStrings.size()]);
        return topBannerUrls;
    }


    /**
     * Same as topListToString for the bottom ads; updateView only calls it when there is at least
     * one bottom ad.
     */
    public String[] botListToString() {
        List<String> lStrings = new ArrayList<String>();
        for (int i = 0; i < list_bottomAdvs.size(); i++) {
            lStrings.add(list_bottomAdvs.get(i).getPic());
        }
        botBannerUrlsStrings = lStrings.toArray(new String[lStrings.size()]);
        return botBannerUrlsStrings;
    }

    /**
     * A new adapter is built on each index response because list_subBreeds is replaced by the
     * response's list rather than refilled.
     */
    public void loadSubBreeds() {
        breedHorizontalListViewAdapter = new BreedHorizontalListViewAdapter(
                getApplicationContext(), list_subBreeds, ivWidth);
        lv_subbreed.setAdapter(breedHorizontalListViewAdapter);
    }

    /**
     * Most targets go through checkPower: level 0 opens directly, level 1 needs a login and level
     * 2 needs a login and VIP status.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_find:
                checkPower(0, NewsListActivity.class);
                break;
            case R.id.llt_set:
                checkPower(0, SoftwareSettingsActivity.class);
                break;

            case R.id.llt_feedback:
                // 反馈建议
                checkPower(1, FeedbackActivity.class);
                break;
            case R.id.llt_about:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The About page URL comes from Config and is shown in a generic web view with the
                // localized title.
                String URL = Config.getInstance(mContext).getAboutmyself();
                intent.putExtra("URL", URL);
                String title = getResources().getString(R.string.system_aboutganglian);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.iv_go_top:
                // Jumps to the top of the list, header included; the button is only visible after
                // scrolling, as set in onScroll.
                lv_index.setSelection(0);
                break;
            case R.id.iv_add:
                checkPower(2, SubBreedActivity.class);
                break;
            case R.id.iv_tips_del:
                // Hides the bar for this activity; showTips also stops the index handler from
                // asking for new counts.
                rlt_tips.setVisibility(View.GONE);
                showTips = false;
                break;
            // The price entry checks login and VIP inline instead of using checkPower, because it
            // passes the breed and city last stored in preferences with blank table fields.
            case R.id.iv_price:
                if (checklogin()) {
                    if (checkVip()) {
                        intent = new Intent(mContext, PriceActivity.class);
                        intent.putExtra("breedId", PreferencesUtils.getString(mContext,"breedId",""));
                        intent.putExtra("breedName", PreferencesUtils.getString(mContext,"breedName",""));
                        intent.putExtra("cityId", PreferencesUtils.getString(mContext,"cityId",""));
                        intent.putExtra("cityName", PreferencesUtils.getString(mContext,"cityName",""));
                        intent.putExtra("tableId", "");
                        intent.putExtra("tableName", "");
                        startActivity(intent);
                    } else {
                        Tools.commonDialogTwoBtn(
                                mContext,
                                "",
                                Tools.vipTips(mContext),
                                "在线开通",
                                getResources().getString(
                                        R.string.dialog_iknow),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and
                                        // BUTTON_POSITIVE; the positive button leads to the online
                                        // payment screen.
                                        switch (which) {
                                            case -2:
                                                dialog.dismiss();
                                                break;
                                            case -1:
                                                dialog.dismiss();
                                                Intent intent = new Intent(mContext, OnlinpayActivity.class);
                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                    }
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_info:
                checkPower(0, InfoActivity.class);
                break;
            case R.id.iv_msg:
                checkPower(1, MessageActivity.class);
                break;
            case R.id.iv_futur:
                checkPower(0, FuturesActivity.class);
                break;
            case R.id.iv_fastbuy:
                checkPower(0, SupplyActivity.class);
                break;
            case R.id.btn_leftmenu:
                dl.open();
                break;
            case R.id.btn_rightmenu:
                checkPower(1, SystemManageActivity.class);
                break;
        }
    }


    /**
     * Reads the stored login flag fresh on each call and also caches it in isLogin; only the exact
     * string "true" counts, so the blank value written by exitSigh reads as logged out.
     */
    public boolean checklogin() {
        isLogin = PreferencesUtils
                .getString(mContext, "com.milalin.android.steelphone.login", "false");
        if ("true".equals(isLogin)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as checklogin for the stored VIP flag: only "true" counts.
     */
    public boolean checkVip() {
        isVip = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.isVIP", "false");
        if (isVip.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.lv_index:

                // The code maps list position 2 to articles[0] and ignores positions 0 and 1; for
                // example tapping position 5 opens the fourth article.
                if (position - 2 >= 0) {

                    // Stores the tapped article's id under type 1, then passes the whole loaded
                    // list and the tapped index so the web view can move between articles; the
                    // result comes back through onActivityResult with request code 101.
                    Tools.saveId(this,1,articles.get(position - 2).getId());
                    Intent intent = new Intent(mContext,CommonWebViewActivity.class);
                    // articlesData holds the last article response; the full accumulated list is
                    // written into it so that every loaded page travels to the web view.
                    articlesData.setArticles(articles);
                    ArticlesForWebModel articleForWebModel = new ArticlesForWebModel(articlesData,requestId, channelId,"行业聚焦", position-2);
                    intent.putExtra("articleModel", articleForWebModel);
                    intent.putExtra("TEY", tey);
                    mAdapter.updateData(articles);
                    startActivityForResult(intent, 101);
                }
                break;

            case R.id.lv_breed:
                // Six fixed breed ids open their own VIP-only screens through checkPower level 2;
                // any other breed needs login and VIP and opens the generic price screen for that
                // breed.
                if (list_subBreeds.get(position).getId().equals("010101")) {
                    checkPower(2, BuildSteelActivity.class);
                } else if (list_subBreeds.get(position).getId()
                        .equals("0311")) {
                    checkPower(2, IronOreActivity.class);
                } else if (list_subBreeds.get(position).getId()
                        .equals("010216")) {
                    checkPower(2, StainlessSteelActivity.class);
                } else if (list_subBreeds.get(position).getId()
                        .equals("01010301")) {
                    checkPower(2, HotRollActivity.class);
                } else if (list_subBreeds.get(position).getId()
                        .equals("0303")) {
                    checkPower(2, FerroalloysActivity.class);
                } else if (list_subBreeds.get(position).getId()
                        .equals("0306")) {
                    checkPower(2, ScrapActivity.class);
                } else if (checklogin()) {
                    if (checkVip()) {
                        Intent intent = new Intent(mContext, PriceActivity.class);
                        intent.putExtra("breedId", list_subBreeds.get(position).getId());
                        intent.putExtra("breedName", list_subBreeds.get(position).getName());
                        intent.putExtra("cityId", "");
                        intent.putExtra("cityName", "");
                        intent.putExtra("tableId", "");
                        intent.putExtra("tableName", "");
                        startActivity(intent);
                    } else {
                        Tools.commonDialogTwoBtn(
                                mContext,
                                "",
                                Tools.vipTips(mContext),
                                "在线开通",
                                getResources().getString(
                                        R.string.dialog_iknow),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case -2:
                                                dialog.dismiss();
                                                break;
                                            case -1:
                                                dialog.dismiss();
                                                Intent intent = new Intent(mContext, OnlinpayActivity.class);
                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.lv_live:
                if (position >= 0) {
                    Intent intent = new Intent(mContext, LiveDetailsActivity.class);
                    intent.putExtra("DATA", list_articles.get(position));
                    intent.putExtra("TITLE", "资讯—直播");
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Entry point for every response from the request layer; the branch is chosen by request id,
     * and any response not matched by the first three branches is treated as the index response.
     */
    @Override
    public void updateView(BaseModel data) {
        if ("version".equals(data.getRequestid())) {
            //版本更新
            versionModel = (VersionModel) data;
            newVersionCode = versionModel.getCurVer();
            // Plain string inequality, so any version string that differs from the installed one,
            // older or newer, opens the update dialog.
            boolean isUpdate = !Tools.getCurrentVersion(this).equals(newVersionCode);
            if (isUpdate) {
                //是否强制更新
                if ("true".equalsIgnoreCase(versionModel.getForceUpdate())) {
                    // The activity itself is the dialog listener; its onClick(DialogInterface,
                    // int) reads the force flag again to decide whether the negative button
                    // finishes the app.
                    Tools.commonDialogTwoBtn(this, "更新", versionModel.getUpdateInfo(), "立即更新", "退出程序", this);
                } else {
                    Tools.commonDialogTwoBtn(this, "更新", versionModel.getUpdateInfo(), "立即更新", "以后再说", this);
                }
            }
        } else if ("getArticleByChannel".equals(data.getRequestid())) {
            articlesData = (ArticlesModel) data;
            // A refresh replaces the list and rebuilds the adapter; load-more appends the new page
            // to the current list and updates the existing adapter.
            if (isRefresh) {
                articles.clear();
                articles = articlesData.getArticles();
                updateListData();

            } else {
                articles.addAll(articlesData.getArticles());
                mAdapter.updateData(articles);
            }
            try {
                // Both numbers come back as strings; if either fails to parse, the values from the
                // earlier page stay, so paging goes on with the old limits.
                page = Integer.parseInt(articlesData.getPage());
                currentPage = page;
                totalPage = Integer.parseInt(articlesData.getPagenum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else if ("countTodayGq".contains(data.getRequestid())) {
            countTodayGqModel = (CountTodayGqModel) data;
            // The tips text is always updated, but it is only shown while the user has not closed
            // the bar.
            tv_tips.setText("今日供求信息发布量：" + countTodayGqModel.getPublishs()
                    + "条，成交量：" + countTodayGqModel.getDeals() + "条。");
            if (showTips) {
                rlt_tips.setVisibility(View.VISIBLE);
            } else {
                rlt_tips.setVisibility(View.GONE);
            }
        } else {
            // Follow-up requests hang off the index response: version info until one version
            // response has set newVersionCode, and the daily supply-and-demand count while tips
            // are on.
            if (StringUtils.isBlank(newVersionCode)) {
                indexImpl.getVersionInfo();
            }
            if (showTips) {
                indexImpl.countTodayGq();
            }
            // 行情首页
            getIndexModel = (GetIndexModel) data;
            buttomname=getIndexModel.getBottomChannelName();
            tv_livetitle.setText(buttomname);
            list_topAdvs = getIndexModel.getTopAdvs();
            list_bottomAdvs = getIndexModel.getBottomAdvs();

            list_index=getIndexModel.getIndexPic();
            loadDrow(list_index);

            list_subBreeds = getIndexModel.getSubBreeds();

            // The top gallery is always restarted with the new URLs; the bottom one is shown only
            // when ads exist, and otherwise its timer is stopped so it does not rotate while
            // hidden.
            loadTopBanner(topListToString());
            if (list_bottomAdvs != null && list_bottomAdvs.size() > 0) {
                loadBotBanner(botListToString());
                view_gallery_bot.setVisibility(View.VISIBLE);
            } else {
                view_gallery_bot.setVisibility(View.GONE);
                if (gallery_bot != null) {
                    gallery_bot.stopTimer();
                }
            }
            // The red dot on the right menu follows the server's notice flag; any value containing
            // "1" shows it.
            if (getIndexModel.getIsNotice().contains("1")) {
                iv_redpoint.setVisibility(View.VISIBLE);
            } else {
                iv_redpoint.setVisibility(View.GONE);
            }
            loadSubBreeds();

            // Notice number
            noticeNumber = getIndexModel.getSmsNum();
            if (StringUtils.isEmpty(noticeNumber) || noticeNumber.equals("0")) {
                tv_notice.setVisibility(View.GONE);
            } else {
                // Counts of three or more digits are shown as "99"; for example "150" shows "99",
                // "7" shows "7", and "0" or empty hides the badge.
                if (noticeNumber.length() > 2) {
                    tv_notice.setText("99");
                } else {
                    tv_notice.setText(noticeNumber);
                }
                tv_notice.setVisibility(View.VISIBLE);
            }
            // Only the first index response picks the channel and loads its first page; later
            // index responses leave the list alone, and onRefresh reloads it instead.
            if (StringUtils.isBlank(channelId)) {
                channelId = getIndexModel.getBottomChannelId();
                indexImpl.getArticleByChannel(channelId, sort, "" + page, ""
                        + pageSize);
            }
            // Marks when the index was last loaded, used by the two-minute check in onResume.
            intervalTime = System.currentTimeMillis();
            // The guide page shows until the stored value equals floatingpageVersion; onKeyDown
            // writes "1" when it is dismissed with back. The 100 ms delay lets the anchor view be
            // laid out before showAtLocation runs.
            if (!PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.floatingpage", "0").equals(floatingpageVersion)){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (floatingPagePopupwindow == null) {
                            floatingPagePopupwindow = new FloatingPagePopupwindow(
                                    MainActivity.this,
                                    R.layout.layout_floatingpage_index);
                            floatingPagePopupwindow.showAtLocation(findViewById(R.id.lv_index), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                },100);

            }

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

    /**
     * Event bus handler for the reload tag; exitSigh posts this tag after clearing the login data
     * so the index is fetched again as a logged-out user.
     */
    @Subscriber(tag = "com.milalin.android.steelphone.reloadindex")
    public void reLoadData(String data) {
        if (indexImpl != null) {
            indexImpl.getIndex();
        }
    }

    /**
     * Handles the sign-out event: clears every stored user and login field, asks for the index
     * again, calls clearTaskExceptMain and shows the event's message in a one-button dialog.
     */
    @Subscriber(tag = "com.milalin.android.steelphone.exitsigh")
    public void exitSigh(String message) {
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.AdminName", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.Name", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.adminPhone", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.isVIP", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.curBreedVersionCode", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.registerTime", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.VipEndTime", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login.SPECIA_LUSER", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.jifen", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.SoonInvalidScore", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.InvalidTime", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.tag", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.revArticlePush", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.smsPush", "");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.jifen", "");
        // The remember-password flag is set to "false" rather than blank, unlike the other fields.
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.remrmberPassword", "false");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login.encCellphone", "");
        EventBus.getDefault().post("", "com.milalin.android.steelphone.reloadindex");

        clearTaskExceptMain();
        Tools.commonDialogOneBtn(mContext, getResources().getString(R.string.dialog_tips), message, getResources().getString(R.string.dialog_iknow));
    }

    /**
     * Back first closes an open side menu, then dismisses the floating guide page and remembers
     * that it was seen, and only then uses the two-press exit rule.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dl.getStatus() == Status.Open) {
                dl.close();
            } else if (floatingPagePopupwindow != null && floatingPagePopupwindow.isShowing()){
                PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.floatingpage", "1");
                floatingPagePopupwindow.dismiss();
            } else {
                // Exit needs two presses within 2000 ms: a press at 0 s shows the toast, a second
                // at 1.5 s passes the key on to close the screen, and a second at 2.5 s only shows
                // the toast again.
                if ((System.currentTimeMillis() - EXIT_START_TIME) > 2000) {
                    EXIT_START_TIME = System.currentTimeMillis();
                    Tools.showToast(mContext,
                            getResources().getString(R.string.double_back_exit_toast));
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true marks the key as handled, so the screen stays open in the cases above.
        return true;
    }

    /**
     * Buttons of the update dialog opened in updateView; versionModel has been set by then because
     * that dialog only appears after a version response.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                // When the update is forced, refusing it closes this screen; otherwise the dialog
                // just closes.
                if ("true".equalsIgnoreCase(versionModel.getForceUpdate())) {
                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // The progress dialog cannot be cancelled by the user; it is closed by mHandler
                // when the download ends or fails.
                mProgress = new ProgressDialog(MainActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
                mProgress.setTitle("正在下载");
                mProgress.setMessage("请稍后..");
                mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgress.setCancelable(false);
                mProgress.setCanceledOnTouchOutside(false);
                // The file name is fixed, and update() looks for the same name in the same folder.
                downFile(versionModel.getCurVerUrl(), path, "MilaLin.apk",
                        "true".equalsIgnoreCase(versionModel.getForceUpdate()));
                dialog.dismiss();
                break;
        }
    }

    /**
     * Shows the progress dialog, then runs the blocking download on a new thread; success is
     * reported from downLoadFile with 3300 and progress with 3303.
     */
    private void downFile(final String url, final String path, final String fileName, final boolean isForce) {
        mProgress.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    // A malformed URL raises MalformedURLException, a subclass of IOException, so
                    // it also reaches the failure branch below.
                    downLoadFile(url, path, fileName);
                } catch (IOException e) {
                    // isForce only chooses which failure code is sent, and with it whether the
                    // error dialog exits the app. The caller passes the server's forced flag.
                    if (isForce) {
                        mHandler.sendEmptyMessage(3301);
                    } else {
                        mHandler.sendEmptyMessage(3302);
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Streams the URL into path + fileName in 1024-byte chunks and sends a progress message after
     * each chunk. It throws IOException when the length is unknown or zero, so failures reach the
     * caller's catch and 3300 is only sent after a full copy.
     */
    public void downLoadFile(String url, String path, String fileName)
            throws IOException {
        URL strUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) strUrl.openConnection();
        InputStream input = null;
        FileOutputStream out = null;
        try {
            input = conn.getInputStream();
            // HttpURLConnection returns -1 when the response has no Content-Length, so such a
            // response is rejected by the check below.
            fileSize = conn.getContentLength();
            if (fileSize <= 0)
                throw new IOException("获取文件出错");
            if (input == null)
                throw new IOException("stream is null");
            File directory = new File(path);
            // Creates the whole folder path when it is missing; the result of mkdirs is not
            // checked, and a folder that cannot be made makes the FileOutputStream below throw.
            if (!directory.exists())
                directory.mkdirs();
            out = new FileOutputStream(path + fileName);
            byte[] buffer = new byte[1024];
            int readNum = 0;
            downFileSize = 0;
            while ((readNum = input.read(buffer)) != -1) {
                out.write(buffer, 0, readNum);
                downFileSize += readNum;
                // One message per chunk; for a 2 MB file that is about 2000 messages, each
                // redrawing the progress bar.
                mHandler.sendEmptyMessage(3303);
            }
        } finally {
            // Each close has its own try so a failure closing the output still closes the input
            // and disconnects; close errors are printed, not thrown.
            try {
                if (out != null)
                    out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (input != null)
                    input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            conn.disconnect();
        }
        mHandler.sendEmptyMessage(3300);
    }

    /**
     * Runs on the UI thread after the download succeeds; the file is only handed to the installer
     * if its package name and signatures match this app, and it is deleted otherwise.
     */
    private void update() {
        File apk = new File(path, "MilaLin.apk");
        if (!hasOwnSignature(apk)) {
            apk.delete();
            // On a failed check the error dialog takes the same force flag as a failed download,
            // so a forced update still exits the app.
            showUpdateExceptionDialog(versionModel != null
                    && "true".equalsIgnoreCase(versionModel.getForceUpdate()));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk),
                "application/vnd.android.package-archive");
        startActivity(intent);
        // Exits the app after starting the installer.
        ExitAppUtils.getInstance().exit();
    }

    /**
     * 校验安装包与当前应用包名及签名一致
     */
    private boolean hasOwnSignature(File apk) {
        // Reads the archive's package info with signatures; an unreadable archive, one without
        // signatures, or one with another package name fails at once.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so both
            // the count and each signature must match.
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 提示更新异常对话框
     *
     * @param isForce 是否强制更新
     */
    private void showUpdateExceptionDialog(final boolean isForce) {
        // The single button dismisses the dialog; for a forced update it also exits the app, since
        // the old version cannot be used.
        Tools.commonDialogTwoBtn(this, "提示",
                "更新异常，请检查网络，并且防止手机存储空间不足", "我知道了", "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isForce) {
                            ExitAppUtils.getInstance().exit();
                        }
                    }
                });
    }

    /**
     * type 0 opens cls directly, type 1 opens it only when logged in and login otherwise, and type
     * 2 also needs VIP. Without VIP the payment dialog is shown and intent stays null, so nothing
     * starts; any other type shows a toast and starts nothing.
     */
    private void checkPower(int type, Class<?> cls) {
        Intent intent = null;
        if (type == 0) {
            intent = new Intent(mContext, cls);
        } else if (type == 1) {
            if (checklogin()) {
                intent = new Intent(mContext, cls);
            } else {
                intent = new Intent(mContext, LoginActivity.class);
            }
        } else if (type == 2) {
            if (checklogin()) {
                if (checkVip()) {
                    intent = new Intent(mContext, cls);
                } else {
                    Tools.commonDialogTwoBtn(
                            mContext,
                            "",
                            Tools.vipTips(mContext),
                            "在线开通",
                            getResources().getString(
                                    R.string.dialog_iknow),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case -2:
                                            dialog.dismiss();
                                            break;
                                        case -1:
                                            dialog.dismiss();
                                            Intent intent = new Intent(mContext, OnlinpayActivity.class);
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            });
                }
            } else {
                intent = new Intent(mContext, LoginActivity.class);
            }
        } else {
            Tools.showToast(mContext, "未知权限，请重新登录");
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads both the index and the first article page; isRefresh makes the
        // article response replace the list instead of appending.
        indexImpl.getIndex();
        page = 1;
        isRefresh = true;

        indexImpl.getArticleByChannel(channelId, sort, "" + page, ""
                + pageSize);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    /**
     * Called when a request finishes and also when scrolling reaches the last page; it stamps the
     * refresh time and stops both the refresh and load-more indicators.
     */
    @Override
    public void onLoad() {
        lv_index.setRefreshTime(TimeUtils.getCurrentTimeInString());
        lv_index.stopRefresh();
        lv_index.stopLoadMore();
    }


    /**
     * Undoes the page increment of a failed next-page request; for example with currentPage 3,
     * page went to 4, and after failure it is 3 again, so the next scroll to the bottom retries
     * page 4.
     */
    @Override
    public void failRollBack() {
        page = currentPage;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling has stopped with the last row, including any footer, visible.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // At the last page no request is made; the toast is skipped right after a refresh so a
            // short first page does not show it.
            if (page >= totalPage) {
                onLoad();
                if (!isRefresh) {
                    Tools.showToast(mContext, "已经是最后一页");
                }
            } else {
                // Example: with page 2 received of 5, page becomes 3 and is requested; until it
                // arrives, page 3 differs from currentPage 2, so more scrolls send nothing.
                if (currentPage == page) {
                    page++;
                    isRefresh = false;
                    indexImpl.getArticleByChannel(channelId, sort, "" + page,
                            "" + pageSize);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The go-to-top button appears once the first visible row index is above 5 and hides again
        // near the top.
        if (firstVisibleItem > 5) {
            iv_go_top.setVisibility(View.VISIBLE);
        } else {
            iv_go_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the article web view started from onItemClick; it returns the list
        // it may have extended, and this restores that list, its page number and the article last
        // viewed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:

                    if (data!= null){
                        ArticlesForWebModel articleForWebModel =(ArticlesForWebModel)data.getSerializableExtra("data");
                        // The returned list replaces articles, and the existing adapter is pointed
                        // at it, so further load-more pages append to the list the web view
                        // returned.
                        articles = (ArrayList<Article>) articleForWebModel.getArticlesModel().getArticles();
                        page = Integer.parseInt(articleForWebModel.getArticlesModel().getPage());
                        currentPage =page;
                        mAdapter.updateData(articles);
                        lv_index.setSelection(articleForWebModel.getCurrentPosition());
                    }
                    break;
            }
        }
    }
}
