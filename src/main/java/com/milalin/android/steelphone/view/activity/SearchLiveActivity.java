/*
 * Searches the live-news articles of one channel, whose channelId and tableId come from the
 * starting intent, and shows paged results under a search box. Every search passes through
 * onRefresh or a scroll-triggered page request into request(). request() records the keyword in a
 * history string kept in preferences and shown in lv_search, then asks InformationImpl for a page.
 * Replies arrive in updateView, where the isRefresh flag decides between replacing and appending.
 * The button label ("取消" or "搜索") set by the text watcher is also what onClick reads to choose
 * between closing the screen and searching.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.InformationImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.SearchLiveAdapter;
import com.milalin.android.steelphone.view.adapter.SeekAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索直播
 */
public class SearchLiveActivity extends BaseActivity implements View.OnClickListener, IListViewInterface, XListView.IXListViewListener, AbsListView.OnScrollListener {
    private static final String TAG = "SearchLiveActivity";
    private static final boolean DEBUG = false;
    private Context mContext;
    private ImageView iv_back, iv_function;
    private TextView tv_title, tv_sousuo, tv_tishi;
    private SeekAdapter adapter;
    private ListView lv_search;
    private EditText ed_text_sousuo;
    private LinearLayout Search;
    private XListView lv_result;
    /**
     * Separator joining history entries in the single preference string; String.split treats it as
     * a regular expression.
     */
    private static final String SPLII = "AD";
    /**
     * Total page count from the last reply; it is 0 before any reply arrives.
     */
    private int pageNum;
    private final int pageSize = 15;
    private String[] save;
    private ImageView del;
    /**
     * History as stored, newest entry first, entries joined by SPLII; save holds the same entries
     * split apart.
     */
    private String saveString = "";
    private LinearLayout layout_history;
    private boolean isRefresh = true;
    private SearchLiveAdapter mAdapterA;
    private List<Article> articles = new ArrayList<>();
    private int page = 1;
    private InformationImpl steelmillImpl;
    private ProgressDialog dialog;
    private ArticlesModel articlesData;
    private String title;
    private String tableId, channelId;
    private String name = "直播";
    private TextView cleartextView;
    /**
     * Last page confirmed by a reply, used by failRollBack to undo a page increment.
     */
    private int currentPage = 1;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the box switches back to the history view and sets the button label to
            // "取消", which onClick takes as a request to close the screen.
            if (s.length() == 0) {
                del.setVisibility(View.GONE);
                lv_result.setVisibility(View.GONE);
                tv_sousuo.setText("取消");
                tv_tishi.setText("");
                articles.clear();
                layout_history.setVisibility(View.VISIBLE);
            } else {
                tv_tishi.setText("");
                del.setVisibility(View.VISIBLE);
                lv_result.setVisibility(View.VISIBLE);
                layout_history.setVisibility(View.GONE);
                tv_sousuo.setText("搜索");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left, R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
        setContentView(R.layout.activity_search_live);
        mContext = this;
        initView();
        // channelId and tableId are read after initView; they are first used when a search runs.
        channelId = getIntent().getStringExtra("channelId");
        tableId = getIntent().getStringExtra("tableId");
        mAdapterA = new SearchLiveAdapter(articles, this);
        lv_result.setAdapter(mAdapterA);

    }

    private void initView() {
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_title.setText("资讯-直播");
        del = (ImageView) findViewById(R.id.del);
        del.setOnClickListener(this);
        layout_history = (LinearLayout) findViewById(R.id.layout_history);
        // 资讯
        lv_result = (XListView) findViewById(R.id.lv_result);
        lv_result.setXListViewListener(this);
        lv_result.setPullLoadEnable(true);
        lv_result.setFooterLoadMoreEnabled(true);
        lv_result.setOnScrollListener(this);
        articles.clear();
        Search = (LinearLayout) findViewById(R.id.Search);
        Search.setOnClickListener(this);
        tv_sousuo = (TextView) findViewById(R.id.tv_sousuo);
        ed_text_sousuo = (EditText) findViewById(R.id.ed_text_sousuo);
        cleartextView = (TextView) findViewById(R.id.tv_del_history);
        cleartextView.setOnClickListener(this);
        ed_text_sousuo.addTextChangedListener(textWatcher);
        title = ed_text_sousuo.getText().toString();
        lv_search = (ListView) findViewById(R.id.lv_search);
        lv_result.hideFooter(true);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // saveString is split again so the tapped index matches the entries the history
                // adapter was last given. Setting the text fires the watcher, which switches to
                // the results view before the search runs.
                save = saveString.split(SPLII);
                ed_text_sousuo.setText(save[arg2]);
                ed_text_sousuo.setSelection(ed_text_sousuo.getText().length());
                onRefresh();
            }
        });
        lv_result.hideFooter(true);
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and the rest are shifted by one to index articles.
                if (position > 0) {
                    // Articles without a URL open the native live-detail screen; the rest open a
                    // web view.
                    if (articles.get(position - 1).getUrl().equals("")) {
                        Intent intent = new Intent(SearchLiveActivity.this, LiveDetailsActivity.class);
                        intent.putExtra("DATA", (Serializable) articles.get(position - 1));
                        intent.putExtra("TITLE", "资讯—" + "直播");
                        mAdapterA.updateData(articles);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SearchLiveActivity.this, CommonWebViewActivity.class);
                        // The last reply model is given the full accumulated article list, so the
                        // web view receives every loaded article together with the tapped index.
                        articlesData.setArticles(articles);
                        String requestId = "getArticleByChannel";
                        ArticlesForWebModel articleForWebModel = new ArticlesForWebModel(articlesData,
                                requestId, channelId, "资讯—" + name, position - 1);
                        intent.putExtra("articleModel", articleForWebModel);
                        mAdapterA.updateData(articles);
                        startActivityForResult(intent, 101);
                    }
                }
            }
        });
        ed_text_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // When no history is stored, an empty array gives the history list nothing to show.
        saveString = PreferencesUtils.getString(this, "com.milalin.android.steelphone.live");
        if (TextUtils.isEmpty(saveString)) {
            save = new String[0];
        } else {
            save = saveString.split(SPLII);

        }
        adapter = new SeekAdapter(save, this);
        lv_search.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(this, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.Search:
                // The label doubles as state: "取消" closes the screen, any other label runs a
                // search.
                if ("取消".equals(tv_sousuo.getText().toString())) {
                    finish();
                } else {
                    onRefresh();
                }
                break;
            case R.id.del:
                ed_text_sousuo.setText("");
                break;
            case R.id.tv_del_history:
                // Clearing history empties both the stored preference and the on-screen list.
                saveString = "";
                PreferencesUtils.putString(this, "com.milalin.android.steelphone.live", saveString);
                save = new String[0];
                adapter.resetData(save);
                break;
            default:
                break;
        }

    }

    /**
     * Each call reads the current text, records it in history, and creates a new progress dialog
     * and request object. Load-more pages pass through here too, but savek ignores repeats.
     */
    private void request() {
        title = ed_text_sousuo.getText().toString();
        savek(title);
        dialog = Tools.createProgressDialog(this);
        steelmillImpl = new InformationImpl(this, this);
        // page is sent as a string, so callers must set page before calling: onRefresh uses 1 and
        // scrolling uses page+1.
        steelmillImpl.getsearch(channelId, title, page + "", pageSize + "", tableId);
    }

    @Override
    protected void onDestroy() {
        if (steelmillImpl != null) {
            steelmillImpl.cancelRequest();
        }
        super.onDestroy();

    }

    /**
     * Keeps the history newest-first with at most six entries and no duplicates. A keyword already
     * present leaves the order unchanged.
     */
    private void savek(String text) {
        if (saveString == null) {
            saveString = text;
        } else {
            if (!TextUtils.isEmpty(saveString)) {
                save = saveString.split(SPLII);
                boolean isRepeat = false;
                for (int i = 0; i < save.length; i++) {
                    if (text.equals(save[i])) {
                        isRepeat = true;
                        break;
                    }
                }
                if (!isRepeat) {
                    // A new keyword goes in front of up to five older ones. For example, with
                    // seven stored entries the result is the new one plus the first five, and the
                    // last two are dropped.
                    switch (save.length) {
                        case 1:
                            saveString = text + "AD" + save[0];
                            break;
                        case 2:
                            saveString = text + "AD" + save[0] + "AD" + save[1];
                            break;
                        case 3:
                            saveString = text + "AD" + save[0] + "AD" + save[1]
                                    + "AD" + save[2];
                            break;
                        case 4:
                            saveString = text + "AD" + save[0] + "AD" + save[1]
                                    + "AD" + save[2] + "AD" + save[3];
                            break;
                        default:
                            saveString = text + "AD" + save[0] + "AD" + save[1]
                                    + "AD" + save[2] + "AD" + save[3] + "AD"
                                    + save[4];
                            break;
                    }
                }
            } else {
                saveString = text;
            }
        }

        // The string is saved, then split again, so save and the adapter always match what was
        // persisted.
        PreferencesUtils.putString(this, "com.milalin.android.steelphone.live", saveString);
        save = saveString.split(SPLII);
        adapter.resetData(save);
    }

    @Override
    public void updateView(BaseModel data) {
        articlesData = (ArticlesModel) data;
        if (isRefresh) {
            isRefresh = true;
            // The old list object, which the adapter may still hold, is cleared before being
            // replaced by the reply's list.
            articles.clear();
            articles = articlesData.getArticles();
            mAdapterA.updateData(articles);
            dialog.dismiss();
        } else {
            isRefresh = false;
            articles.addAll(articlesData.getArticles());
            mAdapterA.updateData(articles);
            dialog.dismiss();
        }
        // currentPage takes the requested page only after a reply, so failRollBack can return to
        // the last page that actually loaded.
        pageNum = Integer.parseInt(articlesData.getPagenum());
        currentPage = page;
        onLoad();
        // The no-results hint is checked after both branches, so it also shows when a refresh
        // returns an empty list.
        if (articles.toString().equals("[]")) {
            tv_tishi.setText("木有搜索到哦，换个词试试嘛");
            dialog.dismiss();
        }
    }

    @Override
    public void showDialog() {
        // dialog exists only after the first request(), so both dialog methods check for null.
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
    public void isShowNoDataView(boolean isShow) {
    }

    @Override
    public void onLoad() {
        String time = TimeUtils.getCurrentTimeInString();
        lv_result.setRefreshTime(time);
        lv_result.stopRefresh();
        lv_result.stopLoadMore();
    }

    @Override
    public void failRollBack() {
        // For example, with page 2 confirmed, a failed request for page 3 sets page back to 2, so
        // the next scroll asks for page 3 again.
        page = currentPage;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops at the last row. Before any reply pageNum is 0, so page 1 >=
        // 0 shows the last-page toast instead of requesting.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // isRefresh is cleared before the page check, so the next reply is appended even
            // though this call may send no request.
            isRefresh = false;
            if (page >= pageNum) {
                onLoad();
                Tools.showToast(this, "已经是最后一页");
            } else {
                page++;
                request();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh, the search button and history taps all come through here, restarting at
        // page 1 and replacing the results.
        isRefresh = true;
        page = 1;
        request();
    }

    /**
     * Further pages are fetched from onScrollStateChanged instead, so this callback has nothing to
     * do.
     */
    @Override
    public void onLoadMore() {

    }
}
