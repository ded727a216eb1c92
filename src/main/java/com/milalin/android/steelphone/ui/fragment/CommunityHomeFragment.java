/*
 * Shows the forum's notices as plain text rows in ll_notice. initViewsAndEvents creates the
 * presenter and asks for the notices, and getForumNotice, the only ICommunityView callback that
 * does anything here, rebuilds the rows from the result. Sign-in and banner results are accepted
 * and dropped.
 */
package com.milalin.android.steelphone.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ForumNoticeEntity;
import com.milalin.android.steelphone.bean.ForumSignEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.presenter.CommunityPresenterImpl;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityView;

/**
 * 社区首页头部: the forum's notices, one row each.
 */
public class CommunityHomeFragment extends BaseFragment implements ICommunityView {

    private CommunityPresenterImpl presenter;

    public static CommunityHomeFragment newInstance() {
        return new CommunityHomeFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_community_home;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new CommunityPresenterImpl(this);
        presenter.loadNotice();
    }

    @Override
    public void getForumNotice(ForumNoticeEntity entity) {
        LinearLayout llNotice = (LinearLayout) getView().findViewById(R.id.ll_notice);
        // Clears earlier rows so a second result replaces the list instead of appending to it.
        llNotice.removeAllViews();
        for (ForumNoticeEntity.NoticesBean notice : entity.getNotices()) {
            TextView tv = new TextView(mContext);
            // Padding is in pixels, so the row spacing varies with screen density.
            tv.setPadding(0, 16, 0, 16);
            tv.setTextColor(getResources().getColor(R.color.font_text_body));
            // Example: title "T" and time "t" give "公告：T  t".
            tv.setText("公告：" + notice.getTitle() + "  " + notice.getTime());
            llNotice.addView(tv);
        }
    }

    @Override
    public void signSuccess(ForumSignEntity entity) {
    }

    @Override
    public void loadBanner(GetAdvEntity entity) {
    }

    @Override
    public void onDestroyView() {
        // getForumNotice looks its container up through getView(), so the requests are cancelled
        // here, before the base class unbinds the views.
        presenter.cancelRequests();
        super.onDestroyView();
    }
}
