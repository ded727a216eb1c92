/*
 * Shows one channel's article titles as text rows. newInstance writes the channel id, type, name
 * and showTitle flag into the arguments, and getBundleExtras reads id, name and flag back into
 * fields. initViewsAndEvents then creates an ArticleListPresenter once and requests page 1 of that
 * channel. The presenter's answer arrives in loadListData, which builds the rows and hands them to
 * TabRows. Messages from the presenter are shown through the base class's toast.
 */
package com.milalin.android.steelphone.ui.fragment.bottomtab;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetXpicEntity;
import com.milalin.android.steelphone.presenter.ArticleListPresenter;
import com.milalin.android.steelphone.ui.fragment.BaseFragment;
import com.milalin.android.steelphone.ui.viewinterface.IArticleListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告 tab：一个频道的文章列表，showTitle 为 true 时第一行是频道名
 */
public class ReportTalkFragment extends BaseFragment implements IArticleListView {

    private ArticleListPresenter presenter;
    private String channelId;
    private String channelName;
    private boolean showTitle;

    /**
     * The values go into the arguments Bundle rather than fields, so they are still there when the
     * system recreates the fragment and getBundleExtras runs again.
     */
    public static ReportTalkFragment newInstance(String channelId, String type, String channelName, boolean showTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("type", type);
        bundle.putString("channelName", channelName);
        bundle.putBoolean("showTitle", showTitle);
        ReportTalkFragment fragment = new ReportTalkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        channelId = extras.getString("channelId");
        channelName = extras.getString("channelName");
        // Bundle.getBoolean gives false when the key is missing, so the channel name row is then
        // left out.
        showTitle = extras.getBoolean("showTitle");
    }

    @Override
    protected void initViewsAndEvents() {
        if (presenter == null) {
            presenter = new ArticleListPresenter(this);
        }
        requestData(1);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_bottom_tab;
    }

    @Override
    public void requestData(int page) {
        // channelId comes from getBundleExtras. The presenter comes from initViewsAndEvents, so
        // this must not run before that setup.
        presenter.loadChannelList(channelId, page);
    }

    @Override
    public void loadListData(GetArticleByChannelEntity getArticleByChannelEntity) {
        // An answer can arrive after the view is gone; returning here keeps findViewById from
        // running on a null view.
        if (getView() == null) {
            return;
        }
        List<String> lines = new ArrayList<>();
        // With showTitle set, the channel name becomes row one. For example, a name plus three
        // articles gives four rows, with the name on top.
        if (showTitle) {
            lines.add(channelName);
        }
        for (ArticlesEntity article : getArticleByChannelEntity.getArticles()) {
            lines.add(article.getTitle());
        }
        TabRows.show((LinearLayout) getView().findViewById(R.id.ll_rows), lines);
    }

    @Override
    public void loadSearchData(GetArticleByChannelEntity getArticleByChannelEntity) {
    }

    @Override
    public void loadXpic(GetXpicEntity getXpicEntity) {
    }

    @Override
    public void toToast(String msg) {
        // Forwards the presenter's message to the base class's showToast.
        showToast(msg);
    }

    @Override
    public void loadBanner(GetAdvEntity getAdvEntity) {
    }
}
