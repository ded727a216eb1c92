/*
 * Searches articles within one channel by keyword, with paged results and a saved keyword history.
 * The channel id and title come from the intent. A search, whether from the Search button or a
 * history row, goes through onRefresh to request(). request() records the keyword in the history
 * and fetches one page of fifteen. updateView then replaces or appends the results depending on
 * isRefresh. Scrolling to the bottom loads the next page until pageNum is reached. Tapping a
 * result opens CommonWebViewActivity with request code 101, and the model it returns restores the
 * list, the paging state and the scroll position. The history is kept in preferences as one string
 * joined by SPLII, newest first.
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
import com.milalin.android.steelphone.view.adapter.ArticleByChannelAdapter;
import com.milalin.android.steelphone.view.adapter.SeekAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchArticlesActivity extends BaseActivity implements View.OnClickListener, IListViewInterface,
        XListView.IXListViewListener, AbsListView.OnScrollListener {
    private Context mContext;

    private ImageView iv_back;
    private ArticlesModel articlesData;
    private ArticleByChannelAdapter mAdapterA;
    private ProgressDialog dialog;
    private ImageView iv_function;
    private TextView tv_title, tv_sousuo;
    private XListView lv_result;

    private ImageView del;
    private LinearLayout Search;
    private LinearLayout layout_history;
    private EditText ed_text_sousuo;
    private String channelId;
    private String name;
    /**
     * Separator used to join history keywords into the one stored preference string.
     */
    private static final String SPLII = "AD";
    private String[] save;
    private TextView tv_tishi, cleartextView;
    private final int pageSize = 15;
    private InformationImpl steelmillImpl;
    private String saveString = "";
    private ListView lv_search;
    private String title;
    /**
     * True means the next response replaces the list (a new search); false means it is appended
     * (next page).
     */
    private boolean isRefresh = true;
    private List<Article> articles = new ArrayList<Article>();
    /**
     * page is the page last requested; pageNum is the total page count reported by the server,
     * used to stop paging.
     */
    private int pageNum, page = 1;
    private SeekAdapter adapter;

    /**
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的Intent携带的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 matches the startActivityForResult call in the result click handler.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data.getSerializableExtra("data");
                articles = (ArrayList<Article>) articleForWebModel.getArticlesModel().getArticles();
                // Page values arrive as strings and are parsed, so further scrolling continues
                // from where the web view left off.
                page = Integer.parseInt(articleForWebModel.getArticlesModel().getPage());
                pageNum = Integer.parseInt(articleForWebModel.getArticlesModel().getPagenum());
                mAdapterA.updateData(articles);
                lv_result.setSelection(articleForWebModel.getCurrentPosition());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
        setContentView(R.layout.activity_search_resource);
        initView();
        channelId = getIntent().getStringExtra("channelId");
        name = getIntent().getStringExtra("title");
        mAdapterA = new ArticleByChannelAdapter(articles, this, 1);
        lv_result.setAdapter(mAdapterA);
    }

    @Override
    public void onLoad() {
        // Ends both the pull-to-refresh and load-more indicators and stamps the refresh time. It
        // is called after each response and when no further page exists.
        lv_result.setRefreshTime(TimeUtils.getCurrentTimeInString());
        lv_result.stopRefresh();
        lv_result.stopLoadMore();
    }

    private void initView() {
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_title.setText("搜索");
        del = (ImageView) findViewById(R.id.del);
        del.setOnClickListener(this);
        layout_history = (LinearLayout) findViewById(R.id.layout_history);
        lv_result = (XListView) findViewById(R.id.lv_result);
        lv_result.setXListViewListener(this);
        lv_result.setPullLoadEnable(true);
        lv_result.setFooterLoadMoreEnabled(true);
        lv_result.setOnScrollListener(this);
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
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Re-splits the stored string so that arg2 indexes the same order that the history
                // adapter was given.
                save = saveString.split(SPLII);
                ed_text_sousuo.setText(save[arg2]);
                ed_text_sousuo.setSelection(ed_text_sousuo.getText().length());
                onRefresh();
            }
        });
        lv_result.hideFooter(true);
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private Intent intent;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Position 0 is the list's header row, so tapping position 3 opens
                // articles.get(2).
                if (position > 0) {
                    Tools.saveId(SearchArticlesActivity.this, 1, articles.get
                            (position - 1).getId());
                    intent = new Intent(SearchArticlesActivity.this, CommonWebViewActivity.class);
                    // Gives the web view every article loaded so far, not only the last page, so
                    // it can move across them.
                    articlesData.setArticles(articles);
                    String requestId = "getArticleByChannel";
                    ArticlesForWebModel articleForWebModel = new ArticlesForWebModel
                            (articlesData, requestId, channelId, name, position - 1);
                    intent.putExtra("articleModel", articleForWebModel);
                    startActivityForResult(intent, 101);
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

        saveString = PreferencesUtils.getString(this,
                "com.milalin.android.steelphone.sous", "");
        // An empty preference yields an empty array, so the history list starts with no rows
        // instead of a single blank row.
        if (TextUtils.isEmpty(saveString)) {
            save = new String[]{};
        } else {
            save = saveString.split(SPLII);
        }
        adapter = new SeekAdapter(save, this);
        lv_search.setAdapter(adapter);
    }

    TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            // Empty text switches to history mode: results are hidden and cleared, and the button
            // label becomes "取消", which onClick treats as close.
            if (s.length() == 0) {
                del.setVisibility(View.GONE);

                lv_result.setVisibility(View.GONE);
                tv_sousuo.setText("取消");
                articles.clear();
                tv_tishi.setText("");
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(this, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.Search:
                // The label set by the text watcher decides whether this button closes the screen
                // or starts a search.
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
                // Clears the history both in preferences and in the on-screen list.
                saveString = "";
                PreferencesUtils.putString(this,
                        "com.milalin.android.steelphone.sous", saveString);
                save = new String[]{};
                adapter.resetData(save);
                break;
        }
    }

    private void request() {
        title = ed_text_sousuo.getText().toString();
        savek(title);
        mContext = this;
        // A new progress dialog and a new InformationImpl are made on every call. onDestroy
        // cancels only the one held last.
        dialog = Tools.createProgressDialog(this);
        steelmillImpl = new InformationImpl(this, this);
        // page and pageSize are sent as strings, with the last argument left empty.
        steelmillImpl.getsearch(channelId, title, page + "", pageSize + "", "");
    }

    @Override
    protected void onDestroy() {
        if (steelmillImpl != null) {
            steelmillImpl.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * Adds k to the front of the history unless it is already present, in which case the order is
     * unchanged. For example, "aADb" plus "c" gives save ["a","b"], case 2, and "cADaADb". When
     * five or more entries exist, the default case keeps only save[0] to save[4], so the history
     * never grows past six entries.
     */
    private void savek(String k) {
        boolean isExit = false;
        if (saveString == null) {
            saveString = k;
        } else {
            if (!TextUtils.isEmpty(saveString)) {
                save = saveString.split(SPLII);
                for (int i = 0; i < save.length; i++) {
                    if (k.equals(save[i])) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    switch (save.length) {
                        case 1:
                            saveString = k + SPLII + save[0];
                            break;
                        case 2:
                            saveString = k + SPLII + save[0] + SPLII + save[1];
                            break;
                        case 3:
                            saveString = k + SPLII + save[0] + SPLII + save[1]
                                    + SPLII + save[2];
                            break;
                        case 4:
                            saveString = k + SPLII + save[0] + SPLII + save[1]
                                    + SPLII + save[2] + SPLII + save[3];
                            break;
                        default:
                            saveString = k + SPLII + save[0] + SPLII + save[1]
                                    + SPLII + save[2] + SPLII + save[3] + SPLII
                                    + save[4];
                            break;
                    }
                }
            } else {
                // An empty history simply becomes the single keyword.
                saveString = k;
            }
        }
        PreferencesUtils.putString(this, "com.milalin.android.steelphone.sous",
                saveString);
        // Rebuilds the array and the adapter from the stored string, so the screen matches what
        // was saved.
        save = saveString.split(SPLII);
        adapter.resetData(save);
    }

    @Override
    public void updateView(BaseModel data) {
        articlesData = (ArticlesModel) data;
        // For a refresh, the list is replaced by the response's own list object. Later appends
        // then add to that object, which is also what the adapter holds.
        if(isRefresh){
            isRefresh = true;
            articles.clear();
            articles = articlesData.getArticles();
            mAdapterA.updateData(articles);
            dialog.dismiss();
        }else{
            isRefresh = false;
            articles.addAll(articlesData.getArticles());
            mAdapterA.updateData(articles);
            dialog.dismiss();
        }
        // Refreshed on every response, so the page limit follows the latest server count.
        pageNum = Integer.parseInt(articlesData.getPagenum());
        onLoad();
        // An empty list after the update shows the no-results hint.
        if(articles.toString().equals("[]")){
            tv_tishi.setText("木有搜索到哦，换个词试试嘛");
            dialog.dismiss();
        }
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
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public void failRollBack() {

    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Reacts only once scrolling stops with the last row visible. isRefresh is set to
            // false so the response is appended. For example, with page 2 and pageNum 3 this
            // requests page 3; at the bottom again, 3 >= 3 shows the last-page toast instead.
            if (arg0.getLastVisiblePosition() == arg0.getCount() - 1) {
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
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onRefresh() {
        // Each new search starts again from page 1 and replaces the current results.
        isRefresh = true;
        page = 1;
        request();
    }

    @Override
    public void onLoadMore() {

    }

}
