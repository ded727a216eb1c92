/*
 * Lists forum threads in an XListView, one text row per thread, built from pages that
 * CommunityListPresenter loads. Page 1 comes at start and on pull-to-refresh and replaces the
 * rows. Load-more asks for the next page, which is appended, and loadListData takes the current
 * page number from each response. Load-more stays enabled only while fewer rows are shown than the
 * total the server reports. A scroll listener reports the scroll direction to an optional host
 * listener so the host can hide or show its header.
 */
package com.milalin.android.steelphone.ui.fragment;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.EBE.EBScrollEntity;
import com.milalin.android.steelphone.bean.QueryBbsThreadPageEntity;
import com.milalin.android.steelphone.bean.QueryHotBbsThreadPageEntity;
import com.milalin.android.steelphone.presenter.impl.CommunityListPresenter;
import com.milalin.android.steelphone.ui.view.XListView;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区帖子列表: the forum's threads, all of them ("" digest) or the digest ones ("1"), a page at a
 * time; scrolling down asks the host to hide its header and scrolling up to show it again.
 */
public class CommunityListFragment extends BaseFragment implements ICommunityListView, XListView.IXListViewListener {

    /**
     * Gets an EBScrollEntity built with true when the list moved back up, false when it moved
     * down.
     */
    public interface OnChangeHeaderViewListener {
        void updateHeaderView(EBScrollEntity entity);
    }

    /**
     * "" lists every thread and "1" lists digest threads. It comes from the arguments.
     */
    private String digest;
    /**
     * The last page shown, taken from the server's response rather than counted here.
     */
    private int page = 1;
    private XListView lv;
    /**
     * Backing list of the ArrayAdapter: loadListData changes it in place and then notifies.
     */
    private List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private CommunityListPresenter presenter;
    private OnChangeHeaderViewListener listener;
    private int lastFirstItem;

    /**
     * BaseFragment.onCreate hands these arguments to getBundleExtras, so digest is set before
     * initViewsAndEvents sends the first request.
     */
    public static CommunityListFragment newInstance(String digest) {
        Bundle bundle = new Bundle();
        bundle.putString("digest", digest);
        CommunityListFragment fragment = new CommunityListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnChangeHeaderViewListener(OnChangeHeaderViewListener listener) {
        this.listener = listener;
    }

    /** A thread as one row: its title over who posted it, when, its replies and pictures. */
    public static String row(QueryBbsThreadPageEntity.ThreadsBean thread) {
        // Example: title "A", user "u", time "t", 3 replies, 2 pictures give "A\nu  t  3回复  2图".
        // Without pictures the picture part is left out.
        return thread.getTitle() + "\n" + thread.getUserName() + "  " + thread.getCreateTime() + "  "
                + thread.getReplyNum() + "回复" + (thread.getPics().isEmpty() ? "" : "  " + thread.getPics().size() + "图");
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        digest = extras.getString("digest");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_community_list;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViewsAndEvents runs from onViewCreated, after the view exists, so getView() is not
        // null here.
        lv = (XListView) getView().findViewById(R.id.lv);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows);
        lv.setAdapter(adapter);
        lv.setPullRefreshEnable(true);
        // Stays off until a response shows there is more to load.
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires only when the first visible row changes: from 5 to 3 reports true (show
                // the header), from 5 to 7 reports false.
                if (listener != null && firstVisibleItem != lastFirstItem) {
                    listener.updateHeaderView(new EBScrollEntity(firstVisibleItem < lastFirstItem));
                }
                lastFirstItem = firstVisibleItem;
            }
        });
        presenter = new CommunityListPresenter(this);
        presenter.loadThreadList("", digest, page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadThreadList("", digest, page);
    }

    @Override
    public void onLoadMore() {
        // page is not advanced here. loadListData takes it from the response, so a failed load
        // leaves it unchanged and the next attempt asks for the same page.
        presenter.loadThreadList("", digest, page + 1);
    }

    @Override
    public void loadListData(QueryBbsThreadPageEntity entity) {
        lv.stopRefresh();
        lv.stopLoadMore();
        page = entity.getPage();
        // Page 1 means a fresh load or a refresh, so the old rows are dropped instead of having
        // the page appended.
        if (page == 1) {
            rows.clear();
        }
        for (QueryBbsThreadPageEntity.ThreadsBean thread : entity.getThreads()) {
            rows.add(row(thread));
        }
        adapter.notifyDataSetChanged();
        // Example: a total count of 45 with 20 rows shown keeps load-more on. Once 45 rows are
        // shown, it turns off.
        lv.setPullLoadEnable(rows.size() < entity.getCount());
    }

    @Override
    public void loadHotListData(QueryHotBbsThreadPageEntity entity) {
    }

    @Override
    public void toToast(String msg) {
        showToast(msg);
    }

    @Override
    public void showFailedError(String message) {
        // lv is only set in initViewsAndEvents, so an error arriving earlier must not touch it.
        if (lv != null) {
            lv.stopRefresh();
            lv.stopLoadMore();
        }
        super.showFailedError(message);
    }

    @Override
    public void onDestroyView() {
        presenter.cancelRequests();
        super.onDestroyView();
    }
}
