/*
 * Lists the forum's hot search words on start and searches threads for a keyword. A search can
 * come from the search button, the keyboard's search key or a tapped hot word, and it asks the
 * list presenter for page 1 of matching threads. Two presenters report to this view: hot words
 * arrive in loadSqSearch and results in loadListData. loadListData hides the hot list and fills
 * the result list. onDestroy cancels both presenters.
 */
package com.milalin.android.steelphone.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.QueryBbsThreadPageEntity;
import com.milalin.android.steelphone.bean.QueryHotBbsThreadPageEntity;
import com.milalin.android.steelphone.bean.SqHotSearchEntity;
import com.milalin.android.steelphone.presenter.impl.CommunityListPresenter;
import com.milalin.android.steelphone.presenter.impl.SqSearchPresenterImpl;
import com.milalin.android.steelphone.ui.fragment.CommunityListFragment;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityListView;
import com.milalin.android.steelphone.ui.viewinterface.ISqSearchView;
import com.milalin.android.steelphone.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区搜索: the forum's hot search words, and the threads whose title holds the word searched.
 */
public class SqSearchActivity extends BaseActivity implements ISqSearchView, ICommunityListView {

    private EditText etSearch;
    private ListView lvHot;
    private ListView lv;
    /**
     * Raw words in the same order as lvHot's rows, so a tapped position maps back to its word. The
     * rows carry a "热搜：" prefix that must not reach the search.
     */
    private List<String> hotkeys = new ArrayList<>();
    private SqSearchPresenterImpl hotPresenter;
    private CommunityListPresenter listPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sqsearch;
    }

    @Override
    protected void initViewsAndEvents() {
        etSearch = (EditText) findViewById(R.id.et_search);
        lvHot = (ListView) findViewById(R.id.lv_hot);
        lv = (ListView) findViewById(R.id.lv);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false leaves every other action to
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        lvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped word goes into the box first, so the box shows what was searched.
                etSearch.setText(hotkeys.get(position));
                search(hotkeys.get(position));
            }
        });
        hotPresenter = new SqSearchPresenterImpl(this);
        listPresenter = new CommunityListPresenter(this);
        // Hot words are requested once, when the views are set up.
        hotPresenter.forumSearchHotkey();
    }

    private void search(String keyword) {
        // A blank keyword, including one made only of spaces, shows a toast and sends no request.
        if (StringUtils.isBlank(keyword)) {
            showToast("请输入搜索关键字");
            return;
        }
        // Every search starts again at page 1, and no later page is requested from this screen.
        listPresenter.loadThreadList(keyword, "", 1);
    }

    @Override
    public void loadSqSearch(SqHotSearchEntity entity) {
        // Replaced as a whole so that positions match the rows of the new adapter below.
        hotkeys = entity.getHotkeys();
        List<String> rows = new ArrayList<>();
        for (String hotkey : hotkeys) {
            rows.add("热搜：" + hotkey);
        }
        lvHot.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void loadListData(QueryBbsThreadPageEntity entity) {
        List<String> rows = new ArrayList<>();
        for (QueryBbsThreadPageEntity.ThreadsBean thread : entity.getThreads()) {
            rows.add(CommunityListFragment.row(thread));
        }
        // The hot list is hidden once results arrive, and nothing here shows it again.
        lvHot.setVisibility(View.GONE);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // An empty result still replaces the old adapter, which clears earlier results, and then
        // shows a toast.
        if (rows.isEmpty()) {
            showToast("搜索不到任何内容，请换个词试试哟");
        }
    }

    @Override
    public void loadHotListData(QueryHotBbsThreadPageEntity entity) {
    }

    @Override
    public void toToast(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are cancelled, because either may still have a request pending.
        hotPresenter.cancelRequest();
        listPresenter.cancelRequests();
        super.onDestroy();
    }
}
